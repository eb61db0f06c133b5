package nl.torviren.thuis

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.android.schedulers.AndroidSchedulers
import androidx.mediarouter.media.MediaRouter
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.time.Duration
import java.util.logging.Level
import java.util.logging.Logger
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend
import stubs.keystore.AndroidKeyStore

/**
 * Runs the app as its host does, against the backend stand-in on localhost: network calls run in place,
 * the main thread's work and timers on the main looper, and each activity the app starts is created as the system would create it.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var backend: Backend
    val app get() = RuntimeEnvironment.getApplication() as Application
    val component get() = app.appComponent
    private val started = mutableListOf<Activity>()

    @Before
    fun startBackend() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { AndroidSchedulers.from(Looper.getMainLooper()) }
        RxAndroidPlugins.setMainThreadSchedulerHandler { AndroidSchedulers.from(Looper.getMainLooper()) }
        AndroidKeyStore.install()
        FirebaseRemoteConfig.reset()
        Logger.getLogger(OkHttpClient::class.java.name).level = Level.WARNING
        // the library's router outlives the framework's, which each test makes anew
        MediaRouter::class.java.getDeclaredField("sGlobal").apply { isAccessible = true }.set(null, null)
        backend = Backend()
        System.setProperty("thuis.api.url", backend.start())
    }

    @After
    fun stopBackend() {
        backend.stop()
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /** The activity on top: the last one started that is not finishing. */
    val top: Activity get() = started.last { !it.isFinishing }

    /**
     * Lets the main looper run for [millis] of its clock, starting every activity the app starts meanwhile; each step
     * also gives the libraries' own threads (list diffing, image decoding) a moment of real time to post their results.
     */
    fun settle(millis: Long = 3000): Activity {
        var left = millis
        while (left > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(2)
            left -= 100
            generateSequence { shadowOf(app).nextStartedActivity }.forEach { start(it) }
        }
        return top
    }

    /** The result of the test's own call once the main looper has delivered it (a blocking get would wait on the looper it blocks). */
    fun <T : Any> Single<T>.delivered(): T = test().also { shadowOf(Looper.getMainLooper()).idle() }.assertNoErrors().values().single()

    fun Completable.delivered() { test().also { shadowOf(Looper.getMainLooper()).idle() }.assertComplete() }

    /** [root] and every view under it, depth first. */
    fun views(root: View): Sequence<View> =
        sequenceOf(root) + if (root is ViewGroup) (0 until root.childCount).asSequence().flatMap { views(root.getChildAt(it)) } else emptySequence()

    /** The binding of the layout this screen shows. */
    fun <B : ViewDataBinding> Activity.binding(): B =
        DataBindingUtil.getBinding(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!

    /** What the last nesting dialog of [activity] shows. */
    fun sheet(activity: Activity): Fragment =
        ((activity as AppCompatActivity).supportFragmentManager.fragments.last { it is DialogFragment } as DialogFragment)
            .childFragmentManager.fragments.single()

    /** Sends [intent] as the launcher or a link would, then lets the app settle. */
    fun launch(intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!): Activity {
        start(intent)
        return settle()
    }

    private fun start(intent: Intent) {
        val name = intent.component?.className ?: app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(name) as Class<Activity>
        started += Robolectric.buildActivity(type, intent).setup().get()
    }
}
