package cache

import com.alvozo.model.response.ProductResponse

/**
 * Products loaded for a screen opened from a notification, kept by product id until the screen
 * shows them.
 */
object ProductCache {
    private val products = LinkedHashMap<Long, ProductResponse.Hit.Document>()

    /** Keeps the documents of a loaded product response (any other value is ignored). */
    @JvmStatic
    fun keep(response: Any?) {
        (response as? ProductResponse)?.hits?.forEach { hit ->
            val document = hit?.document ?: return@forEach
            document.productId?.let { products[it] = document }
        }
    }

    @JvmStatic
    fun getProduct(productId: Long): ProductResponse.Hit.Document? = products[productId]

    @JvmStatic
    fun getProducts(): List<ProductResponse.Hit.Document> = products.values.toList()
}
