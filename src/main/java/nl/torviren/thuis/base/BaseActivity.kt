/*
 * Base for the app's activities. In onCreate it locks phones to sensor portrait, and in onStop it
 * clears the shared disposables. After finish it plays the theme's own close animation. It also
 * provides an app component looked up through the application context, a connectivity check and a
 * helper that shows the no-connection dialog nested. Subclasses that override these lifecycle
 * methods must call super to keep this behaviour.
 */
package nl.torviren.thuis.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import io.reactivex.disposables.CompositeDisposable
import nl.torviren.thuis.R
import nl.torviren.thuis.data.inject.AppComponent
import nl.torviren.thuis.repository.PushRegistration
import nl.torviren.thuis.misc.NoConnectionPopUpDialog
import timber.log.Timber

abstract class BaseActivity : AppCompatActivity() {

    lateinit var followService: dagger.Lazy<PushRegistration>

    /**
     * Cleared, not disposed, in onStop, so the container still accepts subscriptions after a
     * restart. Work added in onCreate ends at the first stop and is not resubscribed here.
     */
    protected val disposables = CompositeDisposable()

    private val connectivityManager: ConnectivityManager
        get() = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @SuppressLint("ResourceType")
    private fun applyCloseAnimation() {
        //Great hack ahead:
        //These lines get the default closeAnimation of the theme into the TypedArray
        //The resource that it returns is used to look up the 2 animation ids

        //Step 1: Get default activity animations
        val typedArray = theme.obtainStyledAttributes(intArrayOf(android.R.attr.windowAnimationStyle))
        // Reads 0 when the theme defines no window animation style.
        val windowAnimationStyleResId = typedArray.getResourceId(0, 0)
        typedArray.recycle()

        //Step 2: Get animation ids from the animation style
        val typedArray2 = theme.obtainStyledAttributes(
                windowAnimationStyleResId,
                intArrayOf(android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation)
        )
        val activityCloseEnterAnimation = typedArray2.getResourceId(0, 0)
        val activityCloseExitAnimation = typedArray2.getResourceId(1, 0)

        typedArray2.recycle()

        // Called from finish after super.finish(), so it replaces the pending transition for this
        // activity's exit. An id of 0 means no animation for that side.
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation)
    }

    /**
     * The cast throws if the application context does not return an AppComponent for this name.
     */
    val appComponent: AppComponent get() = applicationContext.getSystemService(AppComponent::class.java.name) as AppComponent

    fun isNetworkConnected(): Boolean {
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // A null active network, meaning there is no default network, counts as disconnected. A
        // network that is still connecting counts as connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
    }

    fun hideSystemBars() {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                // With IMMERSIVE_STICKY, a swipe shows the bars briefly and they hide again
                // without clearing these flags.
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    /**
     * The activity argument hosts the dialog, not necessarily this. Either action may be null, and
     * the dialog decides what a null action does.
     */
    fun showSheet(activity: AppCompatActivity, retryAction: ((dialog: NoConnectionPopUpDialog) -> Unit)?, dismissAction: ((dialog: NoConnectionPopUpDialog) -> Unit)?) {
        val connectionsDialog = NoConnectionPopUpDialog()
        connectionsDialog.setActions(retryAction, dismissAction)
        NestingDialogs.showNestedDialog(activity, connectionsDialog)
    }

    override fun finish() {
        super.finish()
        applyCloseAnimation()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tablets keep whatever orientation the manifest or system gives them.
        if (!resources.getBoolean(R.bool.isTablet)) {
            Timber.d("Device is phone - locking screen on portrait.")
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
    }

    override fun onStop() {
        disposables.clear()
        super.onStop()
    }
}
