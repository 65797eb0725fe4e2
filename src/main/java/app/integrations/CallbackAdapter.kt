/*
 * Implements several unrelated callback interfaces in one class, with kind choosing which helper
 * each method delegates to. Each method reads kind on its own, so one value routes differently per
 * interface. For example, kind 20 sends onFailure to GooglePlayLocationUtils.d, constructPrimitive
 * to EcdsaSignJce and provide to FirebaseInstallationsRegistrar.a. Every switch has a default
 * branch, so no kind is rejected. apply and transform behave the same for every kind.
 */
package app.integrations

import android.view.View
import app.callbacks.LifecycleCallbacks
import app.components.DependencyContainer
import app.pager.ViewTransform
import app.record.Record
import app.registry.InstanceProvider
import app.results.ResultCallback
import app.transition.TransitionCallbacks
import app.transition.TransitionHolder
import app.transition.TransitionNotifier
import app.updates.AppUpdateHelper
import apptentive.com.android.feedback.survey.SurveyActivity
import com.braze.location.GooglePlayLocationUtils
import com.google.android.gms.tasks.OnFailureListener
import com.google.crypto.tink.ConfigurationFips140v2
import com.google.crypto.tink.Key
import com.google.crypto.tink.aead.AesCtrHmacAeadKey
import com.google.crypto.tink.aead.AesGcmKey
import com.google.crypto.tink.internal.PrimitiveConstructor
import com.google.crypto.tink.mac.HmacKey
import com.google.crypto.tink.mac.internal.ChunkedHmacImpl
import com.google.crypto.tink.prf.HmacPrfKey
import com.google.crypto.tink.signature.EcdsaPrivateKey
import com.google.crypto.tink.signature.RsaSsaPssPrivateKey
import com.google.crypto.tink.signature.RsaSsaPssPublicKey
import com.google.crypto.tink.subtle.AesGcmJce
import com.google.crypto.tink.subtle.EcdsaSignJce
import com.google.crypto.tink.subtle.EncryptThenAuthenticate
import com.google.crypto.tink.subtle.PrfHmacJce
import com.google.crypto.tink.subtle.PrfMac
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import java.nio.charset.Charset
import java.security.GeneralSecurityException

/**
 * Shared implementation of several callback interfaces; [kind] selects the behaviour.
 */
class CallbackAdapter(val kind: Int) : LifecycleCallbacks, TransitionNotifier,
    InstanceProvider, OnFailureListener, ViewTransform, ResultCallback,
    PrimitiveConstructor.PrimitiveConstructionFunction<Key, Any> {

    /**
     * Kinds 12–14 select the three TransportRegistrar entries, and kind 11 or any other kind uses
     * FirebaseInstallationsRegistrar.a.
     */
    override fun provide(container: DependencyContainer): Any? {
        return when (kind) {
            14 -> TransportRegistrar.a(container)
            13 -> TransportRegistrar.b(container)
            12 -> TransportRegistrar.c(container)
            11 -> FirebaseInstallationsRegistrar.a(container)
            else -> FirebaseInstallationsRegistrar.a(container)
        }
    }

    @Throws(GeneralSecurityException::class)
    override fun constructPrimitive(key: Key): Any {
        // The key is cast to the class the chosen helper takes, so a mismatched key throws
        // ClassCastException rather than GeneralSecurityException. Kinds outside 22–28 build an
        // ECDSA signer.
        return when (kind) {
                28 -> PrfHmacJce.create((key as HmacPrfKey))
                27 -> AesGcmJce.create(key as AesGcmKey)
                26 -> EncryptThenAuthenticate.create(key as AesCtrHmacAeadKey)
                25 -> ChunkedHmacImpl(key as HmacKey)
                24 -> ConfigurationFips140v2.b((key as RsaSsaPssPublicKey))
                23 -> ConfigurationFips140v2.d((key as RsaSsaPssPrivateKey))
                22 -> PrfMac.create((key as HmacKey))
                else -> EcdsaSignJce.create(key as EcdsaPrivateKey)
            }
    }

    override fun onFailure(exception: Exception) {
        // Kind 16 prints the stack trace and logs an empty argument array. Kind 20 goes to
        // GooglePlayLocationUtils.d, and every other kind goes to t.
        if (kind != 16) {
            when (kind) {
                20 -> GooglePlayLocationUtils.d(exception)
                else -> GooglePlayLocationUtils.t(exception)
            }
        } else {
            exception.printStackTrace()
            AppUpdateHelper.log(arrayOf<Any>())
        }
    }

    override fun apply(value: Any?): Any? {
        val record = value as Record
        // A value that is not a Record throws ClassCastException. The serialized string is encoded
        // as UTF-8 whatever the platform's default charset.
        return JsonSerializer.serialize(record).toByteArray(Charset.forName("UTF-8"))
    }

    override fun dispatch(callbacks: TransitionCallbacks, holder: TransitionHolder, reversed: Boolean) {
        // Kinds 10, 9, 8 and 7 map to onPause, onCancel, onEnd and onStart, and any other kind
        // calls onResume.
        when (kind) {
            10 -> callbacks.onPause()
            9 -> callbacks.onCancel(holder)
            8 -> callbacks.onEnd(holder)
            7 -> callbacks.onStart(holder)
            else -> callbacks.onResume()
        }
    }

    override fun transform(page: View, position: Float) {
        // The page and position are passed through unchanged for every kind.
        SurveyActivity.n(page, position)
    }
}
