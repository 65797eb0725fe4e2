/*
 * Routes one activity result to an owner chosen by the mode given at construction. Modes 0 and 1
 * act only on a result code of -1: they reload stores or re-request location when the owner's list
 * passes ListUtils.isValid. Mode 2 records a product share event and mode 3 closes the app's task
 * stack on any other code. Every remaining mode records a card-saved event.
 */
package app.fragments

import apptentive.com.android.feedback.Apptentive
import com.alvozo.activity.HomeActivity
import com.alvozo.fragments.home.ChangeStoreLocatorFragment
import com.alvozo.fragments.onboarding.StoreLocatorFragment
import com.alvozo.fragments.products.ProductDetailsFragment
import androidx.activity.result.ActivityResultCallback as ResultCallback
import androidx.activity.result.ActivityResult as ResultData
import app.base.BaseActivity
import logging.Logger
import update.InAppUpdateHelper as AppUpdateController
import app.collections.ListUtils

/**
 * The mode fixes the owner type; every mode expects ResultData, so a mismatch throws.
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
                    val list = owner2.locationItems
                    // A null list, or one that ListUtils.isValid rejects, means the result is
                    // dropped without reloading stores.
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
                `object` as ResultData
                // These bare casts only check types; no result code is tested, so the share event
                // is engaged even for a cancelled result.
                owner as ProductDetailsFragment
                (owner.requireActivity() as HomeActivity).ensureApptentive()
                Apptentive.engage("product_share")
            }
            3 -> {
                val result = `object` as ResultData
                val resultCode = result.resultCode
                // Any code other than -1, including a cancel, finishes every activity in the
                // affinity before logging, so the log runs while the activities are already
                // finishing.
                if (resultCode != -1) {
                    ((owner as AppUpdateController).activity as BaseActivity<*>).finishAffinity()
                    Logger.tag("App Update Status")
                    Logger.log("Update flow failed! Result code:", resultCode)
                }
            }
            // Kinds 4-6 were the cropper's and Apptentive's own activity results; the library's own kinds were left out.
            else -> {
                // Reached by every mode above 3 and by negative modes, so the owner must then be a
                // HomeActivity.
                `object` as ResultData
                (owner as HomeActivity).ensureApptentive()
                Apptentive.engage("wow_card_saved")
            }
        }
    }
}
