package com.alvozo.onboarding.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View

import androidx.activity.viewModels

import ba.BaseActivity

import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.alvozo.R
import com.alvozo.base.viewmodel.AuthViewModel
import com.alvozo.home.ui.activities.HomeActivity

import dagger.hilt.android.AndroidEntryPoint

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import ma.ActivityLauncherBinding

import w9.ApiState

@AndroidEntryPoint
class LauncherActivity : BaseActivity<ActivityLauncherBinding>() {
    val viewModel: AuthViewModel by viewModels()
    var pendingDataUri: Uri? = null
    private val scope = CoroutineScope(Dispatchers.Main)
    private val retryClickListener = View.OnClickListener {
        checkLoginState()
    }

    override fun setupListeners() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A failed Firebase init is only printed, so the dynamic link lookup and start-up still go
        // ahead.
        try { FirebaseApp.initializeApp(this) }
        catch (e:Exception ){e.printStackTrace()}
        handleDynamicLink()
    }

    override fun onDestroy() {
        // Cancelling first stops a pending checkLoginState from running on a destroyed activity.
        scope.cancel()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleDynamicLink()
    }

    override fun observeViewModel() {
        viewModel.errorEvents.observe(this) {
            navigateToOnBoarding()
        }
        viewModel.sendOtpState.observe(
            this,
        ) { sendOtpApiState ->
            when (sendOtpApiState) {
                is ApiState.Success -> {
                    // Logged-in users without a preferred store still go through onboarding.
                    if (sessionManager().hasPreferredStore) navigateToHome()
                    else navigateToOnBoarding()
                }
                is ApiState.Failure -> {
                    // A -1 error code shows the no-internet state, whose retry reruns
                    // checkLoginState; any other failure code goes to onboarding.
                    when (sendOtpApiState.response.error.code) {
                        -1->showNoInternetState()
                        else->navigateToOnBoarding()
                    }
                }

                else -> {
                }
            }
        }
        viewModel.otpVerifyState.observe(this) {
            when (it) {
                is ApiState.Failure -> binding.rootSplash.showGenericCustomErrorMessage(
                    it.response.error.message
                )
                else -> {

                }
            }
        }
    }


    override fun bindViews() {
        val androidId = Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
        // Emulators and rooted devices get a blocking dialog instead of the start-up flow
        if (Build.PRODUCT.contains("sdk") || Build.HARDWARE.contains("goldfish") ||
            Build.HARDWARE.contains("ranchu") || androidId == null || (Build.TAGS != null && Build.TAGS.contains("test-keys")) ||
            File("/system/app/Superuser.apk").exists() || File("/system/xbin/su").exists()
        ) {
            com.bumptech.glide.c_2.K0(
                this,
                R.string.str_emulator_found,
                R.string.str_emulator_found_title,
                false,
                R.string.button_ok,
                { finish() },
                null,
                null,
                480
            )
            // Returning here means checkLoginState never runs; only the passed finish() lambda
            // ends the activity.
            return
        }
        scope.launch {
            checkLoginState()
        }
    }

    override fun getViewBinding(): ActivityLauncherBinding = ActivityLauncherBinding.inflate(layoutInflater)

    private fun checkLoginState() {
        if (sessionManager().isLoggedIn) viewModel.checkAccount()
        else {
            // Without a login, home is reached only when a preferred store with a non-null id is
            // saved.
            if(sessionManager().hasPreferredStore && sessionManager().preferredStore?.id!=null)
                navigateToHome()
            else navigateToOnBoarding()
        }
    }
    private fun showNoInternetState() {
        binding.rootSplash.showErrorState(
            R.drawable.ic_no_internet_24dp,
            R.string.no_internet_title,
            messageRes = R.string.no_internet_message,
            buttonTextRes = R.string.button_try_again,
            buttonClickListener = retryClickListener,
            showButton = true
        )
    }
    fun navigateToOnBoarding() {
        // The guest flag is stored as the string "false", not as a boolean.
        sessionManager().preferences.putString("pref_is_guest_login", false.toString())
        val intent = Intent(this, OnBoardingActivity::class.java)
        // OnBoardingActivity reads CAME_FROM. A missing first-time flag counts as true, so a fresh
        // install is sent to account creation.
        intent.putExtra(
            "CAME_FROM",
            if(sessionManager().preferences.getBoolean("pref_is_first_time_open",true)) {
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
        // Home receives the launching intent's extras and, when set, the dynamic link URI as its
        // data.
        this.intent.extras?.let { bundle ->
            intent.putExtras(bundle)
        }
        pendingDataUri?.let {
            intent.data = it
        }
        startActivity(intent)
        finish()
    }
    /**
     * The lookup finishes asynchronously, so pendingDataUri stays null if navigateToHome runs
     * before the success listener fires.
     */
    private fun handleDynamicLink() {
        val pendingDynamicLinkData: Task<PendingDynamicLinkData> =
            FirebaseDynamicLinks.getInstance().getDynamicLink(intent)

        // Tying the listener to this activity removes it when the activity stops.
        pendingDynamicLinkData.addOnSuccessListener(this) { pendingDynamicLinkData ->
            pendingDataUri = pendingDynamicLinkData?.link
        }.addOnFailureListener { e ->
            e.printStackTrace()
        }
    }

}
