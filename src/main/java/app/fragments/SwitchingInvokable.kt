/*
 * Groups unrelated one-argument callbacks behind one class and picks the behaviour by kind,
 * casting the stored target and the argument to the types that kind expects. Some kinds fill a
 * caller-supplied navigation Bundle. Others consume a loading Resource for product screens opened
 * from a notification, react to a Play in-app update check, return a picked country to the parent
 * fragment, or cancel a crop. Every branch returns Unit and unknown kinds do nothing. A mismatched
 * target or argument type throws ClassCastException.
 */
package app.fragments

import android.content.IntentSender
import android.os.Bundle


import cache.ProductCache

import com.canhub.cropper.CropImageActivity
import com.pdfview.PDFView
import com.alvozo.fragments.home.ChangeStoreLocatorFragment
import com.alvozo.fragments.home.WebViewFragment
import com.alvozo.fragments.onboarding.ResetPasswordSuccessFragment
import com.alvozo.fragments.products.ProductDetailsFragment
import com.alvozo.fragments.products.ProductListFragment
import com.alvozo.model.response.Country
import com.alvozo.model.response.ProductResponse
import com.alvozo.utils.countrypicker.CountryPickerBottomSheet

import java.io.File

import network.Resource
import app.api.Success

import update.InAppUpdateHelper

class SwitchingInvokable(val `this`: Any?, val kind: Int) : (Any?) -> Any? {

    override operator fun invoke(t: Any?): Any? {
        return when (kind) {
            0 -> {
                val bundle = t as Bundle
                // The caller's Bundle comes back carrying the product type and the change_locator
                // tag, the same value StoreListCallback compares cameFrom with.
                bundle.putString("arg_product_type", (`this` as ChangeStoreLocatorFragment).productType)
                bundle.putString("CAME_FROM", "change_locator")
                Unit
            }
            1 -> {
                val path = t as String
                val fragment = `this` as WebViewFragment
                // 2131362789: the PDF view in the activity layout
                val view = fragment.requireActivity().findViewById<PDFView>(2131362789)
                // The argument is a local file path. The PDF view is looked up in the activity's
                // layout, not the fragment's, and is made visible before the file is shown.
                val file = File(path)
                view.visibility = android.view.View.VISIBLE
                view.fromFile(file).show()
                fragment.filePath = path
                Unit
            }
            2 -> {
                (`this` as ResetPasswordSuccessFragment).onBackPressed()
                Unit
            }
            3 -> {
                val state = t as Resource<*, *>
                val fragment = `this` as ProductDetailsFragment
                // Only screens opened from a notification react. The loaded data goes into
                // ProductCache and the product is then looked up there by id. When productId is
                // null the data is still cached but the loader stays visible.
                if (fragment.cameFrom == "notification") {
                    if (state is Success<*>) {
                        if (state.data != null) {
                            ProductCache.keep(state.data)
                            val productId = fragment.productId
                            if (productId != null) {
                                fragment.hideLoader()
                                fragment.showProduct(ProductCache.getProduct(productId.toLong()))
                            }
                        }
                    }
                }
                Unit
            }
            4 -> {
                val state = t as Resource<*, *>
                val fragment = `this` as ProductListFragment
                // The whole cache is handed to the adapter and notifyDataSetChanged redraws the
                // full list. When there is no adapter yet, the data is cached but the loader is
                // not hidden.
                if (fragment.cameFrom == "notification") {
                    if (state is Success<*>) {
                        if (state.data != null) {
                            ProductCache.keep(state.data)
                            val adapter = fragment.productAdapter
                            if (adapter != null) {
                                fragment.hideLoader()
                                adapter.products = ProductCache.getProducts()
                                adapter.notifyDataSetChanged()
                            }
                        }
                    }
                }
                Unit
            }
            5 -> {
                val bundle = t as Bundle
                val hit = `this` as ProductResponse.Hit
                bundle.putParcelable("product_data", hit.document)
                // A hit without a document stores a null parcelable and product id 0.
                bundle.putLong("product_id", hit.document?.productId ?: 0L)
                bundle.putString("arg_product_type", "product")
                Unit
            }
            6 -> {
                val info = t as com.google.android.play.core.appupdate.AppUpdateInfo
                val helper = `this` as InAppUpdateHelper
                if (info.updateAvailability() == 2) {
                    val flags = (0 or 1 or 2).toByte()
                    if (flags.toInt() != 3) {
                        val builder = StringBuilder()
                        if ((1 and flags.toInt()) == 0) {
                            builder.append(" appUpdateType")
                        }
                        if ((flags.toInt() and 2) == 0) {
                            builder.append(" allowAssetPackDeletion")
                        }
                        throw IllegalStateException("Missing required properties:" + builder.toString())
                    }
                    // The update flow starts only after this check and the repeat check below both
                    // accept the type built by defaultOptions(1), and only when appUpdateManager
                    // is non-null.
                    if (info.isUpdateTypeAllowed(com.google.android.play.core.appupdate.AppUpdateOptions.defaultOptions(1))) {
                        try {
                            if (helper.appUpdateManager != null) {
                                val activity = helper.activity
                                val optionFlags = (0 or 1 or 2).toByte()
                                if (optionFlags.toInt() != 3) {
                                    val builder = StringBuilder()
                                    if ((1 and optionFlags.toInt()) == 0) {
                                        builder.append(" appUpdateType")
                                    }
                                    if ((optionFlags.toInt() and 2) == 0) {
                                        builder.append(" allowAssetPackDeletion")
                                    }
                                    throw IllegalStateException("Missing required properties:" + builder.toString())
                                }
                                val options = com.google.android.play.core.appupdate.AppUpdateOptions.defaultOptions(1)
                                // Starts the update flow only once per update info
                                if (info.isUpdateTypeAllowed(options)) {
                                    // 1001 is the request code the activity's result callback will
                                    // receive.
                                    helper.appUpdateManager.startUpdateFlowForResult(info, activity, options, 1001)
                                    return Unit
                                }
                            }
                            // With a null appUpdateManager it still returns here, so the
                            // install-status check below is skipped.
                            return Unit
                        } catch (e: IntentSender.SendIntentException) {
                            e.printStackTrace()
                            return Unit
                        } catch (e: Exception) {
                            e.printStackTrace()
                            return Unit
                        }
                    }
                }
                // This is reached when no update is available or the immediate type is not allowed.
                // Status 11 does nothing, 5 or 6 closes every activity in the task, and any other
                // status runs both handlers.
                val status = info.installStatus()
                // Example: status 11 does nothing, status 5 or 6 ends every activity in the task,
                // and status 2 is only logged under the App Update Status tag.
                if (status != 11) {
                    if (status != 5 && status != 6) {
                        logging.Logger.tag("App Update Status")
                        logging.Logger.log("status", status)
                    } else {
                        helper.activity.finishAffinity()
                    }
                }
                Unit
            }
            7 -> {
                val country = t as Country
                val sheet = `this` as CountryPickerBottomSheet
                val bundle = Bundle()
                bundle.putParcelable("country_code", country)
                // The country goes back through the parent FragmentManager with country_code as
                // both the request key and the bundle key. A listener registered there for
                // country_code receives it, and then the sheet closes.
                sheet.parentFragmentManager.setFragmentResult("country_code", bundle)
                sheet.dismiss()
                Unit
            }
            8 -> {
                (`this` as CropImageActivity).setResultCancel()
                Unit
            }
            // Kinds 9 and up were the Braze SDK's own callbacks; the library's own kinds were left out.
            else -> Unit
        }
    }


}
