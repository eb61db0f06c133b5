/*
 * Starts the app against a fake backend and checks where each start lands. It covers a fresh
 * start, a start with a stored login, and a movie link. logIn adds an account to the backend and
 * logs in through the services graph, so the next launch finds a session.
 */
package nl.torviren.thuis

import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import nl.torviren.thuis.common.ServicesTest
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.main.MainActivity
import nl.torviren.thuis.moviedetail.MovieDetailActivity
import nl.torviren.thuis.onboarding.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The start from the launcher intent and from a link. */
class AppStartTest : AppTest() {
    private fun logIn() {
        backend.addAccount("anna@example.nl", "geheim123", "Anna")
        // delivered() waits for the login, so the session exists before launch is called.
        ServicesTest.Graph().userService.login("anna@example.nl", "geheim123").delivered()
    }

    @Test
    fun firstStartReachesOnboarding() {
        assertTrue(launch() is OnboardingActivity)
    }

    @Test
    fun savedSessionReachesTheMainScreen() {
        logIn()
        val main = launch()
        assertTrue(main is MainActivity)
        val navbar = main.findViewById<ViewGroup>(R.id.bottom_navbar)
        // The last child of the bottom navbar must hold five items once a user is logged in.
        assertEquals(5, (navbar.getChildAt(navbar.childCount - 1) as ViewGroup).childCount)
    }

    @Test
    fun movieLinkOpensItsDetail() {
        logIn()
        val detail = launch(Intent(Intent.ACTION_VIEW, Uri.parse("thuis://film/103")))
        assertTrue(detail is MovieDetailActivity)
        // The detail screen gets the movie id taken from the link's path.
        assertEquals(103, detail.intent.getParcelableExtra<Movie>("movie")!!.id)
    }
}
