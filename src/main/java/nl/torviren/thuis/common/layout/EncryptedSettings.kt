/*
 * Builds a SharedPreferences instance whose keys are encrypted with AES-256-SIV and whose values
 * with AES-256-GCM, using the AndroidX security library. The builder collects a key alias and a
 * file name, both with defaults, and build() creates the master key and opens the preferences file
 * in one step.
 */
package nl.torviren.thuis.common.layout

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

/** SharedPreferences whose keys and values are encrypted; the password names the master key. */
object EncryptedSettings {
    class Builder(private val context: Context) {
        private var password = MasterKey.DEFAULT_MASTER_KEY_ALIAS
        /**
         * Without fileName(), the preferences file takes the app's package name.
         */
        private var fileName = context.packageName

        fun password(password: String) = apply { this.password = password }

        fun fileName(fileName: String) = apply { this.fileName = fileName }

        fun build(): SharedPreferences = EncryptedSharedPreferences.create(
            context,
            fileName,
            MasterKey.Builder(context, password).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }
}
