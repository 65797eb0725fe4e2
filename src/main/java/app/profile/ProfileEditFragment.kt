/*
 * Runs the profile edit form inside a ProfileTabFragment, whose initialProfile fills the form
 * together with the stored profile read from preference. For a non-guest, onCreate starts a fetch
 * on the fragment-scoped ProfileViewModel. setupListeners observes that model's states on the view
 * lifecycle, plus the activity-scoped profile result. setupObservers routes clicks, text changes
 * and the email opt-in checkbox to small handler objects that are told apart by index. Photo
 * changes go through a camera permission check and three result launchers that all hand off to
 * CropResultHandler. Every access to the parent casts it to ProfileTabFragment, so any other
 * parent throws ClassCastException.
 */
package app.profile

import android.net.Uri
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.account.FetchSecondaryValue
import app.account.ProfileViewModel
import app.api.LoadingState
import app.callbacks.EditProfileDialogLambda
import app.callbacks2.YearSelectListener
import app.clicks.OnClickHandler
import app.clicks.FragmentResultListener as ProfileEditedResultListener
import com.alvozo.databinding.ProfileEditBinding
import app.dialogs.YearPickerDialog
import app.loyalty.PhotoSourceDialog
import android.Manifest
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.alvozo.R
import com.canhub.cropper.CropImageContract
import app.permissions.allGranted
import app.permissions.isDenied
import app.permissions.PermissionRequester
import app.permissions.PermissionStatus
import app.permissions.PermissionRequester.Listener as PermissionsResultListener
import inflation.ViewInflater
import app.image.loadImage
import app.utils.setClickableText
import app.dialogs.showAlertDialog
import com.alvozo.fragments.profile.ProfileTabFragment
import java.io.File
import java.util.ArrayList
import kotlinx.coroutines.launch

/**
 * The model the page's save button submits through (OnClickHandler): the fragment-scoped one, whose
 * states the page observes; the activity-shared one only carries the reload signal.
 */
val ProfileEditFragment.profileViewModel: ProfileViewModel get() = getProfileViewModel()

/**
 * Implements the permission listener so the camera PermissionRequester can call back into
 * onPermissionsResult.
 */
class ProfileEditFragment : HiltBaseScreenFragment<ProfileEditBinding>(), PermissionsResultListener {

    // Holds the initial profile's yearOfBirth, copied in bindProfile and written as-is into
    // ageInput.
    var age: Int? = null
    var isEditing: Boolean? = false
    var photoUri: Uri? = null
    var photoFile: File? = null
    // Lazy fragment-scoped delegate read by getProfileViewModel, so this model is separate from
    // the activity-shared one below.
    private val viewModelDelegate = viewModels<ProfileViewModel>()

    // Shared with the hosting activity
    @get:JvmName("getSharedProfileViewModel")
    private val profileViewModel by activityViewModels<ProfileViewModel>()

    /**
     * Camera permission for the profile photo; first read in setupViews, before the fragment
     * starts, as activity-result registration requires.
     */
    val autoSaveHelper = lazy {
        // Registering this fragment as listener is what routes the permission outcome to
        // onPermissionsResult.
        PermissionRequester(this, Manifest.permission.CAMERA).also { it.addListener(this) }
    }

    // A single instance serves all six views wired in setupObservers.
    private val clickHandler = OnClickHandler(this, 12)

    override fun refreshData() {
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ProfileEditBinding {
        return ProfileEditBinding.inflate(layoutInflater)
    }

    override fun setupListeners() {
        // Fires when a result is set under this key on this fragment's parent FragmentManager.
        setFragmentResultListener("profile_data_edited", ProfileEditedResultListener(this, 6))
        // Here the unqualified name resolves to the private activity-scoped member, not the
        // extension, so only this observer watches the shared model; the rest watch the
        // fragment-scoped one.
        profileViewModel.profileResultExposed.observe(viewLifecycleOwner, ProfileObserver2(this, 0))
        getProfileViewModel().profileErrorsExposed.observe(viewLifecycleOwner, ProfileObserver2(this, 1))
        getProfileViewModel().refreshStateExposed.observe(viewLifecycleOwner, ProfileObserver2(this, 2))
        getProfileViewModel().uploadState.observe(viewLifecycleOwner, ProfileObserver2(this, 3))
        getProfileViewModel().combinedStateExposed.observe(viewLifecycleOwner, ProfileObserver2(this, 4))
        getProfileViewModel().validationStateExposed.observe(viewLifecycleOwner, ProfileObserver2(this, 5))
    }

    override fun setupViews() {
        // Keeps the form clear of the system bars (bottom navigation).
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            v.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
            insets
        }
        autoSaveHelper.value
        // Initial state, buttons are hidden
        setButtonsVisible(false)
        // Runs after the buttons are hidden, so filling the fields does not show them.
        bindProfile()
    }

