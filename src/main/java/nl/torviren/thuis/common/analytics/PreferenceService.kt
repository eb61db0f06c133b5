/*
 * Keeps user settings in two stores: a private SharedPreferences file for flags, the install date,
 * collage scaling, the push choice and the settings version, and an EncryptedSettings store for
 * the token, terms flag, voucher JSON, search query and messages endpoint. Getters read straight
 * from these stores, and setters write through an editor that is committed with apply. migrate
 * checks the stored settings version. Below version 2 it copies values either from the legacy
 * SecurePreferences store (TV) or from older per-feature XML files (other devices), then saves
 * version 2 so the copy happens once.
 */
package nl.torviren.thuis.common.analytics

import android.content.SharedPreferences
import com.squareup.moshi.Moshi
import java.io.File
import com.securepreferences.SecurePreferences
import nl.torviren.thuis.common.data.model.VoucherInfo
import nl.torviren.thuis.common.layout.EncryptedSettings
import nl.torviren.thuis.common.extensions.DeviceType
import nl.torviren.thuis.common.extensions.getDeviceType
import timber.log.Timber

class PreferenceService(val context: android.content.Context, val moshi: Moshi) {
    /**
     * Unencrypted store; it also holds settings_version, which decides whether migrate does any
     * work.
     */
    private val preferences: SharedPreferences = context.getSharedPreferences(context.packageName + ":preferences", android.content.Context.MODE_PRIVATE)
    /**
     * Password-based store whose file name matches the one lazySettings opens through
     * SecurePreferences.
     */
    private val secureSettings: SharedPreferences = EncryptedSettings.Builder(context).password("PREFERENCES_PASSWORD").fileName(context.packageName + ":settings").build()

    fun isCastIntroShown(): Boolean {
        return preferences.getBoolean("cast_intro_shown", false)
    }

    val searchQuery: String?
        get() = secureSettings.getString("search_query", null)
    val msgsEndpoint: String? get() = secureSettings.getString("msgs_endpoint", null)
    /**
     * A stored 0 counts as no value, so the first call saves the current time in milliseconds and
     * returns it, and later calls return that same value. Example: an empty store at time T
     * returns T and keeps T.
     */
    fun getInstallDate(): Long = preferences.getLong("install_date", 0L).takeIf { it != 0L } ?: System.currentTimeMillis().also { preferences.edit().putLong("install_date", it).apply() }

    // Legacy settings store, created on first use; only read when migrating TV preferences.
    private val lazySettings: SecurePreferences by lazy {
        // Reached only through settingsStore from migrateTvPreferences, so on other devices this
        // store is never created.
        SecurePreferences(context, "PREFERENCES_PASSWORD", context.packageName + ":settings")
    }

    private val settingsStore: SecurePreferences
        get() = lazySettings

    /**
     * Migrate preferences and / or settings to new locations if necessary.
     */
    fun migrate() {
        val settingsVersion = settingsVersion
        // Both branches of the device switch end by saving version 2, so later calls take the else
        // path. Example: a fresh install reads -1, which maps to null, and migrates once.
        if (settingsVersion == null || settingsVersion < 2) {
            Timber.d("Migration needed for preferences")
            when (context.getDeviceType()) {
                // TV installs read the legacy SecurePreferences store. Every other device type
                // reads the older XML files under shared_prefs.
                DeviceType.Tv -> migrateTvPreferences()
                else -> migrateLegacyPreferences()
            }
        } else {
            Timber.d("No migration needed for preferences")
        }
    }

    private fun migrateTvPreferences() {
        val oldSettings = settingsStore

        oldSettings.getString("token", null)?.also {
            setToken(it)
        }
        // A missing legacy flag is copied as false, so after this call the terms flag is present
        // in secureSettings.
        setTcAccepted(oldSettings.getBoolean("tc_accepted", false))
        oldSettings.getString("voucher_info", null)?.also {
            // A voucher that fails to parse is logged and dropped, and migration still goes on to
            // save the version.
            try {
                // A null result from fromJson reaches setVoucherInfo, which then removes the key.
                setVoucherInfo(moshi.adapter(VoucherInfo::class.java)?.fromJson(it))
            }
            catch (e: java.lang.Exception) {
                Timber.d(e, "Unable to convert voucherinfo!")
            }
        }
        saveSettingsVersion(2)
    }

    private fun migrateLegacyPreferences() {
        val context = context
        // The parent of filesDir is the app data directory, whose shared_prefs folder holds the
        // old XML files that the helpers below look for.
        val prefsDir = context.filesDir.parent
        // Each helper acts only if its file exists, copies what it needs through this service's
        // setters, then deletes the file, so a second run finds nothing.
        migrateSessionPreferences(prefsDir, this)
        deleteSettings2Preferences(prefsDir)
        migrateCastIntroPreferences(prefsDir, this)
        migrateConfigurationPreferences(prefsDir, this)
        migrateFollowPreferences(prefsDir, this)
        migrateVoucherPreferences(prefsDir, this)
        migrateCollagePreferences(prefsDir, this)
        migrateSearchPreferences(prefsDir, this)
        saveSettingsVersion(2)
    }

