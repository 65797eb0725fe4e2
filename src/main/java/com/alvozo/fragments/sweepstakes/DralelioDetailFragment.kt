package com.alvozo.fragments.sweepstakes

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import com.alvozo.R
import com.alvozo.activity.HomeActivity
import com.alvozo.databinding.DralelioDetailBinding
import com.alvozo.model.response.DralelioListingResponse.Dralelio
import com.alvozo.model.response.DralelioParticipation
import com.alvozo.widget.ApiViewStateConstraintLayout
import app.account.SearchViewModel2
import app.image.ImageLoader
import app.clicks.FragmentResultListener as FragmentResultHandler
import app.onboarding.AndroidCompat
import app.session.UserProfileStore
import app.dralelio.DetailClickListener
import app.dralelio.HiltDralelioDetailFragment
import app.dralelio.DralelioDetailObserver

/**
 * Shows a dralelio with its participation state and actions.
 */
class DralelioDetailFragment : HiltDralelioDetailFragment<DralelioDetailBinding>() {

    /**
     * These four are filled from the navigation arguments in onCreate.
     */
    var dralelioId: Int? = null
    var storeId: Int? = null
    var cameFrom: String? = null
    var dralelio: Dralelio? = null

    val viewModel: SearchViewModel2 by viewModels()

    val clickListener = DetailClickListener(this)

    /**
     * Read navigation arguments and load the dralelio when opened from a notification.
     *
     * @param savedInstanceState previous saved instance state, if any.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            dralelioId = if (bundle.containsKey("dralelio_id")) bundle.getInt("dralelio_id") else null
            storeId = bundle.getInt("store_id")
            cameFrom = bundle.getString("CAME_FROM")
            // Only read when present, so a bundle without the parcel leaves dralelio null.
            if (bundle.containsKey("dralelio_data")) {
                // API 33 and up use the typed lookup. Older releases use the deprecated untyped
                // call, where a value of another type becomes null through the safe cast.
                dralelio = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    AndroidCompat.getDralelioData(bundle) as Dralelio?
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelable<Parcelable>("dralelio_data") as? Dralelio
                }
            }
        }

        // History is loaded only for signed-in users who arrive from a notification. Guests and
        // other entry points rely on the dralelio passed in the arguments.
        if (!(preference as UserProfileStore).isGuest() && cameFrom == "notification") {
            if (dralelioId == null) {
                closeIfPossible()
            } else {
                // Uses the preferred store's id, not the store_id argument.
                viewModel.loadHistory((preference as UserProfileStore).preferredStore.id, dralelioId ?: 0)
            }
        }
    }

    /**
     * Log analytics screen view.
     */
    override fun refreshData() {
        firebaseManager.logScreen("dralelio_detail", "DralelioDetailFragment")
    }

    /**
     * Bind click handlers for primary actions in the detail screen.
     */
    override fun setupObservers() {
        binding.button.setOnClickListener(clickListener)
        binding.learnMore.setOnClickListener(clickListener)
        binding.link.setOnClickListener(clickListener)
    }

    /**
     * Observe participation results and view model updates.
     */
    override fun setupListeners() {
        // DralelioSuccessFragment sets this key with has_participated = true. Both go through
        // the parent fragment manager, so the two screens must share it.
        setFragmentResultListener("dralelio_details", FragmentResultHandler(this, 10))

        // Both observers are bound to the view's lifecycle, so they go with each view.
        viewModel.detailFlow.observe(viewLifecycleOwner, DralelioDetailObserver(this, 0))
        viewModel.searchFlow.observe(viewLifecycleOwner, DralelioDetailObserver(this, 1))
    }

    /**
     * Configure initial detail view state and header content.
     */
    override fun setupViews() {
        (requireActivity() as HomeActivity).hideSheetContent()
        (requireActivity() as HomeActivity).updateHeaderVisibility()
        (requireActivity() as HomeActivity).setToolbarTitle(getString(R.string.title_sweepstakes_detail), true)

        // When no dralelio came in the arguments, nothing is bound here.
        dralelio?.let { bindDralelio(it) }
    }

