/*
 * Collects small Android helpers: reading the app name and version, classifying the device,
 * finding drawables by name, hiding views and the soft keyboard, checking JSON text and detecting
 * a cellular connection. getPlatformName builds on getDeviceType, and getDrawableId relies on
 * toPositiveInteger to turn a missing resource into null.
 */
package nl.torviren.thuis.common.extensions

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import nl.torviren.thuis.common.BoolResources
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

fun getAppName(context: Context) = context.applicationInfo.loadLabel(context.packageManager).toString()

fun getAppVersion(context: Context): String = context.packageManager.getPackageInfo(context.packageName, 0).versionName

/**
 * TV mode is checked first, so a television whose resources also set isTablet is still reported as
 * Tv.
 */
fun Context.getDeviceType() = when {
    ((getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) -> DeviceType.Tv
    resources.getBoolean(BoolResources.isTablet) -> DeviceType.Tablet
    else -> DeviceType.Phone
}

/**
 * getIdentifier returns 0 when no drawable has that name, and toPositiveInteger turns that 0 into
 * null.
 */
fun getDrawableId(context: Context, name: String) = context.resources.getIdentifier(name, "drawable", context.packageName).toPositiveInteger()

fun View.hideKeyboard(shouldClearFocus: Boolean = true) {
    if (shouldClearFocus) this.clearFocus()
    val imm: InputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(this.windowToken, 0)
}

/**
 * Text passes if it parses as either a JSON object or a JSON array; the array parse is tried only
 * after the object parse fails, and a bare string or number fails both.
 */
fun String.isValidJson(): Boolean {
    try {
        JSONObject(this)
    } catch(ex: JSONException) {
        try {
            JSONArray(this)
        } catch(ex1: JSONException) {
            return false
        }
    }
    return true
}

fun Context.isMobileConnected(): Boolean {
    val connMngr = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // On API 23 and later the active network's capabilities are queried; older versions fall back
    // to the legacy network type. With no active network both branches give false.
    val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        connMngr.getNetworkCapabilities(connMngr.activeNetwork)?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ?: false
    } else {
        connMngr.activeNetworkInfo?.type == ConnectivityManager.TYPE_MOBILE
    }
    return result
}

/**
 * Zero and negatives become null, e.g. 0 gives null and 5 gives 5.
 */
fun Int.toPositiveInteger() = if (this > 0) this else null

/**
 * Phones and tablets share one name. On a TV the model and manufacturer are matched
 * case-insensitively, and the first branch that matches wins.
 */
fun Context.getPlatformName() = when (getDeviceType()) {
    DeviceType.Phone, DeviceType.Tablet -> "android"
    DeviceType.Tv -> {
        val model = Build.MODEL
        val manufacturer = Build.MANUFACTURER

        when {
            model.contains("philips", true) || manufacturer.contains("philips", true) -> "philips-android"
            model.contains("sony", true) || manufacturer.contains("sony", true) -> "sony-android"
            else -> "androidtv"
        }
    }
}

fun View.hide() {
    this.visibility = View.GONE
}

fun hideAll(vararg views: View) {
    views.forEach { it.hide() }
}

fun View.showKeyboard() {
    requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(this, 0)
}
