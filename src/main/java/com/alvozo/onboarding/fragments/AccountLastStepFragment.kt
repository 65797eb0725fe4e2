/*
 * Backs the last onboarding step: it clears the stored preferred store from session preferences,
 * then shows either the guest group or the logged-in group depending on the CAME_FROM argument.
 * Both clickable views share one click listener, and no view model state is observed.
 */
package com.alvozo.onboarding.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import databinding.FragmentAccountLastStepBinding
import listeners.FragmentClickListener
import onboarding.BaseAccountLastStepFragment

class AccountLastStepFragment : BaseAccountLastStepFragment<FragmentAccountLastStepBinding>() {
    val clickListener: View.OnClickListener = FragmentClickListener(this, 23)

    override fun setListeners() {
        binding.btnShowNearbyStores.setOnClickListener(clickListener)
        binding.tvSearchByZip.setOnClickListener(clickListener)
    }

    override fun observeViewModel() {

    }

    override fun bindData() {
        // Forget the previously chosen store
        sessionManager().preferences.run {
            remove("user_preferred_store")
            remove("user_preferred_store_id")
        }
        // requireArguments throws if the fragment has no arguments at all; a missing CAME_FROM key
        // gives null, which takes the logged-in branch.
        if (requireArguments().getString("CAME_FROM") == "GUEST_LOGIN") {
            binding.groupGuestUser.visibility = View.VISIBLE
            binding.groupUserLoggedIn.visibility = View.GONE
        } else {
            binding.groupGuestUser.visibility = View.GONE
            binding.groupUserLoggedIn.visibility = View.VISIBLE
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentAccountLastStepBinding {
        return FragmentAccountLastStepBinding.inflate(inflater, container, false)
    }
}
