/*
 * Bottom-sheet dialog fragment that shows a list of countries read from the countries.json asset,
 * with a search view above it. onCreate parses the asset with Gson and builds the CountryAdapter
 * before any view exists; onCreateView inflates the binding, and onViewCreated attaches the list,
 * a SearchQueryListener and a CountryItemClickListener to that adapter. The binding is held only
 * between onCreateView and onDestroyView. A CountryPickerShowListener is attached to the dialog
 * when it is created.
 */
package com.alvozo.base.utils.countrypicker

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alvozo.R
import com.alvozo.databinding.BottomSheetCountryCodePickerBinding

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import java.io.IOException

@AndroidEntryPoint
class CountryPickerBottomSheet : BottomSheetDialogFragment() {

    private var binding: BottomSheetCountryCodePickerBinding? = null
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var adapter: CountryAdapter? = null
    private var countries: List<Country> = ArrayList()
    private val countryClickListener = CountryClickListener()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ThemeOverlayBottomSheetDialog)
        countries = readCountryJSON()
        // The adapter gets its own ArrayList copy of the parsed list, so changes it makes to that
        // list do not alter countries.
        adapter = CountryAdapter(countries.toCollection(ArrayList()), countryClickListener)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        dialog.setOnShowListener(CountryPickerShowListener(dialog, this))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = BottomSheetCountryCodePickerBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment keeps no reference to the destroyed view hierarchy; view code
        // reads it only through binding?.let.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let { binding ->

            binding.searchView.requestFocus()

            binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context)
            binding.recyclerView.adapter = adapter

            binding.searchView.setOnQueryTextListener(SearchQueryListener(this))
            // Replaces the countryClickListener the adapter was built with in onCreate, so item
            // clicks go to CountryItemClickListener once the view exists.
            adapter?.clickListener = CountryItemClickListener(this)
        }
    }

    /**
     * A named subclass keeps the MutableList<Country> type argument available at run time, which
     * Gson needs to build Country elements.
     */
    class CountryListTypeToken : TypeToken<MutableList<Country>>()

    private fun readCountryJSON(): List<Country> {
        var countryJSONString: String? = null
        try {
            countryJSONString = requireContext().assets.open("countries.json")
                .bufferedReader()
                .use { it.readText() }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        val type = CountryListTypeToken().type
        return Gson().fromJson(countryJSONString, type)
    }
}
