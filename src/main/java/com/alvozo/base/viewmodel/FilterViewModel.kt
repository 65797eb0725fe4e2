/*
 * loadFilters posts a fresh LoadingState to _filtersState, which filtersState aliases, then
 * launches loadFilterList in viewModelScope.
 */
package com.alvozo.base.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import livedata.EventLiveData
import network.ApiService
import network.LoadingState
import preference.PreferenceStore

class FilterViewModel(
    val api: ApiService,
    preference: PreferenceStore,
) : ViewModel() {

    val filters = arrayListOf<Any>()
    val filterLoadingState = EventLiveData<Unit>()

    // UI state
    val _filtersState = EventLiveData<LoadingState>()
    val filtersState = _filtersState

    fun loadFilters() {
        _filtersState.value = LoadingState()
        viewModelScope.launch { loadFilterList() }
    }
}