    override fun setupObservers() {
        binding.btnCancel.setOnClickListener(clickHandler)
        binding.btnUpdate.setOnClickListener(clickHandler)
        binding.editPhotoButton.setOnClickListener(clickHandler)
        binding.ageInput.setOnClickListener(clickHandler)
        binding.photoLayout.setOnClickListener(clickHandler)
        binding.phoneText.setOnClickListener(clickHandler)
        ViewInflater.addTextWatcher(binding.firstNameInput, ProfileFieldWatcher2(this, 1))
        ViewInflater.addTextWatcher(binding.lastNameInput, ProfileFieldWatcher2(this, 2))
        ViewInflater.addTextWatcher(binding.emailInput, ProfileFieldWatcher2(this, 3))
        // A second watcher on the same email field, so both run on every email change.
        ViewInflater.addTextWatcher(binding.emailInput, ProfileFieldWatcher2(this, 0))
        
        // Only set click listener when the user is known not to be subscribed
        if ((parentFragment as ProfileTabFragment).initialProfile.isEmailSubscribed == false) {
            binding.emailOptInCheckbox.setOnClickListener(FragmentClickListener(this, 1))
        }
        // Registered whether or not the user is subscribed, unlike the click listener above.
        binding.emailOptInCheckbox.setOnCheckedChangeListener(CheckedChangeForwarder(this, 0))
        (parentFragment as ProfileTabFragment).isAddressTabSelected = false
        // Sets the checkbox's clickability from the email text that is already in the field.
        updateSaveButtonState()
    }
    
    fun updateSaveButtonState() {
        // If user is already subscribed to emails, don't apply validations for email opt-in
        if ((parentFragment as ProfileTabFragment).initialProfile.isEmailSubscribed == true) {
            binding.emailOptInCheckbox.isClickable = false
            binding.emailOptInCheckbox.isFocusable = false
            return
        }

        // Whitespace is trimmed, so an email of only spaces counts as empty and leaves the
        // checkbox unclickable.
        val currentEmail = binding.emailInput.text?.trim().toString()
        val hasEmail = currentEmail.isNotEmpty()

        // Use same condition for both click and focus
        binding.emailOptInCheckbox.isClickable = hasEmail
        binding.emailOptInCheckbox.isFocusable = hasEmail
    }

    /** Ends the state layout's progress once a save or upload has finished. */
    fun hideLoading() = binding.statusView.hideProgress(emptyList<Int>())

