/*
 * Builds product search requests from saved filter, wishlist and search state, prunes and prints
 * barcode codeword columns, runs tasks on a lazily started handler thread, and binds to the
 * install referrer service to read the referrer bundle. One class serves all of these roles: the
 * constructor used sets kind and decides what first, second, third and state hold, and each method
 * casts those untyped fields to the types its role needs. A method called on an instance built for
 * another role therefore fails at its first cast or non-null assertion. In the referrer role,
 * state 1 and 3 are refused by startConnection, only state 2 with second and third set counts as
 * connected, and each failure path resets state to 0.
 */
package app.referrer

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.RemoteException
import android.util.Log
import android.util.SparseIntArray
import androidx.core.app.o_2
import androidx.recyclerview.widget.Q0_2
import com.google.firebase.messaging.t_2
import com.alvozo.model.request.ProductRequest
import app.barcode.BarcodeColumn
import app.component.AppComponent
import app.connection.ReferrerServiceConnection
import app.detection.BoundingBox
import app.detection.IndicatorColumn
import app.loyalty.FilterPrefs
import app.listener.ReferrerStateListener
import app.managers.SearchManager
import app.managers.WishlistManager
import app.referrerservice.ReferrerService
import app.referrerservice.ReferrerServiceProxy
import app.support.SupportLog
import app.text.NumberParsing
import java.util.Formatter

class ReferrerClient : AppComponent {
    /**
     * Set once by a constructor; only toString reads it, where 3 selects the codeword grid.
     */
    @JvmField
    val kind: Int

    /**
     * Holds the FilterPrefs (kind 0), the application Context (kind 2), the Q0_2 metadata (kind
     * 3), nine SparseIntArray slots (constructor(kind) with a kind other than 6), or the Handler
     * that ensureHandler creates (kind 6).
     */
    @JvmField
    var first: Any? = null

    /**
     * Holds the WishlistManager, the column array, an ArrayList, or the HandlerThread; the
     * referrer methods read it as the bound service.
     */
    @JvmField
    var second: Any? = null

    /**
     * Holds the SearchManager, the BoundingBox, an o_2 built with this instance, the lock object
     * for kind 6, or the ReferrerServiceConnection in the referrer role.
     */
    @JvmField
    var third: Any? = null

    /**
     * Holds the store index for buildRequest, metadata.b for the codeword grid, the referrer
     * connection state, or the value ensureHandler requires to be positive.
     */
    @JvmField
    var state: Int = 0

    companion object {
        @JvmField
        var instance: ReferrerClient? = null

        @JvmField
        var handler: Handler? = null

        @JvmField
        var handlerThread: HandlerThread? = null

        /**
         * These constants build the intent that startConnection resolves and binds: this action
         * plus an explicit component in the com.android.vending package.
         */
        private const val SERVICE_INTERFACE_ACTION_NAME =
            "com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"
        private const val SERVICE_PACKAGE_NAME = "com.android.vending"
        private const val SERVICE_ACTION_NAME =
            "com.google.android.finsky.externalreferrer.GetInstallReferrerService"

        @JvmStatic
        fun joinEntries(map: Map<String, Any?>): String {
            // Entries appear in the map's iteration order, joined by "&&"; for example storeId
            // "12", isPublished true and departmentId Pair("!=", listOf(5)) give
            // "storeId:=12&&isPublished:=true&&departmentId:!=[5]", and an empty map gives an
            // empty string.
            return map.entries.joinToString("&&") { (key, value) ->
                // An empty key carries a ready-made filter expression
                if (key.isEmpty()) return@joinToString value.toString()
                // A pair holds an operator and its operand
                val (operator, operand) = if (value is Pair<*, *>) value.first to value.second else "=" to value
                // A collection becomes a bracketed comma list, so listOf(3, 7) gives "[3,7]" and
                // an empty one "[]"; anything else uses toString, so a null operand prints "null".
                val text = if (operand is Collection<*>) operand.joinToString(",", "[", "]") else operand.toString()
                "$key:$operator$text"
            }
        }
    }

    /**
     * Sets only kind; the other fields stay null and state stays 0.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Referrer role; it keeps the application context rather than the context passed in, and
     * starts in state 0.
     */
    constructor(context: Context) {
        kind = 2
        state = 0
        first = context.applicationContext
    }

    /**
     * The array gets two more slots than metadata.b; toString reads slot 0 and slot metadata.b + 1
     * to find a column to size its rows by.
     */
    constructor(metadata: Q0_2, boundingBox: BoundingBox) {
        kind = 3
        first = metadata
        val columnCount = metadata.b
        state = columnCount
        third = boundingBox
        second = arrayOfNulls<BarcodeColumn>(columnCount + 2)
    }

