package app.session

import android.content.Context
import android.content.SharedPreferences
import com.google.crypto.tink.Aead

/**
 * App preferences in one private SharedPreferences file, read and written through static-style
 * accessors (PreferenceStore.getString / putString / remove). The file is opened by [init] or by
 * the DI graph assigning [encryptedPreferences]; [instance] is the object injected where a
 * PreferenceStore is asked for.
 */
class PreferenceStore private constructor() {

    companion object {
        /** Name of the preference file. */
        const val FILE_NAME = "app_preferences"

        /** Keystore URI of the key-set master key; kept for the DI graph. */
        @JvmStatic
        var masterKeyUri: String = "android-keystore://"

        /** Key-set primitive built once by the DI graph; null until then. */
        @JvmStatic
        var aead: Aead? = null

        /** The backing preferences; set by [init] or by the DI graph. */
        @JvmStatic
        var encryptedPreferences: SharedPreferences? = null

        /** The shared instance handed out by the DI graph. */
        @JvmStatic
        val instance: PreferenceStore = PreferenceStore()

        /** Opens the preference file (once) from any context. */
        @JvmStatic
        fun init(context: Context): PreferenceStore {
            if (encryptedPreferences == null) {
                encryptedPreferences =
                    context.applicationContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
            }
            return instance
        }

        private val preferences: SharedPreferences
            get() = encryptedPreferences
                ?: throw IllegalStateException("PreferenceStore.init(context) was not called")

        /** The stored text for [key], or [defaultValue] when absent. */
        @JvmStatic
        @JvmOverloads
        fun getString(key: String, defaultValue: String = ""): String =
            preferences.getString(key, defaultValue) ?: defaultValue

        @JvmStatic
        fun putString(key: String, value: String?) {
            preferences.edit().putString(key, value).apply()
        }

        /** Same as [putString]. */
        @JvmStatic
        fun put(key: String, value: String?) = putString(key, value)

        /** Same as [getString] with an empty default. */
        @JvmStatic
        fun getVal(key: String): String = getString(key, "")

        /** Same as [putString]. */
        @JvmStatic
        fun putVal(key: String, value: String?) = putString(key, value)

        @JvmStatic
        fun remove(key: String) {
            preferences.edit().remove(key).apply()
        }
    }
}
