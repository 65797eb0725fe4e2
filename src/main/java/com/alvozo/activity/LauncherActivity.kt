package com.alvozo.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View

import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.lifecycleScope

import app.activity.BaseInjectedActivity
import app.activity.LauncherBranchLinkAction
import app.activity.LauncherInitCoroutine
import app.activity.LauncherObserver
import app.activity.LauncherViewModel
import app.activity.LauncherViewModelProvider
import app.clicks.OnClickHandler
import app.session.PreferenceStore

import com.alvozo.R
import com.alvozo.databinding.ActivityLauncherBinding

import io.branch.referral.Branch

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Splash screen that decides where the app opens: the maintenance screen, home, or onboarding.
 * Start-up runs once the Branch session callback has arrived: [LauncherViewModel.initialize]
 * checks maintenance, and [route] then refreshes the session or opens onboarding.
 */
class LauncherActivity : BaseInjectedActivity(1) {
    @Suppress("UNCHECKED_CAST")
    val viewModel: LauncherViewModel by ViewModelLazy(
        LauncherViewModel::class,
        LauncherViewModelProvider(this, 1) as () -> ViewModelStore,
        LauncherViewModelProvider(this, 0) as () -> ViewModelProvider.Factory,
        LauncherViewModelProvider(this, 2) as () -> CreationExtras
    )

    override fun createBinding(): ActivityLauncherBinding = ActivityLauncherBinding.inflate(layoutInflater)

    override fun setupListeners() {
        (binding as ActivityLauncherBinding).btnPrimary.setOnClickListener(OnClickHandler(this, 22))
    }

    override fun setupObservers() {
        viewModel.statusMessage.observe(this, LauncherObserver(this, 0))
        viewModel.sessionState.observe(this, LauncherObserver(this, 1))
        viewModel.maintenanceState.observe(this, LauncherObserver(this, 2))
    }

    override fun refreshData() {
    }

    override fun setupViews() {
        val androidId = Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
        // Emulators and rooted devices get a blocking dialog instead of the start-up flow
        if (Build.PRODUCT.contains("sdk") || Build.HARDWARE.contains("goldfish") ||
            Build.HARDWARE.contains("ranchu") || androidId == null || (Build.TAGS != null && Build.TAGS.contains("test-keys")) ||
            File("/system/app/Superuser.apk").exists() || File("/system/xbin/su").exists()
        ) {
            deviceBlocked = true
            androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle(R.string.str_emulator_found_title)
                .setMessage(R.string.str_emulator_found)
                .setCancelable(false)
                .setPositiveButton(R.string.button_ok) { _, _ -> finish() }
                .show()
            // Returning here means start-up never runs; only the button's finish() ends the
            // activity.
            return
        }
    }

    /** True when the device gate stopped start-up. */
    private var deviceBlocked = false

    override fun onStart() {
        super.onStart()
        if (deviceBlocked) return
        startSession(false)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (!deviceBlocked) startSession(true)
    }

    /**
     * Opens the Branch session; its callback hands the link data to the branch manager and starts
     * [LauncherViewModel.initialize]. Without a Branch instance start-up goes ahead at once.
     */
    private fun startSession(reInit: Boolean) {
        if (Branch.getInstance() == null) {
            lifecycleScope.launch { viewModel.initialize() }
            return
        }
        val builder = Branch.sessionBuilder(this).withCallback { referringParams, _ ->
            LauncherBranchLinkAction(this, if (reInit) 1 else 0).invoke(referringParams)
            @Suppress("UNCHECKED_CAST")
            lifecycleScope.launch(block = LauncherInitCoroutine(this@LauncherActivity, null) as suspend CoroutineScope.() -> Unit)
        }.withData(intent?.data)
        if (reInit) builder.reInit() else builder.init()
    }

    /** Shows the no-internet state with its retry button (OnClickHandler kind 22). */
    fun showError() = with(binding as ActivityLauncherBinding) {
        progressBar.visibility = View.GONE
        tvErrorTitle.visibility = View.VISIBLE
        tvErrorMessage.visibility = View.VISIBLE
        btnPrimary.visibility = View.VISIBLE
    }

    /** Hides the error state again while start-up is retried. */
    fun hideError() = with(binding as ActivityLauncherBinding) {
        progressBar.visibility = View.VISIBLE
        tvErrorTitle.visibility = View.GONE
        tvErrorMessage.visibility = View.GONE
        btnPrimary.visibility = View.GONE
    }

    fun navigateToOnBoarding() {
        // The guest flag is stored as the string "false", not as a boolean.
        preference.putString("pref_is_guest_login", false.toString())
        val intent = Intent(this, OnBoardingActivity::class.java)
        // OnBoardingActivity reads CAME_FROM. A missing first-time flag counts as true, so a fresh
        // install is sent to account creation.
        intent.putExtra(
            "CAME_FROM",
            if (PreferenceStore.getString("pref_is_first_time_open", "true") != "false") {
                "nav_to_create_account"
            }
            else{
                "nav_to_sign_in"
            }
        )
        startActivity(intent)
        finish()
    }

    fun navigateToHome() {
        val intent = Intent(this, HomeActivity::class.java)
        // Home receives the launching intent's extras and, when set, the link URI as its data.
        this.intent.extras?.let { bundle ->
            intent.putExtras(bundle)
        }
        this.intent.data?.let {
            intent.data = it
        }
        startActivity(intent)
        finish()
    }

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Routing once maintenance is off: a signed-in user's session is refreshed (the profile
         * result then picks home or the store alert); a guest with a stored store opens home;
         * everyone else goes to onboarding.
         */
        @JvmStatic
        fun route(activity: LauncherActivity) {
            val token = PreferenceStore.getString("user_access_token", "")
            if (token.isNotEmpty()) activity.viewModel.refreshProfile()
            else {
                // Without a login, home is reached only when a preferred store with an id above
                // zero is saved.
                if ((activity.preference.preferredStore?.id ?: 0) > 0)
                    activity.navigateToHome()
                else activity.navigateToOnBoarding()
            }
        }
    }
}