    /**
     * Role used by buildRequest: storeIndex picks which saved department and subcategories
     * FilterPrefs returns.
     */
    constructor(
        filterManager: FilterPrefs,
        storeIndex: Int,
        wishlistManager: WishlistManager,
        searchManager: SearchManager
    ) {
        kind = 0
        first = filterManager
        state = storeIndex
        second = wishlistManager
        third = searchManager
    }

    /**
     * Kind 6 gets a plain object that ensureHandler and enqueue lock on, with state left at 0; any
     * other kind gets the slot array, a list and state 1.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            6 -> {
                state = 0
                third = Any()
            }
            else -> {
                first = arrayOfNulls<SparseIntArray>(9)
                second = ArrayList<Any>()
                third = o_2(this)
                state = 1
            }
        }
    }

    /**
     * Each mode builds a filter map and renders it through joinEntries; maps joined with + keep
     * the left map's order and let the right map win on a duplicate key. Department filters come
     * from FilterPrefs at the index kept in state.
     */
    fun buildRequest(
        mode: ProductBrowseMode,
        search_term: String?,
        isPager: Boolean = false,
        productId: String? = null,
        storeId: String,
        origin: String? = null,
        sortBy: String? = "discount",
        adsType: AdsType = AdsType.Default,
    ): ProductRequest {
        val storeIndex = state
        val filterManager = first as FilterPrefs
        return when (mode) {
            ProductBrowseMode.BannerHome -> {
                val filters = mutableMapOf<String, Any>(
                    "storeId" to storeId,
                    "isPublished" to true
                )
                if (origin == "promotional-ads") {
                    filters["isWeekly"] = true
                }
                val newfilters = mutableMapOf<String, Any>()
                // A department id that does not parse becomes -1, and then neither the department
                // nor the subcategory filter is added, even when subcategory ids exist.
                val lstoreId = NumberParsing.parseIntOrNull(filterManager.getDepartmentId(storeIndex)) ?: -1
                val lSubCatId = filterManager.getSubCategoryIds(storeIndex)

                if (lstoreId != -1) {
                    newfilters["departmentId"] = Pair("=", listOf(lstoreId))
                    if (lSubCatId.isNotEmpty()) newfilters["subCategoryId"] = Pair("=", lSubCatId)
                }

                // Only "relevance" sends no sort; null and any unknown sortBy fall back to
                // saveUpTo:desc.
                ProductRequest(
                    justFilters = search_term,
                    searchRequestId = "default_preset_loyaltyApp",
                    sort = when (sortBy) {
                        "priceLowToHigh"  -> "price:asc"
                        "priceHighToLow"  -> "price:desc"
                        "relevance"       -> null
                        "mostPopular"     -> "mostPopular:desc"
                        "discount"        -> "saveUpTo:desc"
                        null              -> "saveUpTo:desc"
                        else -> "saveUpTo:desc"
                    },
                    size = "1",
                    filter = joinEntries(filters + newfilters),
                )
            }

            // This sort table has no "relevance" case, so that value also sorts by saveUpTo:desc.
            ProductBrowseMode.WowDeals -> {
                val filters = mapOf<String, Any>(
                    "storeId" to storeId,
                    "isPublished" to true,
                    "isWOW" to true
                )
                ProductRequest(
                    justFilters = "*",
                    searchRequestId = "default_preset_loyaltyApp",
                    sort = when (sortBy) {
                        "priceLowToHigh"  -> "price:asc"
                        "priceHighToLow"  -> "price:desc"
                        "mostPopular"     -> "mostPopular:desc"
                        else -> "saveUpTo:desc"
                    },
                    size = "1",
                    filter = joinEntries(filters),
                )
            }

            ProductBrowseMode.SimilarItemsWithOA -> {
                val filters = mapOf<String, Any>(
                    "storeId" to storeId,
                    "isPublished" to true
                )
                val newfilters = mutableMapOf<String, Any>()

                val lstoreId = NumberParsing.parseIntOrNull(filterManager.getDepartmentId(storeIndex)) ?: -1
                val lSubCatId = filterManager.getSubCategoryIds(storeIndex)
                val isOther = lstoreId == -1
                // A limit is sent whenever the request pages or no department is saved: not paging
                // with department 5 gives no limit and departmentId:=[5]; paging with department 5
                // gives "15" and departmentId:!=[5]; a missing department gives "15" and no
                // department filter either way.
                val limit = if (!isPager && !isOther) null else "15"

                // Paging leaves out the selected department instead of restricting to it
                if (isPager) {
                    if (!isOther) {
                        newfilters["departmentId"] = Pair("!=", listOf(lstoreId))
                        if (lSubCatId.isNotEmpty()) newfilters["subCategoryId"] = Pair("!=", lSubCatId)
                    }
                } else if (!isOther) {
                    newfilters["departmentId"] = Pair("=", listOf(lstoreId))
                    if (lSubCatId.isNotEmpty()) newfilters["subCategoryId"] = Pair("=", lSubCatId)
                }
                ProductRequest(
                    justFilters = search_term,
                    searchRequestId = "default_preset_suggestions_loyaltyApp",
                    size = "1",
                    limit = limit,
                    filter = joinEntries(filters + newfilters),
                )
            }

            // The empty-key entry passes its text through joinEntries unchanged, so the filter
            // ends in "&&isConfigurableAd:=true"; every adsType other than
            // ConfigurableAdsLatestDeal gets the isWOW expression.
            ProductBrowseMode.ConfigurableAds -> {
                val filters = if (adsType == AdsType.ConfigurableAdsLatestDeal) {
                    mapOf<String, Any>(
                        "storeId" to storeId,
                        "isPublished" to true,
                        "" to "isConfigurableAd:=true"
                    )
                } else {
                    mapOf<String, Any>(
                        "storeId" to storeId,
                        "isPublished" to true,
                        "" to "isWOW:=true"
                    )
                }

                ProductRequest(
                    justFilters = "*",
                    searchRequestId = "default_preset_loyaltyApp",
                    sort = "saveUpTo:desc",
                    size = "1",
                    limit = "10",
                    filter = joinEntries(filters),
                )
            }

            ProductBrowseMode.SuggestedItems -> {
                // The wishlist contents become the productId operand, rendered in brackets when
                // getAll returns a collection.
                val productIds = (second as WishlistManager).getAll()
                val filters = mapOf<String, Any>(
                    "storeId" to storeId,
                    "isPublished" to true,
                    "productId" to productIds
                )

                ProductRequest(
                    justFilters = "*",
                    searchRequestId = "default_preset_loyaltyApp",
                    size = "1",
                    filter = joinEntries(filters),
                )
            }

            ProductBrowseMode.SimilarItems -> {
                val prId = productId.toString()
                val filters = mapOf<String, Any>(
                    "storeId" to storeId,
                    "isPublished" to true,
                    "productId" to prId
                )
                // origin holds one value, so at most one of these two flags is added.
                val newf = mutableMapOf<String, Any>()
                if (origin == "wow-alert") newf["isWOW"] = true
                if (origin == "promotional-ads") newf["isWeekly"] = true
                ProductRequest(
                    justFilters = search_term,
                    searchRequestId = "default_preset_loyaltyApp",
                    size = "1",
                    limit = "1",
                    filter = joinEntries(filters + newf),
                )
            }

            // Sends no filter, so storeId plays no part in this mode.
            ProductBrowseMode.TrendingSearch -> ProductRequest(
                justFilters = "*",
                searchRequestId = "default_preset_trending_search_la",
                size = "1",
            )

            // Filters on the store only: no isPublished condition and no searchRequestId.
            ProductBrowseMode.StoreProducts -> {
                val filters = mapOf<String, Any>("storeId" to storeId)
                ProductRequest(
                    justFilters = "*",
                    size = "1",
                    filter = joinEntries(filters),
                )
            }

            ProductBrowseMode.ByProductId -> {
                // The product ids come from the SearchManager held in third.
                val productId = (third as SearchManager).trendingSearchedProducts
                val filters = mutableMapOf<String, Any>(
                    "storeId" to storeId,
                    "isPublished" to true,
                    "productId" to productId
                )

                ProductRequest(
                    justFilters = "*",
                    searchRequestId = "default_preset_trending_now_la",
                    size = "1",
                    filter = joinEntries(filters),
                )
            }
        }
    }

