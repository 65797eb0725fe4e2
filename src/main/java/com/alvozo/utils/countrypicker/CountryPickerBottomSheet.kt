/*
 * Bottom sheet dialog that lists countries parsed from a bundled JSON asset and lets the user
 * narrow them by typing. onCreate parses the asset and builds the adapter before any view exists,
 * so the adapter is kept when the view is re-created. onCreateDialog opens the sheet fully
 * expanded, and onCreateView inflates the binding that is held until onDestroyView. onViewCreated
 * attaches the adapter and wires the search box, where each query change launches filterCountries
 * with this fragment on a main-thread coroutine scope.
 */
package com.alvozo.utils.countrypicker

import app.hilt.fragments.ViewClickHandler as AdapterCallback

import com.alvozo.model.response.Country
import app.countrypicker.CountryAdapter
import app.countrypicker.CountryListType

import com.alvozo.databinding.FragmentCountryPickerBinding

import app.fragments.SwitchingInvokable as ItemCountChangeListener

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import java.io.IOException
import com.alvozo.R
import app.countrypicker.filterCountries
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CountryPickerBottomSheet : BottomSheetDialogFragment() {

    var binding: FragmentCountryPickerBinding? = null
    var countries: List<Country> = ArrayList()
    var adapter: CountryAdapter? = null
    /**
     * SupervisorJob keeps one failed filter coroutine from cancelling the others, and
     * Dispatchers.Main runs them on the UI thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val adapterCallback = AdapterCallback(1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CountryPickerTheme)

        // Load countries once
        countries = loadCountriesFromAssets()
        // The adapter receives its own ArrayList copy, separate from countries.
        adapter = CountryAdapter(countries.toCollection(ArrayList()), adapterCallback)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        // Sheet behaviour is set once the dialog is shown, when its sheet container can be looked
        // up.
        dialog.setOnShowListener {
            val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            val behavior = BottomSheetBehavior.from(bottomSheet!!)

            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // With skipCollapsed, dragging the sheet down hides it instead of stopping at peek
            // height.
            behavior.skipCollapsed = true
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentCountryPickerBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The local copy allows a smart cast, since the binding property is a mutable var.
        val binding = binding
        if (binding != null) {
            binding.searchView.requestFocus()

            binding.countryRecyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                // The qualifier makes the right side the fragment's adapter rather than
                // RecyclerView.adapter from apply.
                adapter = this@CountryPickerBottomSheet.adapter
            }

            binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?) = false
                override fun onQueryTextChange(newText: String?): Boolean {
                    // Null text becomes an empty string, and each keystroke launches a separate
                    // filter coroutine.
                    scope.launch { filterCountries(newText.orEmpty(), this@CountryPickerBottomSheet) }
                    return true
                }
            })

            adapter?.listener = ItemCountChangeListener(this, 7)
        }
    }

    private fun loadCountriesFromAssets(): List<Country> {
        // A missing or unreadable asset leaves the JSON null
        val json = try {
            val inputStream = requireContext().assets.open("countries.json")
            // use closes the reader after the whole asset has been read as text.
            inputStream.bufferedReader().use { it.readText() }
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }

        val type = CountryListType().type
        return Gson().fromJson(json, type)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment outlives its view, so the binding is dropped to stop holding destroyed
        // views.
        binding = null
    }
}
