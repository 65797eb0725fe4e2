/*
 * Displays a single digital coupon passed in the fragment arguments as a parcelable, filling in
 * its name, description, terms, an expiry line and a barcode image with formatted text. Of the
 * base class hooks, only setupViews does work, through updateView; the observer and listener hooks
 * are empty and refreshData does nothing. updateView moves the coupon from the arguments into the
 * coupon field and deletes those keys. It then renders the coupon, or, when coupon stays null,
 * replaces the content with an error placeholder whose button goes back. getFormattedDate converts
 * the coupon's date strings for display, and dp sizes the barcode bitmap.
 */
package com.alvozo.fragments.coupons

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import barcode.BarcodeEncoder
import com.alvozo.R
import app.base.BaseFragment
import com.alvozo.model.response.DigitalCouponsResponse
import com.alvozo.activity.HomeActivity
import com.alvozo.databinding.FragmentDigitalCouponBinding
import utils.BarcodeUtils
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Shows one digital coupon taken from the fragment arguments; when no coupon is available it shows
 * an error empty state instead. The home graph's couponFragment (deep link `digital_coupon`,
 * digital offers' details).
 */
class DigitalCouponFragment  :
    BaseFragment<FragmentDigitalCouponBinding>() {

    /**
     * trackScreen runs once per fragment instance here, not on each view creation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackScreen()
    }

    override fun setupViews() = updateView()

    override fun setupObservers() = observeViewModel()

    override fun setupListeners() = bindClickListeners()

    override fun refreshData() {
    }

    /**
     * Filled from the arguments by updateView; it stays set after the argument keys are deleted,
     * so a later updateView on the same instance still renders the same coupon.
     */
    var coupon: DigitalCouponsResponse.DigitalCoupon? = null

    @SuppressLint("SetTextI18n")
    fun updateView() {
        (requireActivity() as HomeActivity).setToolbarTitle(getString(R.string.lbl_menu_digital_offers), true)
        (requireActivity() as HomeActivity).updateHeaderVisibility()
        // Both keys are deleted after reading, so an instance later rebuilt from these saved
        // arguments finds no coupon and shows the error placeholder.
        if (arguments != null) {
            if (arguments?.containsKey("digital_coupon_id") == true) {
                arguments?.getInt("digital_coupon_id")
                arguments?.remove("digital_coupon_id")
            }
            if (arguments?.containsKey("digital_coupon_data") == true) {
                // API 33 and later use the typed overload; older releases read an untyped
                // Parcelable and safe-cast it, so a value of another type yields null and leads to
                // the error placeholder.
                coupon = if (Build.VERSION.SDK_INT >= 33) {
                    arguments!!.getParcelable(
                        "digital_coupon_data", DigitalCouponsResponse.DigitalCoupon::class.java
                    )
                } else {
                    arguments!!.getParcelable<Parcelable>("digital_coupon_data")
                            as? DigitalCouponsResponse.DigitalCoupon
                }

                arguments?.remove("digital_coupon_data")
            }
        }

        // validFrom comes from endDate and validTill from expiryDate; the expiry line prefers
        // expiryDate and falls back to endDate, and it is hidden when both format to empty, for
        // example when they are missing, "-"-prefixed or unparseable.
        coupon?.let { digitalCoupon ->
            val validFrom = getFormattedDate(digitalCoupon.endDate ?: "")
            val validTill = getFormattedDate(digitalCoupon.expiryDate ?: "")
            val expirationDate = validTill.ifEmpty {
                validFrom
            }
            if (expirationDate.isEmpty()) {
                binding().tvDiscountDate.visibility = View.GONE
            } else {
                binding().tvDiscountDate.visibility = View.VISIBLE
                binding().tvDiscountDate.text = "Expires On: $expirationDate"
            }
            binding().tvDiscountDesc.text = digitalCoupon.description
            binding().tvDiscount.text = digitalCoupon.name
            binding().tvDiscountValidity.text = digitalCoupon.terms

            // A null barcode becomes "" and goes through the same validity check as any other
            // value.
            val rawBarcode = digitalCoupon.barcode ?: ""
            val barcodeEncoder = BarcodeEncoder(4)
            barcodeEncoder.content = rawBarcode

            // Only render the barcode image when the value is a valid barcode
            if (BarcodeUtils.isValidBarcode(rawBarcode)) {
                // The bitmap is requested at 140 by 70 dp converted to pixels, so it scales with
                // screen density; a null result shows the invalid-barcode message instead of the
                // formatted text.
                val bitmap = barcodeEncoder.encode(dp(140), dp(70))
                bitmap?.let { binding().ivBarcode.setImageBitmap(it);
                    binding().tvBarcode.visibility = View.VISIBLE
                    binding().tvInvalidBarcode.visibility = View.GONE
                }
                    ?: run {
                        binding().tvInvalidBarcode.visibility = View.VISIBLE
                        binding().tvBarcode.visibility = View.GONE
                        binding().tvInvalidBarcode.visibility = View.VISIBLE
                    }

                // Show the formatted barcode text
                digitalCoupon.barcode?.let {
                    // The text shows BarcodeUtils' formatted version of the raw value, not the raw
                    // value itself.
                    val formattedBarcode = BarcodeUtils.formatBarcodeText(it)
                    binding().tvBarcode.text = formattedBarcode
                }
            } else {
                // Invalid values keep the image view visible but set no bitmap on it here, and
                // they show the invalid-barcode message in place of the text.
                binding().ivBarcode.visibility = View.VISIBLE
                binding().tvBarcode.visibility = View.GONE
                binding().tvInvalidBarcode.visibility = View.VISIBLE
            }

        } ?: run {
            // Reached when no coupon was read; the placeholder's button uses retryListener, which
            // goes back rather than retrying.
            binding().clRootDigitalCoupons.showPlaceholder(
                R.drawable.ic_empty_bucket,                  message = getString(R.string.alert_message_error),
                buttonRes = R.string.button_ok,
                listener = retryListener, showRetry = true
            )
        }
    }


    fun observeViewModel() {

    }

    /** The error state's OK button leaves the screen. */
    val retryListener = View.OnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }

    fun bindClickListeners() {

    }

    /** [value] dp in pixels of this screen. */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDigitalCouponBinding {
        // Inflates with the fragment's own layoutInflater and no container, so the inflater and
        // container parameters are not used.
        return FragmentDigitalCouponBinding.inflate(layoutInflater)
    }

    // Formats an ISO UTC timestamp or epoch millis as "MMM dd,yyyy"; empty or "-"-prefixed values give ""
    private fun getFormattedDate(date: String): String {
        // A "-" prefix is treated as no date, so negative epoch values never reach the parser.
        if (date.isEmpty() || date.startsWith("-")) {
            return ""
        }
        val locale = Locale.US
        // Strings with any non-digit character must match this exact UTC pattern with milliseconds
        // and a literal Z; a mismatch raises ParseException, which is logged and yields "".
        val inputFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", locale)
        inputFormat.timeZone = TimeZone.getTimeZone("UTC")
        val outputFormat: DateFormat = SimpleDateFormat("MMM dd,yyyy", locale)
        outputFormat.timeZone = TimeZone.getDefault()
        return try {
            val parsedDate: Date? =
                if (!date.startsWith("-") && !TextUtils.isDigitsOnly(date)) {
                    inputFormat.parse(date)
                } else {
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = date.toLong()
                    calendar.timeZone = TimeZone.getTimeZone("UTC")
                    calendar.time
                }
            // SimpleDateFormat.parse(String) returns a Date or throws, so parsedDate is non-null
            // here.
            outputFormat.format(parsedDate!!)
        } catch (e: ParseException) {
            e.printStackTrace()
            ""
        }
    }

}
