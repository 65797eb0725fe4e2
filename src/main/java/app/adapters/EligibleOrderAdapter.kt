/*
 * Lists orders that count toward a dralelio as digital receipt rows showing the store, entries,
 * savings, amount and transaction date. View type 1 goes to LoadMoreAdapter. Other rows are
 * ImageHolders whose DigitalReceiptItemBinding is bound once at creation and whose container
 * forwards taps to the SingleClickListener. Binding tags the container with its
 * DralelioEligibleTransactionsResponse.Order, so the listener can tell which order was tapped, and
 * turns transactionTime into a short display date.
 */
package app.adapters

import android.text.TextUtils
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.LoadMoreAdapter
import com.google.android.material.textview.MaterialTextView
import com.alvozo.R
import com.alvozo.model.response.DralelioEligibleTransactionsResponse
import com.alvozo.widget.ApiViewStateConstraintLayout
import com.alvozo.databinding.DigitalReceiptItemBinding
import extensions.inflate
import app.listeners.SingleClickListener
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class EligibleOrderAdapter private constructor(val listItems: ArrayList<Any>, val singleClickListener: SingleClickListener) : LoadMoreAdapter(listItems){

    constructor(singleClickListener: SingleClickListener) : this(ArrayList(), singleClickListener)

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            super.onCreateViewHolder(viewGroup, viewType)
        } else{
            val holder = ImageHolder(viewGroup.inflate(R.layout.item_digital_receipt))
            // The binding is set right after inflation because both the click wiring below and
            // every later bind go through it.
            holder.binding = DigitalReceiptItemBinding.bind(holder.itemView)
            (holder.binding.container as ApiViewStateConstraintLayout).setOnClickListener(singleClickListener)
            return holder
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        when (holder) {
            is ImageHolder -> {
                // A null entry leaves the row unbound.
                val item = listItems[i] as DralelioEligibleTransactionsResponse.Order? ?: return
                holder.binding.run {
                    (container as ApiViewStateConstraintLayout).tag = item
                    // For example, storeNumber 12 and storeName Main give "#12 Main". Savings and
                    // amount both put the currency code directly before the number with no space,
                    // so code "USD" and amount 5 show "USD5".
                    val store = "#${item.storeNumber} ${item.storeName}"
                    (storeText as MaterialTextView).text = store
                    (entriesText as MaterialTextView).text = "${item.entries}"
                    (savingsText as MaterialTextView).text = item.currencyCode + item.savings
                    (amountText as MaterialTextView).text = "${item.currencyCode}${item.amount}"
                    // An empty time, or one starting with '-', shows empty; epoch millis and UTC timestamps are formatted
                    val dateStr = item.transactionTime?.let {
                        if (it.isEmpty() || it.startsWith("-"))
                            return@let ""
                        // A non-numeric time must match this pattern exactly, with milliseconds
                        // and a literal Z, and is read as UTC. Any other text throws
                        // ParseException and shows as empty.
                        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
                        inputFormat.timeZone = TimeZone.getTimeZone("UTC")
                        val displayFormat = SimpleDateFormat("MMM dd,yyyy", Locale.US)
                        // The date is shown in the device's own time zone, so an instant close to
                        // midnight UTC can fall on a different calendar day than it has in UTC.
                        displayFormat.timeZone = TimeZone.getDefault()
                        var date: Date?
                        try {
                            date = if (it.startsWith("-") || TextUtils.isDigitsOnly(it)) {
                                val myCal: Calendar = Calendar.getInstance()
                                // A digits-only string is read as milliseconds since the epoch.
                                // Setting the Calendar's zone afterwards keeps that same instant.
                                // Only ParseException is caught, so a number too large for Long
                                // makes toLong throw NumberFormatException out of the bind.
                                myCal.timeInMillis = it.toLong()
                                myCal.timeZone = TimeZone.getTimeZone("UTC")
                                myCal.time
                            } else {
                                inputFormat.parse(it)
                            }
                            // SimpleDateFormat.parse either returns a Date or throws, so date
                            // holds a value when it is formatted here. A null transactionTime
                            // skips this block, and the date text is then set to null.
                            displayFormat.format(date!!)
                        } catch (e: ParseException) {
                            e.printStackTrace()
                            ""
                        }
                    }
                    (dateText as MaterialTextView).text = dateStr
                }
            }
        }
    }
}
