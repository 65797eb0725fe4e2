package app.factory

import D3.p_2

import J6.a_2

import c6.D_2

import com.braze.support.j
import com.braze.ui.actions.NewsfeedAction
import com.braze.ui.actions.UriAction
import com.braze.ui.actions.brazeactions.BrazeActionParser
import com.braze.ui.contentcards.managers.BrazeContentCardsManager
import com.braze.ui.feed.BrazeImageSwitcher
import com.braze.ui.inappmessage.factories.DefaultInAppMessageHtmlFullViewFactory
import com.braze.ui.inappmessage.factories.DefaultInAppMessageHtmlViewFactory
import com.braze.ui.inappmessage.factories.DefaultInAppMessageModalViewFactory
import com.braze.ui.inappmessage.factories.DefaultInAppMessageSlideupViewFactory
import com.braze.ui.support.ViewUtils
import com.google.firebase.messaging.z_2

import j8.w_2
import j8.x_2

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import k8.b_2

import app.api.ApiService3

/**
 * Indices 0 to 21 each return the result of one static call; every other index, negative ones
 * included, builds a new ApiService3.
 */
internal class IndexedFactory(private val index: Int) : a_2 {
    override fun invoke(): Any? {
        when (index) {
            0 -> {
                val cacheHeaderScrubber = com.braze.support.g_2.b()
                return cacheHeaderScrubber
            }
            1 -> {
                val cacheHeaderTranslator = com.braze.support.g_2.c()
                return cacheHeaderTranslator
            }
            2 -> {
                val callbackReceiver = com.braze.support.i_2.b()
                return callbackReceiver
            }
            3 -> {
                val bundler = com.braze.support.i_2.a()
                return bundler
            }
            4 -> {
                val braze = j.b()
                return braze
            }
            5 -> {
                val deeplinkHandler = NewsfeedAction.a()
                return deeplinkHandler
            }
            6 -> {
                return UriAction.h()
            }
            7 -> {
                val uriActionHelper = UriAction.l()
                return uriActionHelper
            }
            8 -> {
                val viewFactory = UriAction.m()
                return viewFactory
            }
            9 -> {
                val urlUtil = UriAction.b()
                return urlUtil
            }
            10 -> {
                val brazeActionParser = BrazeActionParser.e()
                return brazeActionParser
            }
            11 -> {
                val imageDownloader = BrazeContentCardsManager.a()
                return imageDownloader
            }
            12 -> {
                val defaultBrazeImageLoader = BrazeImageSwitcher.a()
                return defaultBrazeImageLoader
            }
            13 -> {
                return DefaultInAppMessageHtmlFullViewFactory.a()
            }
            14 -> {
                val defaultInAppMessageViewFactoryDelegate =
                    DefaultInAppMessageHtmlViewFactory.a()
                return defaultInAppMessageViewFactoryDelegate
            }
            15 -> {
                return DefaultInAppMessageModalViewFactory.a()
            }
            16 -> {
                val defaultInAppMessageViewFactoryDelegate =
                    DefaultInAppMessageSlideupViewFactory.a()
                return defaultInAppMessageViewFactoryDelegate
            }
            17 -> {
                val viewBoundsHelper = ViewUtils.c()
                return viewBoundsHelper
            }
            18 -> {
                val intent = ViewUtils.e()
                return intent
            }
            19 -> {
                val localeUtils = ViewUtils.g()
                return localeUtils
            }
            20 -> {
                val imageUtils = ViewUtils.d()
                return imageUtils
            }
            21 -> {
                return ViewUtils.h()
            }
            else -> {
                // Nothing here is cached, so each invoke with an unlisted index makes a new
                // builder, JSON adapter and client.
                val builder = w_2()
                val timeUnit = TimeUnit.SECONDS
                builder.r = b_2.b(timeUnit)
                // r, s and t all receive the same value from b_2.b(SECONDS).
                builder.s = b_2.b(timeUnit)
                builder.t = b_2.b(timeUnit)
                builder.c.add(o8.b_2(1))
                val moshiBuilder = p_2(1)
                moshiBuilder.a(c6.a_2(6))
                val moshi = D_2(moshiBuilder)
                val restBuilder = z_2(5)
                restBuilder.h("https://search-cluster.example/")
                restBuilder.b = x_2(builder)
                (restBuilder.d as ArrayList<Any?>).add(F8.a_2(moshi))
                val build = restBuilder.j()
                // The built object must implement ApiService3, or this cast throws
                // ClassCastException.
                val headerAuto = build.h() as ApiService3
                return headerAuto
            }
        }
    }
}
