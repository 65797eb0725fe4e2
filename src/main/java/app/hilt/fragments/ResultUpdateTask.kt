/*
 * A Runnable that applies a finished load to the UI, with mode deciding how its four Any? fields
 * are cast. The constructor stores listAdapter in layout, response in result, stateLayout in
 * callback and owner in adapter, and run casts them back per mode. A caller must therefore pass
 * types that fit the mode, or run throws ClassCastException. Modes 0 and 1 unwrap a Success
 * holding a Result and update a fragment, mode 2 appends a list to the adapter, and any other mode
 * does nothing.
 */
package app.hilt.fragments

import com.alvozo.databinding.ProductListTabBinding
import com.alvozo.fragments.products.ProductListTabFragment
import com.alvozo.model.response.GetFilterDepartmentResponse
import com.alvozo.model.response.Result
import com.alvozo.model.response.DralelioListingResponse
import com.alvozo.widget.ApiViewStateConstraintLayout
import app.base.LoadMoreAdapter
import app.api.Success
import app.dralelio.DralelioListFragment
import app.view.ViewInflater
import app.image.ImageLoader

/**
 * Posted work, selected by [mode]:
 *  - 0: department result of ProductListTabFragment
 *  - 1: dralelio page of DralelioListFragment, skipping known entries
 *  - 2: appending a page to a list adapter
 */
class ResultUpdateTask : Runnable {
    val mode: Int
    /**
     * These fields are typed Any? because what each one holds depends on mode.
     */
    val layout: Any?
    val result: Any?
    val callback: Any?
    val adapter: Any?

    constructor(
        listAdapter: LoadMoreAdapter?,
        response: Any?,
        stateLayout: ApiViewStateConstraintLayout,
        owner: Any?,
        mode: Int,
    ) {
        this.mode = mode
        layout = listAdapter
        result = response
        callback = stateLayout
        adapter = owner
    }

    override fun run() {
        when (mode) {
            0 -> {
                val listAdapter = layout as LoadMoreAdapter?
                listAdapter?.setLoading(true)
                // In mode 0 the result must be a Success. When its data is null the fragment is
                // left alone, but the state layout below is still updated.
                val success = result as Success<*>
                success.data?.let { data ->
                    val response = data as Result<*>
                    val fragment = adapter as ProductListTabFragment
                    // Three checks must all pass: the success flag is true, data is non-null and
                    // department is non-null. If any one fails, the empty state is shown; for
                    // example, success true with department null shows it.
                    if (response.success == true) {
                        if (response.data != null) {
                            if ((response.data as GetFilterDepartmentResponse?)?.department != null) {
                                (fragment.binding as ProductListTabBinding).viewPager.setCurrentItem(0)
                                fragment.selectDepartment(0)
                                fragment.setupTabs()
                            } else {
                                ProductListTabFragment.showEmptyState(fragment)
                            }
                        } else {
                            ProductListTabFragment.showEmptyState(fragment)
                        }
                    } else {
                        ProductListTabFragment.showEmptyState(fragment)
                    }
                }
                val stateLayout = callback as ApiViewStateConstraintLayout
                // An absent or empty adapter shows the state view with the Success message, or
                // with a fallback string when that message is null.
                if ((listAdapter?.itemCount ?: 0) == 0) {
                    stateLayout.setState(
                        2131231044,
                        null,
                        null,
                        null,
                        success.successMessage ?: ViewInflater.getString(stateLayout, 2132017757),
                        2132017291,
                        null,
                    )
                } else {
                    // With items in the adapter, the state layout receives an empty item list
                    // instead.
                    stateLayout.setItems(emptyList<Any>())
                }
            }
            1 -> {
                val listAdapter = layout as LoadMoreAdapter?
                listAdapter?.setLoading(true)
                (result as Success<*>).data?.let { data ->
                    val response = data as Result<*>
                    val dralelioFragment = adapter as DralelioListFragment
                    if (response.success == true) {
                        // Null data resets the list. The dralelio lookups below then give null, so
                        // nothing is added.
                        if (response.data == null) dralelioFragment.resetList()
                        val sweepstakes = (response.data as DralelioListingResponse?)?.dralelio
                        // An empty page resets the list, while a non-empty page is appended after
                        // removing duplicates.
                        if (sweepstakes != null && sweepstakes.size == 0) {
                            dralelioFragment.resetList()
                        } else {
                            val entities = (response.data as DralelioListingResponse?)?.dralelio
                            entities?.let { newItems ->
                                val filteredItems = arrayListOf<DralelioListingResponse.Dralelio?>()
                                // Entries are de-duplicated by id against the fragment's list. For
                                // example, existing ids 1 and 2 with a page holding 2 and 3 adds
                                // only 3.
                                newItems.forEach { newItem ->
                                    if (dralelioFragment.sweepstakes.none { existing ->
                                            existing?.id == newItem?.id
                                        }
                                    ) {
                                        filteredItems.add(newItem)
                                    }
                                }
                                if (filteredItems.isNotEmpty()) {
                                    // The fragment's list and the adapter receive the same
                                    // filtered items, so the two stay aligned.
                                    dralelioFragment.sweepstakes.addAll(filteredItems)
                                    dralelioFragment.adapter?.addItems(filteredItems)
                                }
                            }
                        }
                    } else {
                        if (null == "notification") {
                            dralelioFragment.requireActivity().onBackPressedDispatcher.onBackPressed()
                            ImageLoader.showMessage(
                                dralelioFragment.requireActivity(),
                                response.message,
                                null,
                                true,
                                0,
                                null,
                                false,
                            )
                        }
                        // An unsuccessful response always ends by resetting the list.
                        dralelioFragment.resetList()
                    }
                }
                // Unlike mode 0, the state layout is touched only when the adapter has items.
                if ((listAdapter?.itemCount ?: 0) != 0) {
                    (callback as ApiViewStateConstraintLayout).setItems(emptyList<Any>())
                }
            }
            // Mode 2 clears the loading flag and expects result to be a List. Here the adapter
            // field holds the list passed to the state layout.
            2 -> {
                val listAdapter = layout as LoadMoreAdapter?
                listAdapter?.setLoading(false)
                listAdapter?.addItems(result as List<Any?>)
                if ((listAdapter?.itemCount ?: 0) != 0) {
                    (callback as ApiViewStateConstraintLayout).setItems(adapter as List<Any?>)
                }
            }
            // The appcompat menu's own kind (closing a submenu, built only by the library) was left out.
            else -> Unit
        }
    }
}
