package nl.torviren.thuis.common

import nl.torviren.thuis.common.analytics.UserService.TermsType
import nl.torviren.thuis.common.api.ErrorCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Log in, register, password, terms, favourites and profile through UserService. */
class AccountServicesTest : ServicesTest() {

    @Test
    fun logInWithTheRightPasswordGivesTheProfile() {
        val profile = logIn()
        assertEquals("anna@example.nl", profile.email)
        assertTrue(graph.sessionManager.isLoggedIn())
        assertEquals(profile, graph.sessionManager.getCurrentProfile())
    }

    @Test
    fun aWrongPasswordIsInvalidCredentials() {
        // test().errors().single() demands exactly one error, and the first half of mapError's
        // pair is its ErrorCode. The failed attempt must also leave no session behind.
        val error = graph.userService.login(account(), "fout").test().errors().single()
        assertEquals(ErrorCode.INVALID_CREDENTIALS, graph.errorMapper.mapError(error).first)
        assertFalse(graph.sessionManager.isLoggedIn())
    }

    @Test
    fun registerSendsTheNewsletterChoice() {
        // registerAudience = false must reach the backend as a declined newsletter opt-in.
        val profile = graph.userService.register("bob@example.nl", "geheim123", "Bob", registerAudience = false).blockingGet()
        assertEquals("Bob", profile.firstName)
        assertEquals("declined", backend.optIn("bob@example.nl", "newsletter"))
    }

    @Test
    fun resetPassword() {
        graph.userService.resetPassword(account()).blockingAwait()
        assertEquals(1, backend.passwordResets("anna@example.nl"))
    }

    @Test
    fun fetchAndAcceptTerms() {
        // A freshly added account starts without the latest terms; only after acceptTerms does a
        // refetched profile report them as accepted.
        assertFalse(logIn().hasAcceptedLatestTermsAndConditions!!)
        assertTrue(graph.userService.fetchTerms(TermsType.GENERAL).blockingGet().isNotBlank())
        graph.userService.acceptTerms(TermsType.GENERAL).blockingAwait()
        assertTrue(graph.userService.fetchProfile().blockingGet().hasAcceptedLatestTermsAndConditions!!)
    }

    @Test
    fun addListAndRemoveFavourites() {
        logIn()
        // The changes observer is subscribed before the add, so it records both events: the add as
        // true and the removal as false.
        val changes = graph.userService.favoriteChanges.test()
        graph.userService.addFavoriteById(103).blockingAwait()
        val favourites = graph.movieRepository.getWatchlistMovies().blockingGet()
        assertEquals(listOf(103), favourites.map { it.id })
        graph.userService.removeFavorite(favourites[0]).blockingAwait()
        assertTrue(graph.movieRepository.getWatchlistMovies().blockingGet().isEmpty())
        assertEquals(listOf(true, false), changes.values().map { it.isFavorited })
    }
}
