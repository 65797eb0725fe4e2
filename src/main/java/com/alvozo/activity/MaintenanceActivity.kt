/*
 * Runs the update helper alongside the lifecycle: it is created after the base onCreate, checks
 * for updates on every resume and drops its install listener on every stop. The title and version
 * are filled in by setupViews.
 */
package com.alvozo.activity

import android.content.pm.PackageManager
import android.os.Bundle

import app.base.BaseActivity
import app.clicks.OnClickHandler

import com.alvozo.databinding.ActivityMaintenanceBinding

import update.InAppUpdateHelper

/**
 * Maintenance screen opened by the launcher: shows the server's message (extra
 * `maintenance_message`) and the app version; the button closes the screen.
 */
class MaintenanceActivity : BaseActivity<ActivityMaintenanceBinding>() {

    // Any kind outside 0–22 is the maintenance handler: btnContinue finishes this activity.
    private val clickListener = OnClickHandler(this, 23)
    private var lifecycleHelper: InAppUpdateHelper? = null
    override fun setupListeners() {
        binding.btnContinue.setOnClickListener(clickListener)
    }

    override fun setupObservers() {

    }

    override fun refreshData() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Inside apply, this is the Unit returned by super.onCreate, so the activity has to be
        // named as this@MaintenanceActivity.
        super.onCreate(savedInstanceState).apply {
            lifecycleHelper =  InAppUpdateHelper(this@MaintenanceActivity)
        }
    }
    override fun onResume() {
        super.onResume()
        lifecycleHelper?.checkForUpdates()
    }
    override fun onStop() {
        super.onStop()
        // The local copy lets Kotlin smart-cast the mutable property to non-null.
        val helper = lifecycleHelper
        if (helper != null) {
            helper.updateManager?.unregisterListener(helper.updateListener)
        }
    }
    override fun setupViews()=with(binding){
        // A missing extra yields null, which leaves the title empty.
        val emailMessage = intent.getStringExtra("maintenance_message")
        tvLblTitle.text = emailMessage
        try {
            val versionName: String? = packageManager.getPackageInfo(packageName, 0).versionName
            // plus accepts a nullable value: "2.4" gives "V 2.4", and null gives "V null".
            tvFooterAppVersion.text = "V ".plus(versionName)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

    }

    override fun createBinding(): ActivityMaintenanceBinding = ActivityMaintenanceBinding.inflate(layoutInflater)

}