    private val settingsVersion: Int?
        get() {
            // -1 marks a version that was never saved and maps to null below.
            val settingsVersion = preferences.getInt("settings_version", -1)
            return if (settingsVersion == -1) null else settingsVersion
        }

    val token: String?
        get() = secureSettings.getString("token", null)

    val userPush: Boolean?
        get() = if (!preferences.contains("user_push")) null else preferences.getBoolean("user_push", true)

    val voucherInfo: VoucherInfo?
        get() {
            val json = secureSettings.getString("voucher_info", null)
            // Null or empty JSON counts as no voucher. A malformed string is not caught here, so
            // the adapter's exception reaches the caller.
            return if (json == null || json.isEmpty()) null else moshi.adapter(VoucherInfo::class.java)?.fromJson(json)
        }

    private fun saveSettingsVersion(version: Int?) {
        // A null version writes nothing; both migration paths pass 2.
        if (version != null) {
            val editor = preferences.edit()
            editor.putInt("settings_version", version)
            editor.apply()
        }
    }

    fun setToken(token: String?) {
        val settings = secureSettings
        val editor = settings.edit()
        // Null removes the key instead of storing a value; SessionManager.logout clears the token
        // this way.
        if (token == null) {
            editor.remove("token")
        } else {
            editor.putString("token", token)
        }
        editor.apply()
    }

    fun setUserPush(userPush: Boolean?) {
        // Null leaves any stored choice unchanged, so unknown legacy codes from
        // migrateConfigurationPreferences store nothing.
        if (userPush != null) {
            val editor = preferences.edit()
            editor.putBoolean("user_push", userPush)
            editor.apply()
        }
    }

    fun setVoucherInfo(info: VoucherInfo?) {
        var json: String? = null
        if (info != null) {
            // Uses the same Moshi adapter type as the voucherInfo getter, so a stored value reads
            // back as the same VoucherInfo.
            json = moshi.adapter(VoucherInfo::class.java)?.toJson(info)
        }
        val settings = secureSettings
        val editor = settings.edit()
        // Null info leads to removal of the key rather than to a stored null.
        if (json == null) {
            editor.remove("voucher_info")
        } else {
            editor.putString("voucher_info", json)
        }
        editor.apply()
    }

    fun setTcAccepted(tcAccepted: Boolean?) {
        val settings = secureSettings
        val editor = settings.edit()

        // Null removes the flag, so a logout leaves no terms flag behind.
        if (tcAccepted == null) {
            editor.remove("tc_accepted")
        } else {
            editor.putBoolean("tc_accepted", tcAccepted)
        }

        editor.apply()
    }

    fun setCastIntroShown(shown: Boolean) {
        val editor: SharedPreferences.Editor = preferences.edit()
        editor.putBoolean("cast_intro_shown", shown)
        editor.apply()
    }

    fun setCollageScaling(scaling: Float) {
        val editor = preferences.edit()
        editor.putFloat("collage_scaling", scaling)
        editor.apply()
    }

    fun setMsgsEndpoint(endpoint: String?) {
        // Null is ignored, so neither this setter nor setSearchQuery can remove a stored value.
        if (endpoint != null) {
            val editor = secureSettings.edit()
            editor.putString("msgs_endpoint", endpoint)
            editor.apply()
        }
    }

    fun setSearchQuery(query: String?) {
        if (query != null) {
            val editor = secureSettings.edit()
            editor.putString("search_query", query)
            editor.apply()
        }
    }

