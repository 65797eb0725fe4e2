/*
 * A bottom sheet for picking the product sort order. applySavedSort reads the product type and
 * list position from the arguments and hides the most-liked option for two product types. It then
 * checks and bolds the radio button that matches the repository filter's orderKey, falling back to
 * most popular when there is no filter. Radio changes go to a SortCheckedListener built with this
 * fragment.
 */
package com.alvozo.home.ui.fragments.products

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cache.FilterRepository
import com.alvozo.R
import com.alvozo.base.model.response.ProductsFilter
import com.alvozo.home.databinding.DialogProductSortBinding
import ui.BaseBottomSheetFragment
import ui.SortCheckedListener

class ProductSortDialogFragment : BaseBottomSheetFragment<DialogProductSortBinding>() {
    /**
     * Read once when this instance is constructed, so a filter set in the repository later is not
     * seen here.
     */
    private val productsFilter: ProductsFilter? = FilterRepository.productsFilter

    private var productType: String? = null

    /**
     * Read from "product_list_position", the pager index sent by the list screen.
     */
    private var productListPosition: Int? = null

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        DialogProductSortBinding.inflate(inflater, container, false)

    override fun setupRadioListener() {
        binding.radioGroup.setOnCheckedChangeListener(SortCheckedListener(this))
    }

    override fun onStateReady() {
    }

    override fun applySavedSort() {
        requireArguments().let { args ->
            if (requireArguments().containsKey("arg_product_type")) {
                productType = args.getString("arg_product_type")
            }
            if (requireArguments().containsKey("product_list_position")) {
                productListPosition = args.getInt("product_list_position")
            }
        }

        // Only "wow-alert" and "promotional-ads" hide the most-liked option.
        if (productType == "wow-alert" || productType == "promotional-ads") {
            binding.rbMostLiked.visibility = View.GONE
        }

        // E.g. orderKey "discount" checks and bolds the highest-savings button. A null or
        // unrecognised key leaves every button unchecked; only a missing filter selects most
        // popular.
        productsFilter?.let { filter ->
            when (filter.orderKey) {
                "totalLikes" -> {
                    binding.rbMostLiked.isChecked = true
                    binding.rbMostLiked.setTextAppearance(R.style.TextView_Bold_16sp)

                }

                "discount" -> {
                    binding.rbHighestSavings.isChecked = true
                    binding.rbHighestSavings.setTextAppearance(R.style.TextView_Bold_16sp)
                }

                "mostPopular" -> {
                    binding.rbMostPopular.isChecked = true
                    binding.rbMostPopular.setTextAppearance(R.style.TextView_Bold_16sp)
                }

                else -> Unit
            }
        } ?: run {
            binding.rbMostPopular.isChecked = true
            binding.rbMostPopular.setTextAppearance(R.style.TextView_Bold_16sp)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        productsFilter?.orderKey
    }

    companion object {

        const val DEFAULT_INDEX = 0

    }

}
