/*
 * Reads the securityLevel property of the Widevine MediaDrm once, during construction, and records
 * whether it is anything other than "L1". The MediaDrm instance is freed right after the read.
 */
package nl.torviren.thuis.common.analytics

import android.media.MediaDrm
import android.media.UnsupportedSchemeException
import android.os.Build
import java.util.UUID
import timber.log.Timber

/**
 * Checks whether the device's Widevine security level is lower than L1.
 */
class DrmSecurityChecker {
    /**
     * Stays false when MediaDrm cannot be created or queried, because both catch blocks only log.
     */
    var notL1 = false
        private set

    init {
        try {
            val mediaDrm = MediaDrm(WIDEVINE_UUID)
            val securityLevel = mediaDrm.getPropertyString("securityLevel")
            notL1 = "L1" != securityLevel
            // close() is used above API 27 (O_MR1), and release() on older versions.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
                mediaDrm.close()
            } else {
                mediaDrm.release()
            }
        } catch (ex: UnsupportedSchemeException) {
            Timber.w(ex, "Drm Scheme is not supported")
        } catch (ex: Exception) {
            Timber.w(ex, "Unknown error while initialising MediaDrm")
        }
    }

    companion object {
        private val WIDEVINE_UUID = UUID(-1301668207276963122L, -6645017420763422227L)
    }
}
