/*
 * Builds application objects on request, with the index fixed at construction choosing which one
 * get() returns. Most cases take the context and PreferenceStore2 from the module, check the
 * context for null and build a new object on each call. Case 1 sets up encryption in three steps:
 * it creates a Tink AEAD once, ensures a master key exists in the Android keystore, then opens
 * EncryptedSharedPreferences and stores it on PreferenceStore. Cases 1 and 10 return shared
 * instances, and cases 3, 8 and 9 take objects from Firebase or AnalyticsProvider. An unknown
 * index throws AssertionError.
 */
package app.providers

import android.security.keystore.KeyGenParameterSpec
import android.util.Base64

import com.google.crypto.tink.Aead
import com.google.crypto.tink.DeterministicAead
import com.google.crypto.tink.KeyTemplates
import com.google.crypto.tink.aead.AeadConfig
import com.google.crypto.tink.daead.DeterministicAeadConfig
import com.google.crypto.tink.hybrid.HybridConfig
import com.google.crypto.tink.integration.android.AndroidKeysetManager
import androidx.security.crypto.EncryptedSharedPreferences
import app.analytics2.AnalyticsProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.perf.FirebasePerformance
import dagger.internal.Preconditions
import com.alvozo.model.response.DynamicStoreTextResponse

import java.security.GeneralSecurityException
import java.security.KeyStore
import java.security.ProviderException
import java.util.ArrayList
import java.util.Arrays

import javax.crypto.KeyGenerator
import javax.inject.Provider

import app.session.PreferenceStore
import app.session.PreferenceStore2
import app.session.UserProfileStore
import app.api.ApiService
import app.navigation.DeepLinkRouter
import app.loyalty.FilterPrefs
import app.braze.BrazeManager
import app.alchemer.AlchemerManager
import app.branch.BranchManager
import app.analytics.AnalyticsTracker
import app.managers.AppManager
import app.managers.NavigationManager
import app.managers.PriceFormatter
import app.managers.SearchManager
import app.managers.WishlistManager

/**
 * Each instance serves exactly one index, so a graph holds one DependencyProvider per object type,
 * all sharing the same module.
 */
