package nl.torviren.thuis

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.databinding.DataBindingUtil
import nl.torviren.thuis.binding.BuyBinding
import nl.torviren.thuis.binding.ContentScrollBinding
import nl.torviren.thuis.binding.LoginBaseBinding
import nl.torviren.thuis.main.MainActivity
import nl.torviren.thuis.misc.MovieView
import nl.torviren.thuis.movie.buy.EditionChooserActivity
import nl.torviren.thuis.moviedetail.MovieDetailActivity
import nl.torviren.thuis.terms.TermsDialog
import nl.torviren.thuis.user.login.LoginActivity
import nl.torviren.thuis.user.payment.PaymentOptionsActivity
import nl.torviren.thuis.voucher.VoucherActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * A walk by touch from the first screen on a phone of 360 x 740 dp: each control on the way has a size, lies
 * inside the screen and takes a touch at its centre (a view drawn over it would take the touch instead).
 */
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhoneWalkTest : AppTest() {
    private fun onScreen(v: View) {
        val name = if (v.id == View.NO_ID) v.javaClass.simpleName else v.resources.getResourceEntryName(v.id)
        val at = IntArray(2).also { v.getLocationOnScreen(it) }
        val screen = v.resources.displayMetrics
        assertTrue("$name is 0 px", v.isShown && v.width > 0 && v.height > 0)
        assertTrue("$name lies off the screen", at[0] >= 0 && at[1] >= 0 && at[0] + v.width <= screen.widthPixels && at[1] + v.height <= screen.heightPixels)
    }

    /** Touches [v] at its centre through its window, as a finger does, and lets the app settle. */
    private fun touch(v: View): Activity {
        onScreen(v)
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            v.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, it, at[0] + v.width / 2f, at[1] + v.height / 2f, 0))
        }
        return settle()
    }

    @Test
    fun eachControlOnTheWayIsOnScreenAndTakesItsTouch() {
        backend.addAccount("anna@example.nl", "geheim123", "Anna")
        backend.allowAccess()
        val onboarding = launch()
        listOf(R.id.button_register, R.id.button_look_around).forEach { onScreen(onboarding.findViewById(it)) }
        val login = touch(onboarding.findViewById(R.id.button_login))
        assertTrue(login is LoginActivity)
        val form = login.binding<LoginBaseBinding>()
        form.emailInput.setText("anna@example.nl")
        form.passwordInput.setText("geheim123")
        settle(500)
        val main = touch(form.loginButton) as MainActivity

        val tabs = listOf(1, 2, 3, 4, 0).map { touch(main.bottomNavBar.getItemView(it)); main.supportFragmentManager.findFragmentById(R.id.content)!!.javaClass.simpleName }
        assertEquals(listOf("GenreFragment", "DiscoverFragment", "CollectionFragment", "SearchFragment", "HomeFragment"), tabs)
        touch(main.findViewById(R.id.rental_info))
        assertTrue(touch(sheet(main).requireView().findViewById(R.id.giftcode_container)) is VoucherActivity)
        top.finish()

        // the cast intro has been seen: its reveal animation never ends under native graphics
        main.preferenceService.setCastIntroShown(true)
        val detail = touch(views(main.findViewById(R.id.homeList)).first { it is MovieView })
        assertTrue(detail is MovieDetailActivity)
        val chooser = touch(detail.findViewById(R.id.button_open))
        assertTrue(chooser is EditionChooserActivity)
        touch(chooser.binding<BuyBinding>().buttonRentHd)
        val terms = sheet(chooser)
        assertTrue(terms is TermsDialog)
        assertTrue(touch(DataBindingUtil.getBinding<ContentScrollBinding>(terms.requireView())!!.secondaryButton) is PaymentOptionsActivity)
    }
}
