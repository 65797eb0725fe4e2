package com.alvozo.fragments.referral

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.ApiResult

/**
 * [InviteFragment]'s view model: the offers state it observes. The main API has no invite or
 * offers call, so nothing posts to it.
 */
class InviteViewModel : ViewModel() {
    val offersState = MutableLiveData<ApiResult>()
}