class DependencyProvider(private val module: ApplicationComponent, private val index: Int) :
    Provider<Any?> {
    /**
     * Nothing is cached here, so each call builds again unless the case returns a shared instance.
     */
    override fun get(): Any? {
        when (index) {
            0 -> {
                // The cast throws ClassCastException if the encrypted preference provider returns
                // anything other than a PreferenceStore.
                val preferenceStore = module.encryptedPreferenceProvider.get() as PreferenceStore
                val context = module.contextModule.context
                Preconditions.checkNotNullFromProvides(context)
                return UserProfileStore(
                    preferenceStore,
                    context.contentResolver,
                )
            }

            1 -> {
                val context = module.contextModule.context
                Preconditions.checkNotNullFromProvides(context)
                // packageName2 names the shared-preferences file that holds both keysets below,
                // and the encrypted preferences file as well, so an empty name is read once more
                // before use.
                val packageName: String = context.packageName
                var packageName2 = packageName
                if (packageName.length == 0) {
                    packageName2 = context.packageName
                }
                // The null check inside the lock means only the first call builds the AEAD, and
                // later calls or concurrent callers reuse it. HybridConfig is registered before
                // the keyset is built.
                synchronized(MASTER_KEY_LOCK) { if (PreferenceStore.aead == null) {
                    HybridConfig.register()
                    // The endsWith check appends the package name only once. For example, if the
                    // URI already ends in "com.app", a second call leaves it unchanged instead of
                    // appending "com.app" again.
                    if (!PreferenceStore.masterKeyUri.endsWith(context.packageName))
                        PreferenceStore.masterKeyUri = PreferenceStore.masterKeyUri + context.packageName
                    // The keyset is kept in a preferences file named by the Base64 form of the
                    // package name, under a key that is the Base64 form of the package name plus
                    // "_defaultEnc". Flag 0 is Base64.DEFAULT, so both strings end in a newline.
                    // If no keyset handle is returned, the safe call leaves aead null.
                    PreferenceStore.aead = AndroidKeysetManager.Builder()
                        .withSharedPref(
                            context,
                            Base64.encodeToString(
                                context.packageName.toByteArray(Charsets.UTF_8), 0
                            ),
                            Base64.encodeToString(
                                (context.packageName + "_defaultEnc")
                                    .toByteArray(Charsets.UTF_8), 0
                            )
                        )
                        .withKeyTemplate(KeyTemplates.get("AES128_GCM"))
                        .withMasterKeyUri(PreferenceStore.masterKeyUri)
                        .build()
                        .keysetHandle
                        ?.getPrimitive(Aead::class.java)
                } }
                val applicationContext = context.applicationContext
                // Purposes value 3 is PURPOSE_ENCRYPT (1) OR PURPOSE_DECRYPT (2), the value the
                // checks below require.
                val build = KeyGenParameterSpec.Builder(
                    "_androidx_security_master_key_",
                    3
                )
                    .setBlockModes("GCM")
                    .setEncryptionPaddings("NoPadding")
                    .setKeySize(256)
                    .build()
                if (build == null) {
                    throw NullPointerException("KeyGenParameterSpec was null after build() check")
                }
                val lock = MASTER_KEY_LOCK
                // These checks run before any key is created, and each mismatch throws
                // IllegalArgumentException. With the spec built just above, every one of them
                // passes.
                if (build.keySize != 256) {
                    throw IllegalArgumentException(
                        "invalid key size, want 256 bits got ${build.keySize} bits"
                    )
                }
                if (!Arrays.equals(build.blockModes, arrayOf("GCM"))) {
                    throw IllegalArgumentException(
                        "invalid block mode, want GCM got " + Arrays.toString(build.blockModes)
                    )
                }
                if (build.purposes != 3) {
                    throw IllegalArgumentException(
                        "invalid purposes mode, want PURPOSE_ENCRYPT | PURPOSE_DECRYPT got " +
                            build.purposes
                    )
                }
                if (!Arrays.equals(build.encryptionPaddings, arrayOf("NoPadding"))) {
                    throw IllegalArgumentException(
                        "invalid padding mode, want NoPadding got " +
                            Arrays.toString(build.encryptionPaddings)
                    )
                }
                // Requiring authentication with a validity under one second means authenticating
                // on every operation, which is rejected. For example, a validity of 0 with
                // authentication required throws here. When authentication is not required, any
                // validity passes.
                if (build.isUserAuthenticationRequired &&
                    build.userAuthenticationValidityDurationSeconds < 1
                ) {
                    throw IllegalArgumentException(
                        "per-operation authentication is not supported (UserAuthenticationValidityDurationSeconds must be >0)"
                    )
                }
                // Create the master key in the Android keystore if it does not exist yet
                synchronized(lock) {
                    val keystoreAlias = build.keystoreAlias
                    // AndroidKeyStore must be loaded with a null parameter before its aliases can
                    // be queried.
                    val keyStore = KeyStore.getInstance("AndroidKeyStore")
                    keyStore.load(null)
                    // A key is generated only when the alias is missing, so an existing master key
                    // is kept. The lock stops two callers from both generating one.
                    if (!keyStore.containsAlias(keystoreAlias)) {
                        try {
                            val keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore")
                            keyGenerator.init(build)
                            keyGenerator.generateKey()
                        } catch (e: ProviderException) {
                            // The keystore's unchecked ProviderException is rethrown as a checked
                            // GeneralSecurityException with the same message and cause.
                            throw GeneralSecurityException(e.message, e)
                        }
                    }
                }
                val keystoreAlias = build.keystoreAlias
                // Both configs must be registered before the keysets are built and asked for
                // DeterministicAead and Aead primitives.
                DeterministicAeadConfig.register()
                AeadConfig.register()
                // The key keyset uses AES256_SIV, which is deterministic, so the same preference
                // name always encrypts to the same stored key. It is wrapped by the master key and
                // stored in the packageName2 file.
                val keysetHandle = AndroidKeysetManager.Builder()
                    .withKeyTemplate(KeyTemplates.get("AES256_SIV"))
                    .withSharedPref(
                        applicationContext,
                        "__androidx_security_crypto_encrypted_prefs_key_keyset__",
                        packageName2
                    )
                    .withMasterKeyUri("android-keystore://$keystoreAlias")
                    .build()
                    .keysetHandle
                // The value keyset uses AES256_GCM, under the same master key and in the same file
                // as the key keyset.
                val keysetHandle2 = AndroidKeysetManager.Builder()
                    .withKeyTemplate(KeyTemplates.get("AES256_GCM"))
                    .withSharedPref(
                        applicationContext,
                        "__androidx_security_crypto_encrypted_prefs_value_keyset__",
                        packageName2
                    )
                    .withMasterKeyUri("android-keystore://$keystoreAlias")
                    .build()
                    .keysetHandle
                // The primitives are discarded. These calls only make a keyset that cannot yield
                // its primitive fail here, before create() runs.
                keysetHandle.getPrimitive(DeterministicAead::class.java)
                keysetHandle2.getPrimitive(Aead::class.java)
                // This file is the same one that holds the two keysets, which create() opens with
                // the same key templates and master key.
                PreferenceStore.encryptedPreferences =
                    EncryptedSharedPreferences.create(
                        packageName2, keystoreAlias, applicationContext,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                    )
                // Returns the shared instance. The aead and encryptedPreferences set above live on
                // PreferenceStore itself, not on this returned object.
                return PreferenceStore.instance
            }

            2 -> {
                val context = module.contextModule.context
                Preconditions.checkNotNullFromProvides(context)
                return BrazeManager(
                    context,
                    module.preference2Provider.get() as PreferenceStore2
                )
            }

            3 -> {
                // getInstance() throws IllegalStateException if the default FirebaseApp has not
                // been initialized.
                val firebaseApp = FirebaseApp.getInstance()
                val orNull =
                    firebaseApp.get(
                        FirebasePerformance::class.java
                    ) as FirebasePerformance
                return orNull
            }

            4 -> {
                val context = module.contextModule.context
                Preconditions.checkNotNullFromProvides(context)
                return AlchemerManager(
                    context,
                    module.preference2Provider.get() as PreferenceStore2
                )
            }

            5 -> {
                val context = module.contextModule.context
                Preconditions.checkNotNullFromProvides(context)
                return BranchManager(
                    context,
                    module.preference2Provider.get() as PreferenceStore2
                )
            }

            6 -> {
                val context = module.contextModule.context
                Preconditions.checkNotNullFromProvides(context)
                return DeepLinkRouter(
                    context,
                    module.preference2Provider.get() as PreferenceStore2,
                    module.branchManagerProvider.get() as BranchManager
                )
            }

            // FilterPrefs takes no arguments, but a null context still fails the check before it
            // is built.
            7 -> {
                val context = module.contextModule.context
                Preconditions.checkNotNullFromProvides(context)
                module.preference2Provider.get() as PreferenceStore2
                return FilterPrefs()
            }

            8 -> {
                // The analytics object comes from AnalyticsProvider and is not built here.
                return AnalyticsProvider.getAnalytics()
            }

            9 -> {
                val preference = module.preference2Provider.get() as PreferenceStore2
                // The tracker wraps the same analytics object that case 8 returns, together with
                // PreferenceStore2.
                return AnalyticsTracker(
                    AnalyticsProvider.getAnalytics(),
                    preference
                )
            }

            10 -> {
                // Returns the shared instance rather than building a new one.
                return WishlistManager.instance
            }

            11 -> {
                Preconditions.checkNotNullFromProvides(module.contextModule.context)
                module.preference2Provider.get() as PreferenceStore2
                val appManager2 = AppManager()
                // dynamicStoreText is set to a fresh DynamicStoreTextResponse before the manager
                // is handed out.
                appManager2.dynamicStoreText = DynamicStoreTextResponse()
                return appManager2
            }

            12 -> {
                Preconditions.checkNotNullFromProvides(module.contextModule.context)
                module.preference2Provider.get() as PreferenceStore2
                val priceFormatter = PriceFormatter()
                // entries starts as an empty list on every new formatter.
                priceFormatter.entries = ArrayList()
                return priceFormatter
            }

            13 -> {
                val context = module.contextModule.context
                Preconditions.checkNotNullFromProvides(context)
                return SearchManager(
                    context,
                    module.preference2Provider.get() as PreferenceStore2
                )
            }

            14 -> {
                module.preference2Provider.get() as PreferenceStore2
                return NavigationManager()
            }

            // Builds its own BrazeManager and AnalyticsTracker instead of going through the
            // module's providers, so this ApiService holds instances separate from those that
            // cases 2 and 9 return.
            15 -> {
                val preference = module.preference2Provider.get() as PreferenceStore2
                val context = module.contextModule.context
                Preconditions.checkNotNullFromProvides(context)
                val brazeManager = BrazeManager(
                    context,
                    preference
                )
                val analytics = AnalyticsProvider.getAnalytics()
                val analyticsTracker = AnalyticsTracker(
                    analytics, preference
                )
                return ApiService(
                    analyticsTracker,
                    context,
                    brazeManager,
                    preference
                )
            }

            else -> {
                // The AssertionError carries the unknown index as its message.
                throw AssertionError(index)
            }
        }
    }

    /**
     * A companion object is shared by every DependencyProvider, so both synchronized blocks in
     * case 1 serialize across all instances.
     */
    private companion object {
        /** Held while the master key is looked up and, if missing, generated. */
        val MASTER_KEY_LOCK = Any()
    }
}