    /**
     * A null column leaves everything unchanged; any other column must be an IndicatorColumn.
     * After calling c() on each codeword and letting the column prune against the metadata, it
     * scans the rows between the bounding box corners on the column's side and clears, in place,
     * each cell whose f value does not follow on from the last kept cell.
     */
    fun pruneCells(column: BarcodeColumn?) {
        if (column != null) {
            val indicator = column as IndicatorColumn
            val codewords = indicator.codewords
            for (codeword in codewords) {
                codeword?.c()
            }
            val metadata = first as Q0_2
            indicator.pruneCodewords(codewords, metadata)
            val box = indicator.boundingBox
            val isLeft = indicator.isLeft
            val top = if (isLeft) box.topLeft else box.topRight
            val bottom = if (isLeft) box.bottomLeft else box.bottomRight
            val firstRow = indicator.rowToIndex(top.y.toInt())
            val lastRow = indicator.rowToIndex(bottom.y.toInt())
            var prevRow = -1
            var contiguousCells = 0
            var maxContiguous = 1
            // The row at the bottom corner is not scanned, since until excludes lastRow.
            for (i in firstRow until lastRow) {
                val cell = codewords[i] ?: continue
                val row = cell.f
                // prevRow starts at -1, so a first cell with f 0 gives a delta of 1 and is kept.
                var deltaRow = row - prevRow
                // A cell with the same f as the last kept cell lengthens the current run.
                if (deltaRow == 0) {
                    contiguousCells++
                } else {
                    // A step of one records the run just ended as the longest so far when it is
                    // longer; the run then restarts at 366.
                    if (deltaRow == 1) {
                        maxContiguous = maxOf(maxContiguous, contiguousCells)
                        prevRow = cell.f
                    } else {
                        // A cell is cleared when its f goes backwards, reaches metadata.f or
                        // above, or jumps by more than its index i.
                        if (deltaRow < 0 || row >= metadata.f || deltaRow > i) {
                            codewords[i] = null
                            continue
                        }
                        // Long runs widen the gap that is checked: with maxContiguous 4 a delta of
                        // 2 becomes 4.
                        if (maxContiguous > 2) {
                            deltaRow *= maxContiguous - 2
                        }
                        // A cell is dropped when an earlier cell lies within the row gap
                        var lastFound = deltaRow >= i
                        var delta = 1
                        // With i 10 and a delta of 3 the loop checks cells 9, 8 and 7, and any
                        // non-null one clears cell 10; a delta of i or more clears it without
                        // looking.
                        while (delta <= deltaRow && !lastFound) {
                            lastFound = codewords[i - delta] != null
                            delta++
                        }
                        if (lastFound) {
                            codewords[i] = null
                            continue
                        }
                        // A jump with no earlier cell in its gap is kept and becomes the new
                        // reference row.
                        prevRow = cell.f
                    }
                    // Both kept cases, a step of one and an accepted jump, start a new run of one
                    // cell.
                    contiguousCells = 1
                }
            }
        }
    }

