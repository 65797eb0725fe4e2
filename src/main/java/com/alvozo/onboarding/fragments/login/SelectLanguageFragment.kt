/*
 * Shows the language selection screen, where the only wired behaviour is the next button, handled
 * by a NextClickListener. The fragment observes no view model state and sets up no extra content.
 * createBinding checks that the logo, radio group, English and Spanish buttons and title exist,
 * but it keeps only the root and the next button in the binding.
 */
package com.alvozo.onboarding.fragments.login

import actions.NextClickListener
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.d_2
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.textview.MaterialTextView
import com.alvozo.R
import com.alvozo.base.widget.ApiViewStateConstraintLayout
import databinding.FragmentSelectLanguageBinding
import login.SelectLanguageBaseFragment

class SelectLanguageFragment : SelectLanguageBaseFragment<FragmentSelectLanguageBinding>() {

    /**
     * Created together with the fragment and attached to btnNext in setupViews.
     */
    private val nextClickListener = NextClickListener(2)

    override fun setupViews() {
        binding.btnNext.setOnClickListener(nextClickListener)
    }

    override fun observeViewModels() {

    }

    override fun setupContent() {
    }


    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSelectLanguageBinding {
        val view = inflater.inflate(R.layout.fragment_select_language, container, false)
        // Look up every required child view; the first one missing is reported
        var viewId = R.id.btnNext
        // Runs once; a missing view breaks out with viewId still holding its id, which the throw
        // below turns into a resource name for the message.
        lookup@ do {
            val btnNext = d_2.l(view, viewId) as AppCompatButton? ?: break@lookup
            viewId = R.id.ivLogo
            d_2.l(view, viewId) as AppCompatImageView? ?: break@lookup
            viewId = R.id.radioGroup
            d_2.l(view, viewId) as RadioGroup? ?: break@lookup
            viewId = R.id.rbEnglish
            d_2.l(view, viewId) as MaterialRadioButton? ?: break@lookup
            viewId = R.id.rbSpanish
            d_2.l(view, viewId) as MaterialRadioButton? ?: break@lookup
            viewId = R.id.tvLblLogin
            d_2.l(view, viewId) as MaterialTextView? ?: break@lookup
            // The inflated view itself becomes the binding root and must be an
            // ApiViewStateConstraintLayout, or the cast throws ClassCastException.
            return FragmentSelectLanguageBinding(view as ApiViewStateConstraintLayout, btnNext)
        } while (false)
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(viewId)
        )
    }
}
