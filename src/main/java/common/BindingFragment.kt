package common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.base.BaseFragment

/**
 * Base of the referral screens, on the main [BaseFragment]: the binding comes from [inflateBinding],
 * and views, observers and listeners are set up through [initViews], [observeData] and [bindListeners].
 */
abstract class BindingFragment<B : ViewBinding> : BaseFragment<B>() {
    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): B
    abstract fun bindListeners()
    abstract fun initViews()
    abstract fun observeData()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): B = inflateBinding(inflater, container)
    override fun setupViews() = initViews()
    override fun setupObservers() = observeData()
    override fun setupListeners() = bindListeners()
    override fun refreshData() {
    }
}

/** The referral success screen's base (same contract as [BindingFragment]). */
abstract class ViewBindingFragment<B : ViewBinding> : BindingFragment<B>()

/** The referral tabs screen's base (same contract as [BindingFragment]). */
abstract class TabBindingFragment<B : ViewBinding> : BindingFragment<B>()