    /**
     * Inflate dralelio detail layout and bind view IDs to [DralelioDetailBinding].
     *
     * @param inflater inflater used to inflate the layout.
     * @param container optional parent view group for the inflated layout.
     * @return inflated [DralelioDetailBinding].
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DralelioDetailBinding {
        val root = layoutInflater.inflate(R.layout.dralelio_detail, null, false)
        val button = ViewBindings.findChildViewById<AppCompatButton>(root, R.id.button)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.button)}")

        // The root also serves as apiView; both binding fields point to the same view.
        val layout = root as ApiViewStateConstraintLayout

        ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.buttonContainer)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.buttonContainer)}")

        ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.icon)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.icon)}")

        val image = ViewBindings.findChildViewById<ShapeableImageView>(root, R.id.image)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.image)}")

        ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.linearTitleContainer)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.linearTitleContainer)}")

        ViewBindings.findChildViewById<NestedScrollView>(root, R.id.nested)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.nested)}")

        val link = ViewBindings.findChildViewById<MaterialTextView>(root, R.id.link)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.link)}")

        ViewBindings.findChildViewById<MaterialTextView>(root, R.id.subtitle)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.subtitle)}")

        val description = ViewBindings.findChildViewById<MaterialTextView>(root, R.id.description)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.description)}")

        val name = ViewBindings.findChildViewById<MaterialTextView>(root, R.id.name)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.name)}")

        val learnMore = ViewBindings.findChildViewById<MaterialTextView>(root, R.id.learnMore)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.learnMore)}")

        return DralelioDetailBinding(
            root = layout,
            button = button,
            apiView = layout,
            image = image,
            link = link,
            description = description,
            name = name,
            learnMore = learnMore
        )
    }

    /**
     * Populate UI with selected dralelio fields and CTA state.
     *
     * @param dralelio selected dralelio data to bind into the UI.
     */
    fun bindDralelio(dralelio: Dralelio?) {
        binding.name.text = dralelio?.name

        binding.description.text = dralelio?.description
        // Trimmed so that a title made only of whitespace hides the link, like a null or empty
        // one.
        val link = dralelio?.additionalEntryButtonTitle?.trim()

        // A blank title hides the link and clears its text. Otherwise the title is shown
        // underlined through a <u> tag.
        val htmlString = if(link.isNullOrEmpty()) {
            binding.link.visibility = View.GONE
            ""
        } else {
            binding.link.visibility = View.VISIBLE
            Html.fromHtml(
                "<u>$link</u>",
                Html.FROM_HTML_MODE_LEGACY
            )
        }
        binding.link.text = htmlString
        // A missing image is passed as an empty string, together with the placeholder drawable.
        val imageBending = dralelio?.image ?: ""
        ImageLoader.load(requestManager = requestManager, imageView = binding.image, image = imageBending, placeholderId = R.drawable.swipestake_placeholder)

        // Received and manual-required states leave the button tappable. Manually-participated
        // shows a disabled thank-you. NONE hides the button.
        when(dralelio?.userParticipationState) {
            DralelioParticipation.TRANSACTION_ENTRY_RECEIVED -> {
                binding.button.visibility = View.VISIBLE
                binding.button.isEnabled = true
                binding.button.text = getString(R.string.received_sweepstakes)
            }
            DralelioParticipation.MANUAL_PARTICIPATION_REQUIRED -> {
                binding.button.visibility = View.VISIBLE
                binding.button.isEnabled = true
                binding.button.text = getString(R.string.first_name_last_name)
            }
            DralelioParticipation.MANUALLY_PARTICIPATED -> {
                binding.button.visibility = View.VISIBLE
                binding.button.isEnabled = false
                binding.button.text = getString(R.string.thank_you_for_registering)
            }
            DralelioParticipation.NONE -> {
                binding.button.visibility = View.GONE
            }
            // A null state leaves the button's visibility, enabled flag and text as they were.
            null -> {}
        }
    }

    /**
     * Close this fragment if it is added and its state is not saved.
     */
    fun closeIfPossible() {
        // Popping after onSaveInstanceState would run a fragment transaction on saved state. In
        // that case, or when detached, the close is skipped entirely.
        if (isAdded && !isStateSaved) {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }
}
