package app.navigation

import D3.p_2
import app.analytics.AnalyticsTracker
import app.api.ApiService
import app.api.NetworkModule
import app.api.UnauthorisedInterceptor
import app.braze.BrazeManager
import app.session.PreferenceStore2
import c6.D_2
import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties
import com.google.firebase.messaging.z_2
import com.alvozo.LoyaltyApplication
import j8.w_2
import j8.x_2
import w6.n_2
import z0.A_2
import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.t_2

class DeferredTask private constructor(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
) : J6.a_2 {
    constructor(
        first: LoyaltyApplication,
        second: PreferenceStore2,
        third: BrazeManager,
        fourth: AnalyticsTracker,
        networkModule: NetworkModule,
    ) : this(4, first, second, third, fourth)

    constructor(first: Serializable?, second: DeepLinkRouter, third: String, fourth: A_2, kind: Int) : this(kind, first, second, third, fourth)

    constructor(third: String, first: Braze, second: Any?, fourth: Any?, kind: Int) : this(kind, first, second, third, fourth)

    // kind selects which deferred action runs
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val params = first as HashMap<String, String>?
            val productId = params?.get("productId")
            val productType = params?.get("productType")
            DeepLinkRouter.navigateToProduct(productType, third as String, productId, fourth as A_2)
            n_2.a
        }

        1 -> {
            val params = (first as t_2<HashMap<String, String>>).a
            val productId = params["productId"]
            val productType = params["productType"]
            DeepLinkRouter.navigateToProduct(productType, third as String, productId, fourth as A_2)
            n_2.a
        }

        2 -> {
            val braze = first as Braze
            val userId = second as String
            val r = fourth as String
            Braze.r(third as String, braze, userId, r)
        }

        3 -> {
            val braze = first as Braze
            val properties = second as BrazeProperties
            val option = fourth as BrazeProperties
            Braze.H1(third as String, braze, properties, option)
        }
        else -> {
            // Builds the API service client
            val builder = w_2()
            val unit = TimeUnit.SECONDS
            builder.r = k8.b_2.b(unit)
            val preferenceStore2 = second as PreferenceStore2
            val brazeManager = third as BrazeManager
            val analyticsTracker = fourth as AnalyticsTracker
            builder.c.add(UnauthorisedInterceptor(analyticsTracker, first as LoyaltyApplication, brazeManager, preferenceStore2))
            builder.s = k8.b_2.b(unit)
            builder.t = k8.b_2.b(unit)
            val parserBuilder = p_2(1)
            parserBuilder.a(c6.a_2(6))
            val parser = D_2(parserBuilder)
            val retrofit = z_2(5)
            retrofit.h("http://10.0.2.2:3000/")
            retrofit.b = x_2(builder)
            val converterFactory = F8.a_2(parser)
            (retrofit.d as ArrayList<Any?>).add(converterFactory)
            retrofit.j().h() as ApiService
        }
    }
}
