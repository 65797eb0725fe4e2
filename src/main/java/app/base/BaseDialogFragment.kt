/*
 * A base for bottom-sheet dialog fragments backed by a view binding. It fixes the theme and makes
 * each sheet open fully expanded through BottomSheetShowListener. The binding lives from
 * onCreateView to onDestroyView, and setupViews then setupObservers run once the view exists.
 */
package app.base

import androidx.viewbinding.ViewBinding
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alvozo.R
import app.loyalty.FilterPrefs
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import javax.inject.Inject

abstract class BaseDialogFragment<B : ViewBinding> : BottomSheetDialogFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    var binding: B? = null
    abstract fun setupObservers()
    abstract fun setupViews()

    @Inject
    lateinit var filterManager: FilterPrefs
    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): B

    final override fun getTheme(): Int {
        return R.style.CustomBottomSheetDialogTheme
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BottomSheetDialog(requireContext(), theme)
    }

    /**
     * Expansion waits for the show event, because the sheet container is only available once the
     * dialog is shown.
     */
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        dialog.setOnShowListener(BottomSheetShowListener(dialog))
        return dialog
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = createBinding(inflater, container)
        return binding!!.root
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference stops the fragment from holding a destroyed view hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupObservers()
    }
}
