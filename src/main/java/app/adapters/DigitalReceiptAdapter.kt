/*
 * Shows digital receipt rows, where each row has a store label, an entry count, savings, an amount
 * and a date formatted from the order's transaction time. After filling the texts, bind reads them
 * back from the views and joins them with label strings into one content description for the row.
 * onCreateViewHolder builds rows from the generated view binding for every view type except 1. It
 * gives the root the one shared click listener, and bind stores the order in that root's tag.
 */
package app.adapters

import android.text.TextUtils
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.LoadMoreAdapter
import com.google.android.material.textview.MaterialTextView
import com.alvozo.R
import com.alvozo.model.response.DigitalReceiptResponse
import com.alvozo.widget.ApiViewStateConstraintLayout
import inflation.ViewInflater
import app.listeners.SingleClickListener
import com.alvozo.databinding.DigitalReceiptItemBinding
import strings.StringSearchUtils
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DigitalReceiptAdapter private constructor(
    override val items: ArrayList<DigitalReceiptResponse.Order?>,
    val singleClickListener: SingleClickListener
) : LoadMoreAdapter(items) {

    /**
     * The list starts empty and is the same instance passed to LoadMoreAdapter.
     */
    constructor(singleClickListener: SingleClickListener) : this(arrayListOf(), singleClickListener)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BannerHolder) {
            items[position]?.let { item ->
                val holder = holder as BannerHolder
                (holder.binding.rootLayout as ApiViewStateConstraintLayout).tag = item
                val name=  "#${item.storeNumber}".plus(" ").plus(item.storeName)
                (holder.binding.storeNameText as MaterialTextView).text=  name

                (holder.binding.entriesText as MaterialTextView).text=  "${item.entries}"

                // Templates print null as "null"; currencyCode "$" with savings 2.5 gives "$2.5",
                // and amount below follows the same form.
                val savings=  "${item.currencyCode}${item.savings}"
                (holder.binding.savingsText as MaterialTextView).text=  savings

                val amount=  "${item.currencyCode}${item.amount}"
                (holder.binding.amountText as MaterialTextView).text=  amount

                val transactionTime = item.transactionTime
                // A null time sets the text to null, while an empty time or one starting with "-"
                // sets "", so both show nothing.
                val receiptDate: String?
                if (transactionTime != null) {
                    var formattedDate = ""
                    if (transactionTime.length != 0 && !StringSearchUtils.startsWith(transactionTime, "-", false)) {
                        val inputFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
                        inputFormat.timeZone = TimeZone.getTimeZone("UTC")
                        val outputFormat: DateFormat = SimpleDateFormat("MMM dd,yyyy", Locale.US)
                        outputFormat.timeZone = TimeZone.getDefault()
                        try {
                            // digit-only values are epoch milliseconds
                            val date: Date? = if (!StringSearchUtils.startsWith(transactionTime, "-", false) && !TextUtils.isDigitsOnly(transactionTime)) {
                                // A mismatch throws ParseException, and formattedDate stays "".
                                inputFormat.parse(transactionTime)
                            } else {
                                val calendar = Calendar.getInstance()
                                calendar.timeInMillis = transactionTime.toLong()
                                // Setting the zone here leaves the instant unchanged, so the
                                // displayed zone is the device default from outputFormat.
                                calendar.timeZone = TimeZone.getTimeZone("UTC")
                                calendar.time
                            }
                            formattedDate = outputFormat.format(date!!)
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        }
                    }
                    // Gets the formatted date, or "" when the time was skipped or failed to parse.
                    receiptDate = formattedDate
                } else {
                    receiptDate = null
                }
                (holder.binding.dateText as MaterialTextView).text = receiptDate

                val root = holder.binding.rootLayout as ApiViewStateConstraintLayout
                // Reads back the texts set above, so it must run after every setText call; if it
                // ran earlier, a recycled row would describe the previous order.
                val receiptTitle =(holder.binding.storeNameText as MaterialTextView).text.toString() +
                        root.context.getString(R.string.transaction_date) + (holder.binding.dateText as MaterialTextView).text.toString()+
                        root.context.getString(R.string.purchase_amount)+(holder.binding.amountText as MaterialTextView).text.toString()+
                        root.context.getString(R.string.savings_amount) + (holder.binding.savingsText as MaterialTextView).text.toString() +
                        root.context.getString(R.string.items)
                // Screen readers announce this one joined string for the whole row.
                root.contentDescription =receiptTitle

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // view type 1 is left to the base adapter
        return when {
            viewType != 1 -> {
                val v = ViewInflater.inflate(parent, R.layout.item_digital_receipt)
                val holder = BannerHolder(v)
                // The generated bind throws if the layout lacks any view the binding requires.
                holder.binding = DigitalReceiptItemBinding.bind(v)
                (holder.binding.rootLayout as ApiViewStateConstraintLayout).setOnClickListener(singleClickListener)
                holder

            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }
}
