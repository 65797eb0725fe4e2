/*
 * Shows a dialog of product sort options and checks the radio button that matches the sort key
 * held by `filterManager`. `onCreate` records that key in `initialSort` before any view exists.
 * `setupViews` reads the product type, list position and query from the arguments, decides whether
 * the relevance option is shown, and checks and styles the button for the current key.
 * `setupObservers` then attaches a `ProductSortCheckListener` to the radio group. `createBinding`
 * inflates the layout and builds `ProductSortBinding` only when every required child view is
 * found.
 */
package com.alvozo.fragments.products

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioGroup
import app.hilt.fragments.HiltDialogFragmentBase
import app.hilt.fragments.ProductSortCheckListener
import androidx.viewbinding.ViewBindings
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.textview.MaterialTextView
import com.alvozo.R
import com.alvozo.model.response.ProductsFilter
import com.alvozo.widget.ApiViewStateConstraintLayout
import com.alvozo.databinding.ProductSortBinding
import androidx.viewbinding.ViewBinding
import text.TextChecks

class ProductSortDialogFragment: HiltDialogFragmentBase<ProductSortBinding>() {


    /**
     * Taken from `viewModel.currentFilter()` in `setupViews`, so it stays null until then.
     */
    var filter: ProductsFilter?=null
    var productType: String?=null;
    var listPosition:Int?=null
    /**
     * Defaults to "*", which counts as no query, so the relevance option stays hidden when no
     * "query" argument is given.
     */
    var query:String? ="*"
    var initialSort: String? = null
    /**
     * A getter rather than a stored value, so every use reads `filterManager` again and is the
     * same object.
     */
    private val viewModel get() = filterManager

    override fun setupObservers() {
        binding!!.radioGroup.setOnCheckedChangeListener(ProductSortCheckListener(this))
    }

    override fun setupViews() {
        filter=viewModel.currentFilter()
        val bundle = requireArguments()
        // Each argument is read only when its key is present, so the field defaults stay in place
        // otherwise; for the position, this avoids `getInt` returning 0 for a missing key.
        if(requireArguments().containsKey("arg_product_type")){
            productType = bundle.getString("arg_product_type");
        }
        if(requireArguments().containsKey("product_list_position")){
            listPosition = bundle.getInt("product_list_position");
        }
        if(requireArguments().containsKey("query")){
            query = bundle.getString("query");
        }

        // The "wow-alert" product type hides relevance whatever the query is.
        val isWowAlert = productType == "wow-alert"
        if (isWowAlert) {
            binding!!.rbRelevance.visibility = View.GONE
        } else {
            // For example, a query of "shoes" shows the relevance button, while "*" hides it.
            binding!!.rbRelevance.visibility =
                if (TextChecks.hasText(query) && query != "*") View.VISIBLE else View.GONE
        }

        // The stored key picks the button to check, and any other key, including null, falls
        // through to most popular. For "relevance" while that button is hidden, no button is
        // checked.
        when (viewModel.sortKey()) {
            "relevance"      -> if (binding!!.rbRelevance.visibility == View.VISIBLE) {
                binding!!.rbRelevance.isChecked = true
                // Only the checked button gets the `TextTab` style; the others keep the look the
                // layout gives them.
                binding!!.rbRelevance.setTextAppearance(R.style.TextTab)
            }
            "priceLowToHigh" -> { binding!!.rbPriceLowToHigh.isChecked  = true; binding!!.rbPriceLowToHigh.setTextAppearance(R.style.TextTab) }
            "priceHighToLow" -> { binding!!.rbPriceHighToLow.isChecked  = true; binding!!.rbPriceHighToLow.setTextAppearance(R.style.TextTab) }
            "discount"       -> { binding!!.rbDiscount.isChecked        = true; binding!!.rbDiscount.setTextAppearance(R.style.TextTab) }
            else             -> { binding!!.rbMostPopular.isChecked     = true; binding!!.rbMostPopular.setTextAppearance(R.style.TextTab) }
        }

    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ProductSortBinding {
        // Inflated without attaching to the container, so the dialog attaches the view itself
        // later.
        val view = inflater.inflate(2131558528, container, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = 2131362198
        // The lookups are nested, and `missingId` is updated before each one, so a failure reports
        // the first view not found. The first, eighth and ninth views are only checked for
        // presence and are not passed to the binding.
        if (ViewBindings.findChildViewById<LinearLayout>(view, 2131362198) != null) {
            missingId = 2131362815
            val radioGroup = ViewBindings.findChildViewById<RadioGroup>(view, 2131362815)
            if (radioGroup != null) {
                missingId = 2131362818
                val rbDiscount = ViewBindings.findChildViewById<MaterialRadioButton>(view, 2131362818)
                if (rbDiscount != null) {
                    missingId = 2131362822
                    val rbMostPopular = ViewBindings.findChildViewById<MaterialRadioButton>(view, 2131362822)
                    if (rbMostPopular != null) {
                        missingId = 2131362825
                        val rbPriceHighToLow = ViewBindings.findChildViewById<MaterialRadioButton>(view, 2131362825)
                        if (rbPriceHighToLow != null) {
                            missingId = 2131362826
                            val rbPriceLowToHigh = ViewBindings.findChildViewById<MaterialRadioButton>(view, 2131362826)
                            if (rbPriceLowToHigh != null) {
                                missingId = 2131362827
                                val rbRelevance = ViewBindings.findChildViewById<MaterialRadioButton>(view, 2131362827)
                                if (rbRelevance != null) {
                                    // The root is cast to the state layout type, which throws
                                    // `ClassCastException` if the inflated root is some other
                                    // view.
                                    val root = view as ApiViewStateConstraintLayout
                                    missingId = 2131363142
                                    if (ViewBindings.findChildViewById<MaterialTextView>(view, 2131363142) != null) {
                                        missingId = 2131363178
                                        if (ViewBindings.findChildViewById<View>(view, 2131363178) != null) {
                                            return ProductSortBinding(root, radioGroup, rbDiscount, rbMostPopular, rbPriceHighToLow, rbPriceLowToHigh, rbRelevance)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // `getResourceName` turns the numeric id into its readable resource name for the exception
        // message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialSort = viewModel.sortKey()
    }

}
