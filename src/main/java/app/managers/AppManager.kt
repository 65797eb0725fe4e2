package app.managers

import com.alvozo.model.response.DynamicStoreTextResponse

/**
 * App-wide state shared by the screens: the store-dependent texts loaded at start and the latest
 * access token.
 */
class AppManager {
    /** Store texts from the translation endpoint; empty until loaded. */
    var dynamicStoreText: DynamicStoreTextResponse = DynamicStoreTextResponse()

    /** Same value as [dynamicStoreText], under the name the loaders use. */
    var storeText: DynamicStoreTextResponse
        get() = dynamicStoreText
        set(value) {
            dynamicStoreText = value
        }

    /** Same value as [dynamicStoreText], under the name the screens read. */
    val storeConfig: DynamicStoreTextResponse
        get() = dynamicStoreText

    var accessToken: String = ""
}