    // GONE rather than INVISIBLE, so hidden buttons take no layout space.
    fun setButtonsVisible(visible: Boolean) {
        binding.btnCancel.visibility = if (visible) View.VISIBLE else View.GONE
        binding.btnUpdate.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Fills the form from the parent's profile and the stored customer profile.
     */
    fun bindProfile() {
        binding.firstNameInput.setText((parentFragment as ProfileTabFragment).initialProfile.firstName?.trim())
        binding.lastNameInput.setText((parentFragment as ProfileTabFragment).initialProfile.lastName?.trim())
        binding.dialCodeInput.text = preference.getProfile()?.dialCode

        binding.emailOptInCheckbox.isChecked = (parentFragment as ProfileTabFragment).initialProfile.isEmailSubscribed == true
        // The stored profile's flag wins; the checkbox state is used only when the stored profile
        // or its flag is null, e.g. no stored flag and initialProfile subscribed shows the hint.
        binding.subscribeHint.isVisible = preference.getProfile()?.isEmailSubscribed
            ?: binding.emailOptInCheckbox.isChecked
        binding.emailInput.setText((parentFragment as ProfileTabFragment).initialProfile.email.orEmpty())
        age = if ((parentFragment as ProfileTabFragment).initialProfile.yearOfBirth != null) (parentFragment as ProfileTabFragment).initialProfile.yearOfBirth else null
        val currentAge = age
        if (currentAge != null) {
            // A failure here is printed and skipped, so the rest of the form still binds.
            try {
                binding.ageInput.setText(currentAge.toString())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // With no stored picture, an empty path is passed and the default drawable is used as the
        // placeholder.
        requestManager.loadImage(
            binding.profileImage,
            preference.getProfile()?.profilePicture.orEmpty(),
            R.drawable.ic_profile_default
        )
        // Dims the photo to 70% opacity.
        binding.profileImage.alpha = 0.7f
        // Uses "US" as the default country when formatting the stored phone.
        binding.phoneText.text = PhoneNumberUtils.formatNumber(
            preference.getProfile()?.phone.toString(),
            "US"
        )
        // Makes the hint text tappable, handled by the listener with index 0.
        binding.subscribeHint.setClickableText(
            getString(R.string.cu_opt_in_subscribe_hint) to FragmentClickListener(this, 0)
        )
        // Recomputed here because the email field was just replaced.
        updateSaveButtonState()
    }

    var minBirthYear: Int? = null
    var maxBirthYear: Int? = null

    // Runs once per fragment instance, not on each view recreation.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (parentFragment as ProfileTabFragment).searchQuery = preference.getProfile()?.email.orEmpty()
        if (!preference.isGuest()) {
            val viewModel = getProfileViewModel()
            // Loading state is set before the launch, so refreshState observers see loading before
            // the fetch result.
            viewModel.refreshState.value = LoadingState()
            // Launched in viewModelScope, so the fetch outlives the view and stops only when the
            // model is cleared.
            viewModel.viewModelScope.launch(block = FetchSecondaryValue(viewModel, null))
        }
    }

    // Registered at construction, before the fragment is created, as the Activity Result API
    // requires; TakePicture reports a Boolean for success.
    val cameraLauncher = registerForActivityResult(ActivityResultContracts.TakePicture(
    )) { result ->
        CropResultHandler(this, 0).onActivityResult(result)
    }

    // Each launcher creates its own CropResultHandler with a distinct index, so one handler class
    // serves camera, crop and media picker results.
    val galleryLauncher = registerForActivityResult(CropImageContract()
    ) { result ->
        CropResultHandler(this, 1).onActivityResult(result)
    }

    // PickVisualMedia returns a null Uri when the user cancels.
    val pickFileLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()
    ) { result ->
        CropResultHandler(this, 2).onActivityResult(result)
    }

    override fun onResume() {
        super.onResume()
        // Rebinds only when the parent reports addresses loaded or the address tab selected, which
        // discards edits made before the pause.
        if ((parentFragment as ProfileTabFragment).addressLoaded || (parentFragment as ProfileTabFragment).isAddressTabSelected) {
            bindProfile()
        }
        // The buttons follow the same condition, so they are hidden whenever the rebind is
        // skipped.
        setButtonsVisible((parentFragment as ProfileTabFragment).addressLoaded || (parentFragment as ProfileTabFragment).isAddressTabSelected)
    }

    // Returns the fragment-scoped model, not the activity-shared member of the same type.
    fun getProfileViewModel(): ProfileViewModel {
        return viewModelDelegate.value
    }

    override fun onPermissionsResult(grantedPermissions: List<PermissionStatus>) {
        // Denial is checked first; a result that is neither denied nor all granted does nothing.
        if (grantedPermissions.isDenied()) {
            Toast.makeText(requireContext(), R.string.cd_profile_not_skip, Toast.LENGTH_SHORT).show()
        } else if (grantedPermissions.allGranted()) {
            // Guards childFragmentManager, which throws once the fragment is no longer attached.
            if (isAdded) {
                val photoSourceDialog = PhotoSourceDialog()

                val editProfileDialogLambda = EditProfileDialogLambda(this, 23)
                // The dialog reports the chosen photo source back through this host object.
                photoSourceDialog.host = editProfileDialogLambda
                photoSourceDialog.show(
                    childFragmentManager,
                    PhotoSourceDialog::class.java.simpleName
                )
            }
        }
    }

    // Shows nothing when selectedYear is null, because the dialog is only built for a non-null
    // year.
    fun showYearPicker(
        selectedYear: Int?,
        minYear: Int,
        maxYear: Int,
    ) {
        var dialog: YearPickerDialog? = null
        if (selectedYear != null) {
            selectedYear.let {
                dialog = YearPickerDialog(
                    requireActivity(),
                    YearSelectListener(this, 7),
                    it
                )
            }
        }
        dialog?.apply {
            isDateStyle = true
            try {
                // If minYear is greater than maxYear, e.g. 2010 and 2005, require throws; the
                // catch prints it and no dialog appears.
                require(
                    minYear <= maxYear
                ) { "Minimum year should be less then Maximum year" }
                this.minYear = minYear
                this.maxYear = maxYear
                selectedYear?.let { mSelectedYear = it }
                build().show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // The file may be null and is passed unchanged to the Continue listener; Cancel uses the
    // dismiss listener.
    fun showPhotoDialog(
        file: File?
    ) {
        requireActivity().showAlertDialog(
            R.string.cd_profile_loyalty_label,
            0,
            true,
            R.string.btn_continue,
            DeleteFileClickListener(this, file),
            R.string.cancel,
            OnBoardingDismissListener(0)
        )
    }

}
