package app.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import app.account.ProfileViewModel
import app.clicks.OnClickHandler
import com.alvozo.databinding.ProfileAddressBinding
import com.alvozo.fragments.profile.ProfileTabFragment

/**
 * Address tab of the profile pager (page 1 of ProfileTabFragment): shows the address kept in the
 * parent's initialProfile, marks edits there and saves them through [ProfileViewModel].
 * Must be hosted as a child of ProfileTabFragment.
 */
class ProfileAddressFragment : HiltBaseFragment<ProfileAddressBinding>() {

    /** Fragment-scoped; OnClickHandler kind 11 saves through it. */
    val viewModel: ProfileViewModel by viewModels()

    private val clickHandler = OnClickHandler(this, 11)

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ProfileAddressBinding =
        ProfileAddressBinding.inflate(layoutInflater)

    override fun refreshData() {
    }

    override fun setupViews() {
        bindAddress()
        // The buttons appear once a field differs from the stored address (ProfileFieldWatcher).
        setButtonsVisible(false)
    }

    override fun setupListeners() {
        viewModel.profileErrorsExposed.observe(viewLifecycleOwner, ProfileObserver(this, 0))
        viewModel.validationStateExposed.observe(viewLifecycleOwner, ProfileObserver(this, 1))
        viewModel.combinedStateExposed.observe(viewLifecycleOwner, ProfileObserver(this, 2))
    }

    override fun setupObservers() {
        binding.cancelButton.setOnClickListener(clickHandler)
        binding.saveButton.setOnClickListener(clickHandler)
        val addressWatcher = ProfileFieldWatcher(this, 0)
        val cityWatcher = ProfileFieldWatcher(this, 1)
        val postcodeWatcher = ProfileFieldWatcher(this, 2)
        val countryWatcher = ProfileFieldWatcher(this, 3)
        binding.addressInput.doAfterTextChanged { addressWatcher.invoke(it) }
        binding.cityInput.doAfterTextChanged { cityWatcher.invoke(it) }
        binding.postcodeInput.doAfterTextChanged { postcodeWatcher.invoke(it) }
        binding.countryInput.doAfterTextChanged { countryWatcher.invoke(it) }
    }

    /** Fills the inputs from the parent's profile; runs before the watchers are attached. */
    fun bindAddress() {
        val profile = (parentFragment as ProfileTabFragment).initialProfile
        binding.addressInput.setText(profile.street.orEmpty())
        binding.cityInput.setText(profile.city.orEmpty())
        binding.postcodeInput.setText(profile.zip.orEmpty())
        binding.countryInput.setText(profile.countryCode.orEmpty())
    }

    /** Copies the trimmed inputs into the parent's profile before a save. */
    fun saveFieldsToProfile() {
        val profile = (parentFragment as ProfileTabFragment).initialProfile
        profile.street = binding.addressInput.text?.trim().toString()
        profile.city = binding.cityInput.text?.trim().toString()
        profile.zip = binding.postcodeInput.text?.trim().toString()
        profile.countryCode = binding.countryInput.text?.trim().toString()
    }

    fun setButtonsVisible(visible: Boolean) {
        binding.cancelButton.visibility = if (visible) View.VISIBLE else View.GONE
        binding.saveButton.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
