/*
 * Compares country lists by code alone, for both identity and contents. A country whose name or
 * dial code changed under the same code is therefore never rebound, and two nulls count as equal.
 */
package app.countrypicker

import androidx.recyclerview.widget.DiffUtil
import com.alvozo.model.response.Country

class CountryDiffCallback(
    val oldList: List<Country?>,
    val newList: ArrayList<Country?>,
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size
    override fun getNewListSize(): Int = newList.size
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = oldList[oldItemPosition]?.code == newList[newItemPosition]?.code
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = oldList[oldItemPosition]?.code == newList[newItemPosition]?.code
}
