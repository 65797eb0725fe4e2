/*
 * Packs several unrelated deferred actions into one function object. A kind number and four
 * untyped slots are fixed at construction and cast back to concrete types on invoke. Kinds 0 and 1
 * open product detail through DeepLinkRouter, 2 and 3 call Braze, and any other kind builds a
 * Retrofit ApiService3 client. The constructors decide which slot holds which type, and a slot
 * whose runtime type does not match what its kind casts to throws ClassCastException only when
 * invoked.
 */
package app.navigation

import app.analytics.AnalyticsTracker
import app.api.ApiService
import app.api.ApiService3
import app.api.UnauthorisedInterceptor
import app.braze.BrazeManager
import app.session.PreferenceStore2
import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties
import com.alvozo.LoyaltyApplication
import androidx.navigation.NavController
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

/**
 * Only the constructors below call this one, so the slots are filled through their typed
 * parameters.
 */
class DeferredTask private constructor(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
) : () -> Any? {
    /**
     * Always sets kind 4, which runs the client-building else branch.
     */
    constructor(
        first: LoyaltyApplication,
        second: PreferenceStore2,
        third: BrazeManager,
        fourth: AnalyticsTracker,
        networkModule: ApiService,
    ) : this(4, first, second, third, fourth)

    /**
     * The caller supplies the kind. DeepLinkRouter passes 0 or 1 along with its parameter map,
     * prefStoreId and NavController.
     */
    constructor(first: Serializable?, second: DeepLinkRouter, third: String, fourth: NavController, kind: Int) : this(kind, first, second, third, fourth)

    /**
     * Parameter order differs from slot order: the leading string goes to slot third, which kind 3
     * uses as the event name.
     */
    constructor(third: String, first: Braze, second: Any?, fourth: Any?, kind: Int) : this(kind, first, second, third, fourth)

    // kind selects which deferred action runs
    override fun invoke(): Any? = when (kind) {
        // A null map leaves both values null, so navigateToProduct receives product id 0 and a
        // null type. Slot third must parse as an Int.
        0 -> {
            val params = first as HashMap<String, String>?
            val productId = params?.get("productId")
            val productType = params?.get("productType")
            DeepLinkRouter.navigateToProduct(productType, third as String, productId, fourth as NavController)
            Unit
        }

        // Reads the map out of a Ref.ObjectRef wrapper rather than taking a bare map.
        1 -> {
            val params = (first as Ref.ObjectRef<HashMap<String, String>>).element
            val productId = params["productId"]
            val productType = params["productType"]
            DeepLinkRouter.navigateToProduct(productType, third as String, productId, fourth as NavController)
            Unit
        }

        // Switches the Braze user to the id in slot second, passing slot fourth as the second
        // string argument.
        2 -> {
            val braze = first as Braze
            val userId = second as String
            val r = fourth as String
            braze.changeUser(userId, r)
        }

        // Logs a custom event named by slot third with the properties held in slot second.
        3 -> {
            val braze = first as Braze
            val properties = second as BrazeProperties
            val option = fourth as BrazeProperties
            braze.logCustomEvent(third as String, properties)
        }
        else -> {
            // Builds the API service client
            val builder = OkHttpClient.Builder()
            // Connect, read and write timeouts all use this unit with a value of 60, so each is
            // one minute.
            val unit = TimeUnit.SECONDS
            builder.connectTimeout(60, unit)
            val preferenceStore2 = second as PreferenceStore2
            val brazeManager = third as BrazeManager
            val analyticsTracker = fourth as AnalyticsTracker
            // The interceptor takes its tracker, application, Braze manager and store from the
            // kind-4 constructor's slots, so this branch needs exactly those types.
            builder.addInterceptor(UnauthorisedInterceptor(analyticsTracker, first as LoyaltyApplication, brazeManager, preferenceStore2))
            builder.readTimeout(60, unit)
            builder.writeTimeout(60, unit)
            // KotlinJsonAdapterFactory lets Moshi build adapters for Kotlin classes by reflection.
            val parser = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
            // The system property api.base.url, when set, points the client at another server.
            val baseUrl = System.getProperty("api.base.url") ?: "http://10.0.2.2:3000/"
            // Each invoke builds a new OkHttpClient and Retrofit instance and returns the
            // ApiService3 proxy as its result.
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(builder.build())
                .addConverterFactory(MoshiConverterFactory.create(parser))
                .build()
                .create(ApiService3::class.java)
        }
    }
}