    /**
     * Creates the thread and its Handler once under the lock in third and reuses them afterwards;
     * while no Handler exists, state must be positive or it throws.
     */
    fun ensureHandler() {
        synchronized(third!!) {
            if (first as Handler? == null) {
                if (state <= 0) {
                    throw IllegalStateException("CameraThread is not open")
                }
                // The thread must be started before its looper is read, because
                // HandlerThread.getLooper returns null for a thread that is not alive.
                val thread = HandlerThread("CameraThread")
                second = thread
                thread.start()
                first = Handler((second as HandlerThread).looper)
            }
        }
    }

    /**
     * Takes the same lock as ensureHandler; JVM monitors are reentrant, so the nested synchronized
     * block does not block itself.
     */
    fun enqueue(runnable: Runnable) {
        synchronized(third!!) {
            ensureHandler()
            (first as Handler).post(runnable)
        }
    }

    /**
     * Needs state 2 with both the service and the connection set; it sends a bundle holding this
     * app's package name to the service and wraps the reply with t_2. A RemoteException resets
     * state to 0, so the next startConnection binds again, and the exception is rethrown.
     */
    @Throws(RemoteException::class)
    fun getInstallReferrer(): t_2 {
        if (state != 2 || second as ReferrerService? == null || third as ReferrerServiceConnection? == null) {
            throw IllegalStateException("Service not connected. Please start a connection before using the service.")
        }
        val bundle = Bundle()
        bundle.putString("package_name", (first as Context).packageName)
        try {
            return t_2((second as ReferrerServiceProxy).fetchReferrerBundle(bundle), 1)
        } catch (e: RemoteException) {
            SupportLog.warn("RemoteException getting install referrer information")
            state = 0
            throw e
        }
    }

