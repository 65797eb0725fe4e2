/*
 * Stores the views of a detail screen exactly as the caller supplies them: an image, texts for the
 * name, description, link and learn-more label, and a button. getRoot returns root, which is a
 * separate parameter from apiView even though both have the same type.
 */
package com.alvozo.databinding

import androidx.appcompat.widget.AppCompatButton
import androidx.viewbinding.ViewBinding
import com.alvozo.widget.ApiViewStateConstraintLayout
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView

/** Views of layout `dralelio_detail`, bound by DralelioDetailFragment.createBinding; apiView is the root. */
class DralelioDetailBinding(
    private val root: ApiViewStateConstraintLayout,
    val button: AppCompatButton,
    val apiView: ApiViewStateConstraintLayout,
    val image: ShapeableImageView,
    val link: MaterialTextView,
    val description: MaterialTextView,
    val name: MaterialTextView,
    val learnMore: MaterialTextView,
) : ViewBinding {
    override fun getRoot(): ApiViewStateConstraintLayout = root
}
