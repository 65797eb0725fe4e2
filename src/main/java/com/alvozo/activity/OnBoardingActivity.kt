package com.alvozo.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.Settings

import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

import apptentive.com.android.feedback.ApptentiveActivityInfo

import app.activity.BaseInjectedActivity
import app.fragments.SwitchingBackPressedCallback
import app.session.PreferenceStore

import com.alvozo.R
import com.alvozo.databinding.ActivityOnboardingBinding

import update.InAppUpdateHelper

/**
 * Onboarding host: create account, sign in, OTP, password reset, e-mail, store choice. The
 * graph (res/xml/onboarding_graph.xml) starts at create account; `CAME_FROM` or `msg` =
 * `nav_to_sign_in` switches to sign in.
 */
class OnBoardingActivity : BaseInjectedActivity(2), ApptentiveActivityInfo {
    private var lifecycleHelper: InAppUpdateHelper? = null
    lateinit var navController: NavController

    override fun setupListeners() {
        onBackPressedDispatcher.addCallback(this, SwitchingBackPressedCallback(this, 5))
    }

    override fun setupObservers() {

    }


    override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The switch to sign-in happens when either the CAME_FROM extra or a "msg" extra
            // equals nav_to_sign_in. It also requires the graph to be on createAccountFragment, so
            // any other start destination is left alone.
            if (intent.getStringExtra("CAME_FROM")=="nav_to_sign_in"
                                    ||intent?.extras?.getString("msg")=="nav_to_sign_in") {
                if (navController.currentDestination?.id == R.id.createAccountFragment) {
                    navController.navigate(R.id.action_createAccountFragment_to_signInFragment)
                }
            }
        lifecycleHelper =  InAppUpdateHelper(this)

        // The ANDROID_ID is saved only when the stored device id is empty, so an existing value is
        // never overwritten.
        if (PreferenceStore.getString("device_unique_id", "").length==0)
            preference.putString("device_unique_id", Settings.Secure.getString(contentResolver,Settings.Secure.ANDROID_ID))
    }

    override fun onResume() {
        super.onResume()
        lifecycleHelper?.checkForUpdates()
    }
    override fun onStop() {
        super.onStop()
        val helper = lifecycleHelper
        if (helper != null) {
            helper.updateManager?.unregisterListener(helper.updateListener)
        }
    }

    /** Sets the onboarding graph on the nav host (aapt v1 has no navigation type: it is an xml resource). */
    override fun setupViews() {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController
        navController.graph = navController.navInflater.inflate(R.xml.onboarding_graph)
    }

    override fun refreshData() {
    }

    override fun createBinding(): ActivityOnboardingBinding = ActivityOnboardingBinding.inflate(layoutInflater)

    /** Closes the keyboard before the back navigation of SwitchingBackPressedCallback kind 5. */
    fun onNavigateBack() {
        onClick(null)
    }

    /** Closes the keyboard before a screen change. */
    /** The injected preference store, for the onboarding callbacks. */
    fun preferenceStore() = preference

    fun prepareNavigation() {
        onClick(currentFocus)
        currentFocus?.clearFocus()
    }

    fun navigateToHome() {
        val intent = Intent(this, HomeActivity::class.java)
        // Clearing the task keeps back from returning to onboarding after home opens.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }
    override fun getApptentiveActivityInfo(): Activity = this

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
