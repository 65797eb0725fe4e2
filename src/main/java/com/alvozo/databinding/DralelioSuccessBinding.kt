/*
 * Keeps the root ConstraintLayout and the single button of a success screen, both passed in by the
 * caller; getRoot returns the root as a ConstraintLayout.
 */
package com.alvozo.databinding

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Views of layout `dralelio_success`, bound by DralelioSuccessFragment.createBinding. */
class DralelioSuccessBinding(
    private val root: ConstraintLayout,
    val button: AppCompatButton,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = root
}