    companion object {

        private fun migrateCastIntroPreferences(prefsDir: String?, settingsModel: PreferenceService) {
            val castIntroFile = File("$prefsDir/shared_prefs/nl.torviren.thuis_preferences.xml")
            if (castIntroFile.exists()) {
                val context = settingsModel.context
                val prefs = context.getSharedPreferences(castIntroFile.nameWithoutExtension, android.content.Context.MODE_PRIVATE)
                if (prefs.contains("cast_intro_shown")) {
                    val castIntroShown = prefs.getBoolean("cast_intro_shown", false)
                    // The flag is copied, and the old file cleared, only when it is true. False
                    // equals the default of isCastIntroShown, so nothing is lost.
                    if (castIntroShown) {
                        settingsModel.setCastIntroShown(castIntroShown)
                        prefs.edit().clear().apply()
                    }
                }
                // The file is deleted whether or not a value was found, so this migration happens
                // at most once per file.
                castIntroFile.delete()
                Timber.d("Preference file %s migrated", castIntroFile.name)
            }
        }

        private fun migrateCollagePreferences(prefsDir: String?, settingsModel: PreferenceService) {
            val collageFile = File("$prefsDir/shared_prefs/CollagePrefs.xml")
            if (collageFile.exists()) {
                val context = settingsModel.context
                val prefs = context.getSharedPreferences(collageFile.nameWithoutExtension, android.content.Context.MODE_PRIVATE)
                // The 1f fallback does not take effect, because contains has just confirmed a
                // stored value.
                if (prefs.contains("actualScaling")) {
                    settingsModel.setCollageScaling(prefs.getFloat("actualScaling", 1f))
                }
                collageFile.delete()
                Timber.d("Preference file %s migrated", collageFile.name)
            }
        }

        private fun migrateFollowPreferences(prefsDir: String?, settingsModel: PreferenceService) {
            val followFile = File("$prefsDir/shared_prefs/nl.torviren.thuis.model.FollowModel.xml")
            if (followFile.exists()) {
                val context = settingsModel.context
                val prefs = context.getSharedPreferences(followFile.nameWithoutExtension, android.content.Context.MODE_PRIVATE)
                if (prefs.contains("endpoint")) {
                    settingsModel.setMsgsEndpoint(prefs.getString("endpoint", null))
                }
                followFile.delete()
                Timber.d("Preference file %s migrated", followFile.name)
            }
        }

        private fun migrateConfigurationPreferences(prefsDir: String?, settingsModel: PreferenceService) {
            val configurationFile = File("$prefsDir/shared_prefs/Configuration.xml")
            if (configurationFile.exists()) {
                val context = settingsModel.context
                val prefs = context.getSharedPreferences(configurationFile.nameWithoutExtension, android.content.Context.MODE_PRIVATE)
                if (prefs.contains("userPushKey")) {
                    val userPushKey = prefs.getInt("userPushKey", -1)
                    settingsModel.setUserPush(
                            when (userPushKey) {
                                1 -> true
                                2 -> false
                                else -> null
                            } )
                }
                configurationFile.delete()
                Timber.d("Preference file %s migrated", configurationFile.name)
            }
        }

        private fun deleteSettings2Preferences(prefsDir: String?) {
            // Nothing in this file is carried over; the file is only removed.
            val settings2File = File("$prefsDir/shared_prefs/Settings2.xml")
            if (settings2File.exists()) {
                settings2File.delete()
                Timber.d("Preference file %s migrated", settings2File.name)
            }
        }

        private fun migrateSearchPreferences(prefsDir: String?, settingsModel: PreferenceService) {
            val searchFile = File("$prefsDir/shared_prefs/SearchPreferences.xml")
            if (searchFile.exists()) {
                val context = settingsModel.context
                val prefs = context.getSharedPreferences(searchFile.nameWithoutExtension, android.content.Context.MODE_PRIVATE)
                if (prefs.contains("searchQuery")) {
                    settingsModel.setSearchQuery(prefs.getString("searchQuery", null))
                }
                searchFile.delete()
                Timber.d("Preference file %s migrated", searchFile.name)
            }
        }

        private fun migrateSessionPreferences(prefsDir: String?, settingsModel: PreferenceService) {
            val sessionFile = File("$prefsDir/shared_prefs/nl.torviren.thuis.model.SessionModel.xml")
            if (sessionFile.exists()) {
                val context = settingsModel.context
                val prefs = context.getSharedPreferences(sessionFile.nameWithoutExtension, android.content.Context.MODE_PRIVATE)
                if (prefs.contains("authenticationToken")) {
                    val authenticationToken = prefs.getString("authenticationToken", null)
                    // A stored null string is skipped and the old prefs are not cleared, but the
                    // file is still deleted below.
                    authenticationToken?.also {
                        settingsModel.setToken(it)
                        prefs.edit().clear().apply()
                    }
                }
                sessionFile.delete()
                Timber.d("Preference file %s migrated", sessionFile.name)
            }
        }

        private fun migrateVoucherPreferences(prefsDir: String?, settingsModel: PreferenceService) {
            val voucherFile = File("$prefsDir/shared_prefs/nl.torviren.thuis.model.VoucherModel.xml")
            if (voucherFile.exists()) {
                val context = settingsModel.context
                val prefs = context.getSharedPreferences(voucherFile.nameWithoutExtension, android.content.Context.MODE_PRIVATE)
                if (prefs.contains("voucherCode")) {
                    // The voucher code is not migrated.
                }
                voucherFile.delete()
                Timber.d("Preference file %s migrated", voucherFile.name)
            }
        }

    }


}
