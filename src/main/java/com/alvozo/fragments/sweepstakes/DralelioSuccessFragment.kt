package com.alvozo.fragments.sweepstakes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.textview.MaterialTextView
import com.alvozo.R
import com.alvozo.activity.HomeActivity
import com.alvozo.databinding.DralelioSuccessBinding
import app.clicks.OnClickHandler
import app.dralelio.HiltDralelioSuccessFragment

/**
 * Confirms participation in a dralelio.
 */
class DralelioSuccessFragment : HiltDralelioSuccessFragment<DralelioSuccessBinding>() {

    val doneClickListener = OnClickHandler(this, 19)

    /**
     * Nothing to log for the success screen.
     */
    override fun refreshData() { }

    /**
     * Wire done CTA click listener.
     */
    override fun setupObservers() {
        binding.button.setOnClickListener(doneClickListener)
    }

    /**
     * No observers needed for sweepstakes success screen.
     */
    override fun setupListeners() { }

    /**
     * Prepare success screen header and notify detail screen of participation.
     */
    override fun setupViews() {
        (requireActivity() as HomeActivity).hideAllHeaderViews()
        // The flag tells the detail screen that participation has happened.
        val bundle = Bundle()
        bundle.putBoolean("has_participated", true)
        // Sent from setupViews, so it is sent again each time the view is created. The manager
        // keeps only the latest result per key until a started listener receives it.
        parentFragmentManager.setFragmentResult("dralelio_details", bundle)
    }

    /**
     * Inflate success layout and bind view IDs to [DralelioSuccessBinding].
     *
     * @param inflater inflater used to inflate the layout.
     * @param container optional parent view group for the inflated layout.
     * @return inflated [DralelioSuccessBinding].
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DralelioSuccessBinding {
        val root = layoutInflater.inflate(R.layout.dralelio_success, null, false)
        val button = ViewBindings.findChildViewById<AppCompatButton>(root, R.id.button)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.button)}")

        // These views are only checked for presence; only the button is kept in the binding.
        ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.logo)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.logo)}")

        ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.logout)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.logout)}")

        ViewBindings.findChildViewById<MaterialTextView>(root, R.id.text)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.text)}")

        ViewBindings.findChildViewById<MaterialTextView>(root, R.id.title)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.title)}")

        // Unlike the other dralelio screens, the root is cast to a plain ConstraintLayout. A
        // different root type throws ClassCastException.
        return DralelioSuccessBinding(
            root = root as ConstraintLayout,
            button = button
        )
    }
}
