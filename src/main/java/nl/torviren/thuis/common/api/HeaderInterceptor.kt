/*
 * Adds headers to every outgoing OkHttp request: a consumer key, a device identifier built from
 * the platform and device id, the device model and a fixed payment-version header. It adds the
 * session token when the session manager has one, unless the request opts out with the no-session
 * marker header. For Android ticket reads on devices where the DRM checker reports notL1, it
 * replaces the device identifier with an l3 variant.
 */
package nl.torviren.thuis.common.api

import java.io.IOException
import nl.torviren.thuis.common.analytics.DeviceInfo
import nl.torviren.thuis.common.analytics.DrmSecurityChecker
import nl.torviren.thuis.common.analytics.SessionManager
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor(
        private val platform: String,
        private val utilService: DeviceInfo,
        private val sessionService: SessionManager,
        private val drmService: DrmSecurityChecker) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBuilder = request.newBuilder()
        requestBuilder.header("X-Pathe-Auth-Consumer-Key", CONSUMER_KEY)
        requestBuilder.header("X-Pathe-Device-Identifier", platform + "-" + utilService.udid)
        requestBuilder.header("X-Pathe-Device-Version", utilService.model)
        requestBuilder.header("X-Pathe-Buckaroo-Version", "2")

        // Callers such as SlotApi.getSlots with withoutToken = "1" skip the token, and the marker
        // is stripped so it never reaches the server; any other value still gets the token.
        if (request.header("X-Pathe-No-Session-Token") == "1") {
            requestBuilder.removeHeader("X-Pathe-No-Session-Token")
        } else {
            sessionService.getToken()?.let {
                requestBuilder.header("X-Pathe-Auth-Session-Token", it)
            }
        }

        // header() replaces the earlier identifier, so with platform "android" it becomes
        // "android-l3-" plus the udid; the multiscreen check is case-sensitive while the tickets
        // check ignores case.
        if (platform.equals("android", true)
                && request.method.equals("GET", true)
                && !request.url.encodedPath.contains("multiscreen")
                && request.url.encodedPath.contains("/tickets/", true)
                && drmService.notL1) {
            requestBuilder.header("X-Pathe-Device-Identifier", "$platform-l3-" + utilService.udid)
        }

        val newRequest = requestBuilder.build()
        return chain.proceed(newRequest)
    }

    companion object {
        private const val CONSUMER_KEY = "YOUR_CONSUMER_KEY"
    }
}
