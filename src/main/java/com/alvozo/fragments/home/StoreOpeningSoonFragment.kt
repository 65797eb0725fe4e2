/*
 * Shows a read-only page built once from the stored preferred store. There are no observers and no
 * refresh, so the text reflects the store as it was when the views were set up.
 */
package com.alvozo.fragments.home

import android.view.LayoutInflater
import android.view.ViewGroup
import app.clicks.OnClickHandler
import app.fragments.InjectableStoreFragment
import com.alvozo.R
import com.alvozo.activity.HomeActivity
import com.alvozo.databinding.FragmentStoreOpeningSoonBinding

/**
 * Info page for a preferred store that is not open yet (status COMING_SOON): the store's name,
 * address and opening date, and a button that goes back (OnClickHandler kind 1).
 */
class StoreOpeningSoonFragment : InjectableStoreFragment<FragmentStoreOpeningSoonBinding>() {

    private val clickListener = OnClickHandler(this, 1)

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentStoreOpeningSoonBinding =
        FragmentStoreOpeningSoonBinding.inflate(inflater, container, false)

    override fun setupViews() {
        (requireActivity() as HomeActivity).updateHeaderVisibility()
        // With no stored store, each text falls back to an empty string or to the no-date message.
        val store = preference.getPreferredStore()
        binding.tvStoreName.text = store?.name.orEmpty()
        // Null or blank parts are dropped before joining. Example: address "1 Main St", a blank
        // city, state "TX" and a null zip give "1 Main St, TX".
        binding.tvStoreAddress.text = listOfNotNull(store?.address, store?.city, store?.state, store?.zip)
            .filter { it.isNotBlank() }.joinToString(", ")
        val openDate = store?.openDate
        // A null or blank date selects the no-date string; otherwise the date text is formatted
        // into the dated string.
        binding.tvOpeningDate.text = if (openDate.isNullOrBlank()) {
            getString(R.string.store_opening_soon_no_date)
        } else {
            getString(R.string.store_opening_soon_date, openDate)
        }
    }

    override fun setupObservers() {
    }

    override fun setupListeners() {
        binding.btnGreat.setOnClickListener(clickListener)
    }

    override fun refreshData() {
    }
}
