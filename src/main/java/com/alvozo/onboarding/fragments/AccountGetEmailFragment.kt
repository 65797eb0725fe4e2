/*
 * Backs the get-email screen: the complete-profile button and the do-it-later text share one click
 * listener, and the view model's error events and register state are each observed through a
 * GetEmailObserver built with this fragment. The view model comes from viewModels, so it is scoped
 * to this fragment.
 */
package com.alvozo.onboarding.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.alvozo.base.viewmodel.AuthViewModel
import databinding.FragmentAccountGetEmailBinding
import listeners.FragmentClickListener
import onboarding.BaseAccountGetEmailFragment
import onboarding.GetEmailObserver

class AccountGetEmailFragment : BaseAccountGetEmailFragment<FragmentAccountGetEmailBinding>() {
    val viewModel by viewModels<AuthViewModel>()
    val clickListener: View.OnClickListener = FragmentClickListener(this, 22)

    override fun bindData() {
    }

    override fun setListeners() {
        binding.btnCompleteProfile.setOnClickListener(clickListener)
        binding.tvDoItLater.setOnClickListener(clickListener)
    }

    override fun observeViewModel() {
        viewModel.errorEvents.observe(this, GetEmailObserver(this, 0))
        viewModel.registerState.observe(this, GetEmailObserver(this, 1))
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentAccountGetEmailBinding {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        return FragmentAccountGetEmailBinding.inflate(inflater, container, false)
    }
}
