package app.fragments

import android.net.Uri
import apptentive.com.android.feedback.Apptentive
import apptentive.com.android.feedback.link.view.NavigateTolinkActivity
import apptentive.com.android.feedback.messagecenter.view.MessageCenterActivity
import com.canhub.cropper.CropImageActivity
import com.alvozo.activity.HomeActivity
import com.alvozo.fragments.home.ChangeStoreLocatorFragment
import com.alvozo.fragments.onboarding.StoreLocatorFragment
import com.alvozo.fragments.products.ProductDetailsFragment
import androidx.activity.result.ActivityResultCallback as ResultCallback
import androidx.activity.result.ActivityResult as ResultData
import app.base.BaseActivity
import app.binding.common.Annotation2
import app.crop.CropBinding
import logging.Logger
import app.status.AppUpdateHelper
import update.InAppUpdateHelper as AppUpdateController
import app.collections.ListUtils

/**
 * The mode fixes both the owner type and the result type. Mode 6 expects a Uri and the others
 * ResultData, so a mismatch throws.
 */
class ActivityResultHandler : ResultCallback<ResultData> {
    val mode: Int
    val owner: Any

    constructor(owner: Any, mode: Int) {
        this.mode = mode
        this.owner = owner
    }

    @Override
    override fun onActivityResult(`object`: ResultData) {
        val mode = this.mode
        val owner: Any = this.owner
        when (mode) {
            0 -> {
                val result = `object` as ResultData
                // -1 is Activity.RESULT_OK
                if (result.resultCode == -1) {
                    val owner2 = owner as ChangeStoreLocatorFragment
                    // Stores reload only when location items exist and pass ListUtils.isValid.
                    // Otherwise an OK result does nothing.
                    val list = owner2.locationItems
                    if (list != null && ListUtils.isValid(list)) {
                        owner2.loadStores(true)
                    }
                }
            }
            1 -> {
                val result = `object` as ResultData
                if (result.resultCode == -1) {
                    val owner3 = owner as StoreLocatorFragment
                    val list = owner3.permissions
                    if (list != null && ListUtils.isValid(list)) {
                        owner3.requestLocation(true)
                    }
                }
            }
            2 -> {
                // The result is only cast. The share event is engaged whatever the result code.
                `object` as ResultData
                owner as ProductDetailsFragment
                owner.prepareApptentive()
                Apptentive.engage("product_share")
            }
            3 -> {
                val result = `object` as ResultData
                val resultCode = result.resultCode
                // Any result other than OK calls finishAffinity on the activity, then tags the log
                // and reports the code.
                if (resultCode != -1) {
                    ((owner as AppUpdateController).activity as BaseActivity<*>).finishAffinity()
                    Logger.tag("App Update Status")
                    AppUpdateHelper.reportResult(resultCode)
                }
            }
            4 -> {
                val result = `object` as ResultData
                val launcher = owner as Annotation2
                val uri = launcher.listener as CropBinding
                val requestCode = result.resultCode
                val cropImageActivity = uri.activity as CropImageActivity
                if (requestCode == -1) {
                    // The returned data URI is preferred, then the launcher's temp URI. If both
                    // are null, j() is called, the same as for a non-OK result.
                    val temp: Uri? = result.data?.data ?: launcher.tempUri as Uri?
                    if (temp == null) {
                        cropImageActivity.j()
                    } else {
                        // The URI is stored in a even when c is null. It is loaded only when c
                        // exists.
                        cropImageActivity.a = temp
                        val pickImage =
                            cropImageActivity.c
                        if (pickImage != null) {
                            pickImage.setImageUriAsync(temp)
                        }
                    }
                } else {
                    cropImageActivity.j()
                }
            }
            5 -> {
                NavigateTolinkActivity.h(owner as NavigateTolinkActivity, `object` as ResultData)
            }
            6 -> {
                MessageCenterActivity.h(owner as MessageCenterActivity, `object` as Uri)
            }
            else -> {
                `object` as ResultData
                (owner as HomeActivity).ensureApptentive()
                Apptentive.engage("wow_card_saved")
            }
        }
    }
}
