package com.alvozo.onboarding.activity

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View

import ba.BaseActivity

import com.google.firebase.messaging.b0_2
import com.google.firebase.messaging.x_2

import dagger.hilt.android.AndroidEntryPoint

import f6.e_2

import ma.ActivityMaintenanceBinding

@AndroidEntryPoint
class MaintenanceActivity : BaseActivity<ActivityMaintenanceBinding>() {

    private val retryClickListener = View.OnClickListener {
    }
    private var lifecycleHelper: b0_2? = null
    override fun setupListeners() {
        binding.btnClose.setOnClickListener(retryClickListener)
    }

    override fun observeViewModel() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // The helper is created only after super.onCreate has returned.
        super.onCreate(savedInstanceState).apply {
            lifecycleHelper =  b0_2(this@MaintenanceActivity)
        }
    }
    override fun onResume() {
        super.onResume()
        lifecycleHelper?.w()
    }
    override fun onStop() {
        super.onStop()
        // The local copy lets the mutable property be smart-cast after the null check.
        val helper = lifecycleHelper
        if (helper != null) {
            (helper.c as e_2?)?.c(helper.d as h6.a_2?)
        }
    }
    override fun bindViews()=with(binding){
        // With no message extra the title is set to null and shows empty.
        val emailMessage = intent.getStringExtra("maintenance_message")
        tvLblTitle.text = emailMessage
        try {
            // If NameNotFoundException is thrown, the footer keeps its layout text.
            val versionName: String = x_2.m0(this@MaintenanceActivity).versionName
            tvFooterAppVersion.text = "V ".plus(versionName)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

    }

    override fun getViewBinding(): ActivityMaintenanceBinding = ActivityMaintenanceBinding.inflate(layoutInflater)

}