    /**
     * Reports through onSetupFinished: 0 when already connected, 3 while connecting or after
     * closing, 4 when binding throws SecurityException, 1 when bindService returns false, and 2
     * when no suitable service is found. After a successful bind this method reports nothing; the
     * listener is handed to the connection instead.
     */
    fun startConnection(listener: ReferrerStateListener) {
        val currentState = state
        if (currentState == 2 && second as ReferrerService? != null && third as ReferrerServiceConnection? != null) {
            Log.isLoggable("InstallReferrerClient", Log.VERBOSE)
            listener.onSetupFinished(0)
            return
        }
        if (currentState == 1) {
            SupportLog.warn("Client is already in the process of connecting to the service.")
            listener.onSetupFinished(3)
            return
        }
        if (currentState == 3) {
            SupportLog.warn("Client was already closed and can't be reused. Please create another instance.")
            listener.onSetupFinished(3)
            return
        }
        Log.isLoggable("InstallReferrerClient", Log.VERBOSE)
        val intent = Intent(SERVICE_INTERFACE_ACTION_NAME)
        intent.component = ComponentName(SERVICE_PACKAGE_NAME, SERVICE_ACTION_NAME)
        val context = first as Context
        // A null or empty result skips to the end and reports 2.
        val list = context.packageManager.queryIntentServices(intent, 0)
        if (list != null && list.isNotEmpty()) {
            val serviceInfo = list[0].serviceInfo
            if (serviceInfo != null) {
                val packageName = serviceInfo.packageName
                val name = serviceInfo.name
                // Each return@playStoreCheck leaves this block for the incompatible path below,
                // which reports 2: a resolved package other than com.android.vending, a null
                // service name, an installed versionCode below 80837300, or a package that cannot
                // be found.
                run playStoreCheck@{
                    if (SERVICE_PACKAGE_NAME == packageName && name != null) {
                        val packageManager = context.packageManager
                        try {
                            if (packageManager.getPackageInfo(SERVICE_PACKAGE_NAME, PackageManager.GET_META_DATA).versionCode < 80837300) {
                                return@playStoreCheck
                            }
                        } catch (e: PackageManager.NameNotFoundException) {
                            return@playStoreCheck
                        }
                        val bindIntent = Intent(intent)
                        val connection = ReferrerServiceConnection(this, listener)
                        // The connection is stored before binding, so the connected checks in
                        // startConnection and getInstallReferrer can see it.
                        third = connection
                        val bound = try {
                            context.bindService(bindIntent, connection, Context.BIND_AUTO_CREATE)
                        } catch (e: SecurityException) {
                            SupportLog.warn("No permission to connect to service.")
                            state = 0
                            listener.onSetupFinished(4)
                            return
                        }
                        // A true result means the bind is pending, and the outcome reaches the
                        // listener through the connection.
                        if (bound) {
                            Log.isLoggable("InstallReferrerClient", Log.VERBOSE)
                            return
                        }
                        SupportLog.warn("Connection to service is blocked.")
                        state = 0
                        listener.onSetupFinished(1)
                        return
                    }
                }
                SupportLog.warn("Play Store missing or incompatible. Version 8.3.73 or later required.")
                state = 0
                listener.onSetupFinished(2)
                return
            }
        }
        // Reached when no service answers the intent.
        state = 0
        Log.isLoggable("InstallReferrerClient", Log.VERBOSE)
        listener.onSetupFinished(2)
    }

    /**
     * Kind 3 prints one line per codeword index of column 0, or of the last column when column 0
     * is null, with one cell per column showing f and e right-aligned to width 3, so f 12 and e 5
     * print "  12|  5", and a blank cell for a missing column or codeword. Every other column
     * needs at least as many codewords, and the !! throws when both end columns are null.
     */
    override fun toString(): String {
        return when (kind) {
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val columns = second as Array<BarcodeColumn?>
                val columnCount = state
                val column = columns[0] ?: columns[columnCount + 1]
                Formatter().use { formatter ->
                    for (i in 0 until column!!.codewords.size) {
                        formatter.format("CW %3d:", i)
                        for (j in 0 until columnCount + 2) {
                            val other = columns[j]
                            if (other == null) {
                                formatter.format("    |   ")
                            } else {
                                val codeword = other.codewords[i]
                                if (codeword == null) {
                                    formatter.format("    |   ")
                                } else {
                                    formatter.format(" %3d|%3d", codeword.f, codeword.e)
                                }
                            }
                        }
                        formatter.format("%n")
                    }
                    // The text is read inside use, because a Formatter throws
                    // FormatterClosedException once it is closed.
                    formatter.toString()
                }
            }
            else -> super.toString()
        }
    }
}
