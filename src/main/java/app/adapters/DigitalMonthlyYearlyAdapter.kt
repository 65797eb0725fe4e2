/*
 * Shows monthly and yearly order rows, where each row has a receipt date, a store label, an amount
 * and a savings figure, each of the last two prefixed with the currency code. onCreateViewHolder
 * inflates the receipt row layout and checks by id that each required child view is present. It
 * then builds the binding by hand from four of those views and attaches the one shared click
 * listener to the row root. onBindViewHolder stores the order in the root's tag and fills the four
 * texts. The item list is the same instance handed to LoadMoreAdapter, and it starts empty when
 * the public constructor is used.
 */
package app.adapters

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import app.base.LoadMoreAdapter
import app.binding.common.DigitalMonthlyYearlyItemBinding
import com.google.android.material.textview.MaterialTextView
import androidx.viewbinding.ViewBindings
import com.alvozo.R
import com.alvozo.model.response.DigitalMonthlyYearlyResponse
import com.alvozo.widget.ApiViewStateConstraintLayout
import inflation.ViewInflater
import app.listeners.SingleClickListener
import strings.StringSearchUtils
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DigitalMonthlyYearlyAdapter private constructor(
    override val items: ArrayList<DigitalMonthlyYearlyResponse.Order.Data?>,
    val singleClickListener: SingleClickListener
) : LoadMoreAdapter(items) {

    /**
     * Starts with a new empty list, so rows appear only after something adds items to this shared
     * list.
     */
    constructor(singleClickListener: SingleClickListener) : this(arrayListOf(), singleClickListener)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CategoryHolder) {
            // A null entry binds nothing, so a recycled row keeps whatever text it showed before.
            items[position]?.let { item ->
                val holder = holder as CategoryHolder
                (holder.binding.rootLayout as ApiViewStateConstraintLayout).tag = item
                // A null time becomes an empty string, which fails the length check below and
                // leaves the date text empty.
                val transactionTime = item.transactionTime.orEmpty()
                var receiptDate = ""
                // Times that begin with "-" are not formatted and show as an empty date.
                if (transactionTime.length != 0 && !StringSearchUtils.startsWith(transactionTime, "-", false)) {
                    val inputFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
                    // Timestamps that end in a literal 'Z' are read as UTC.
                    inputFormat.timeZone = TimeZone.getTimeZone("UTC")
                    val outputFormat: DateFormat = SimpleDateFormat("MMM dd,yyyy", Locale.US)
                    // The date is shown in the device's zone, so the same instant can fall on a
                    // different calendar day on another device.
                    outputFormat.timeZone = TimeZone.getDefault()
                    try {
                        // digit-only values are epoch milliseconds
                        val date: Date? = if (!StringSearchUtils.startsWith(transactionTime, "-", false) && !TextUtils.isDigitsOnly(transactionTime)) {
                            // Text that does not match the pattern throws ParseException, which
                            // the catch below logs, leaving receiptDate empty.
                            inputFormat.parse(transactionTime)
                        } else {
                            val calendar = Calendar.getInstance()
                            // For example, "0" takes this branch and becomes zero milliseconds
                            // since the epoch.
                            calendar.timeInMillis = transactionTime.toLong()
                            // Changing the zone after setting the milliseconds keeps the same
                            // instant, so only outputFormat decides the zone that is displayed.
                            calendar.timeZone = TimeZone.getTimeZone("UTC")
                            calendar.time
                        }
                        // Output has an abbreviated month, a two-digit day, a comma with no
                        // following space, and a four-digit year.
                        receiptDate = outputFormat.format(date!!)
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                }
                (holder.binding.dateText as MaterialTextView).text = receiptDate

                // String templates and plus turn nulls into the text "null"; storeNumber 12 with
                // storeName "Main" gives "#12 Main".
                val name = "#${item.storeNumber}".plus(" ").plus(item.storeName)
                (holder.binding.storeNameText as MaterialTextView).text=  name

                (holder.binding.amountText as MaterialTextView).text =  item.amount?.let{
                    "${item.currencyCode}${it.toDouble()}"
                }

                (holder.binding.savingsText as MaterialTextView).text =  item.savings?.let{
                    "${item.currencyCode}${it.toDouble()}"
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 1 is the base adapter's loading view; every other view type gets a receipt row
        // from the same layout as the receipt list.
        if (viewType == 1) {
            return super.onCreateViewHolder(parent, viewType)
        }
        val v = ViewInflater.inflate(parent, R.layout.item_digital_receipt)
        val holder = CategoryHolder(v)
        // The inflated root must be an ApiViewStateConstraintLayout, or this cast throws
        // ClassCastException.
        val rootLayout = v as ApiViewStateConstraintLayout
        // looks up a required child view, failing the way a generated view binding does
        fun requireView(id: Int): View = ViewBindings.findChildViewById<View>(v, id)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(id))
        // views the layout must contain even though the binding keeps no reference to them
        requireView(2131362488) as Guideline
        requireView(2131362489) as Guideline
        requireView(2131362490) as Guideline
        requireView(2131362491) as Guideline
        requireView(2131363034)
        requireView(2131363065) as MaterialTextView
        // Only four of the looked-up views are kept; every lookup still throws if the view is
        // absent, and every cast throws if the view has another class.
        val dateView = requireView(2131363066) as MaterialTextView
        requireView(2131363076) as MaterialTextView
        requireView(2131363078) as MaterialTextView
        requireView(2131363125) as MaterialTextView
        val amountView = requireView(2131363126) as MaterialTextView
        requireView(2131363136) as MaterialTextView
        val savingsView = requireView(2131363137) as MaterialTextView
        val storeNameView = requireView(2131363144) as MaterialTextView
        // The root view fills the first two arguments, followed by the date, amount, savings and
        // store-name views in that order.
        holder.binding= DigitalMonthlyYearlyItemBinding(rootLayout, rootLayout, dateView, amountView, savingsView, storeNameView, 1)
        // Every row shares this single listener.
        rootLayout.setOnClickListener(singleClickListener)
        return holder

    }

}
