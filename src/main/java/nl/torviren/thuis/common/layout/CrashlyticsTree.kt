/*
 * Sends each Timber log line to the Crashlytics log as "level/tag: message", adding the
 * throwable's string form when there is one.
 */
package nl.torviren.thuis.common.layout

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class CrashlyticsTree : Timber.Tree() {
    /**
     * Short letters for Android log priorities; a priority not listed here prints as "null".
     */
    private val levelNames = mapOf(
        Log.VERBOSE to "V",
        Log.DEBUG to "D",
        Log.INFO to "I",
        Log.WARN to "W",
        Log.ERROR to "E",
        Log.ASSERT to "A"
    )

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (t == null) {
            FirebaseCrashlytics.getInstance()
                    .log("${levelNames[priority]}/$tag: $message")
        } else {
            FirebaseCrashlytics.getInstance()
                    .log("${levelNames[priority]}/$tag: $message; $t")
        }
    }
}
