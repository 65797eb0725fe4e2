package com.alvozo.onboarding.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.Settings

import androidx.navigation.fragment.NavHostFragment

import apptentive.com.android.feedback.ApptentiveActivityInfo

import ba.BaseActivity

import com.google.firebase.messaging.b0_2
import com.alvozo.R
import com.alvozo.home.ui.activities.HomeActivity

import dagger.hilt.android.AndroidEntryPoint

import f6.e_2

import ma.ActivityOnboardingBinding

@AndroidEntryPoint
class OnBoardingActivity : BaseActivity<ActivityOnboardingBinding>(),ApptentiveActivityInfo{
    private var lifecycleHelper: b0_2? = null
    override fun setupListeners() {

    }

    override fun observeViewModel() {

    }


    override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The switch to sign-in happens when either the CAME_FROM extra or a "msg" extra
            // equals nav_to_sign_in. It also requires the graph to be on createAccount, so any
            // other start destination is left alone.
            if (intent.getStringExtra("CAME_FROM")=="nav_to_sign_in"
                                    ||intent?.extras?.getString("msg")=="nav_to_sign_in") {
                // The cast throws if the view with this id is not a NavHostFragment.
                val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
                if (navHostFragment.navController.currentDestination?.id == R.id.createAccount) {
                    (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
                        .navController.navigate(R.id.action_createAccount_to_signInFragment)
                }
            }
        lifecycleHelper =  b0_2(this)

        // The ANDROID_ID is saved only when the stored device id is empty, so an existing value is
        // never overwritten.
        if (sessionManager().deviceUniqueId.length==0)
            sessionManager().preferences.putString("device_unique_id", Settings.Secure.getString(contentResolver,Settings.Secure.ANDROID_ID))
    }
    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onPause() {
        // The screen is tracked on both pause and resume.
        trackScreen()
        super.onPause()
    }
    override fun onResume() {
        super.onResume()
        lifecycleHelper?.w()
        trackScreen()
    }
    override fun onStop() {
        super.onStop()
        val helper = lifecycleHelper
        if (helper != null) {
            (helper.c as e_2?)?.c(helper.d as h6.a_2?)
        }
    }
    override fun bindViews() {

    }

    override fun getViewBinding(): ActivityOnboardingBinding = ActivityOnboardingBinding.inflate(layoutInflater)

    fun navigateToHome() {
        val intent = Intent(this, HomeActivity::class.java)
        // Clearing the task keeps back from returning to onboarding after home opens.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }
    override fun getApptentiveActivityInfo(): Activity = this
}
