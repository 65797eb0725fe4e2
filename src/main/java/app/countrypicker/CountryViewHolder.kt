package app.countrypicker

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alvozo.databinding.ItemCountryBinding
import com.alvozo.model.response.Country

/** Row of the country picker; [country] is the entry bound last, read when the row is tapped. */
class CountryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var binding: ItemCountryBinding
    var country: Country? = null
}
