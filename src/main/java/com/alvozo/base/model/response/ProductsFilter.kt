/*
 * Holds the paging, sorting and department choices for a product listing and flattens them into a
 * Parcel field by field. A Parcel carries no names, so createFromParcel must read the values in
 * exactly the order writeToParcel writes them. Each nullable number and each list entry is
 * preceded by a 0 or 1 flag.
 */
package com.alvozo.base.model.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductsFilter(
    var currentPage: Int = -1,
    var recordsPerPage: Int? = null,
    var productType: String? = null,
    var order: String? = "desc",
    var orderKey: String? = "mostPopular",
    var allDepartment: Boolean = false,
    var department: String? = "",
    var departmentSubClass: String? = "",
    var store: Int? = 0,
    var position: Int? = 0,
    var departmentList: ArrayList<GetFilterDepartmentResponse.Department?> = arrayListOf()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(this.currentPage)
        // Copied into a local so the null check and the write see the same value of the var. 0
        // marks null, and 1 is followed by the number, so 20 is written as 1 then 20.
        val recordsPerPage = this.recordsPerPage
        if (recordsPerPage == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(recordsPerPage)
        }
        out.writeString(this.productType)
        out.writeString(this.order)
        out.writeString(this.orderKey)
        // The Boolean is stored as an int, 1 for true and 0 for false, and read back as nonzero.
        out.writeInt(if (!this.allDepartment) 0 else 1)
        out.writeString(this.department)
        out.writeString(this.departmentSubClass)
        val store = this.store
        if (store == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(store)
        }
        val position = this.position
        if (position == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(position)
        }
        // The count comes first so the reader knows how many entries follow. Each entry is either
        // a 0 for null, or a 1 followed by the department's own fields.
        out.writeInt(this.departmentList.size)
        val iterator = this.departmentList.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            next?.let {
                out.writeInt(1)
                next.writeToParcel(out, flags)
            } ?: kotlin.run {
                out.writeInt(0)
            }
        }
    }

    class Creator : Parcelable.Creator<ProductsFilter> {
        override fun createFromParcel(parcel: Parcel): ProductsFilter {
            val currentPage: Int = parcel.readInt()
            // Reads the flag, and only when it is nonzero does the next int hold the value,
            // mirroring the write.
            val recordsPerPage: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
            val productType: String? = parcel.readString()
            val order: String? = parcel.readString()
            val orderKey: String? = parcel.readString()
            val allDepartment: Boolean = parcel.readInt() != 0
            val department: String? = parcel.readString()
            val departmentSubClass: String? = parcel.readString()
            val store: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
            val position: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
            val size: Int = parcel.readInt()
            // Presized to the count read above. Each entry's flag decides whether
            // Department.CREATOR reads the fields that follow.
            val arrayList: ArrayList<GetFilterDepartmentResponse.Department?> = ArrayList(size)

            repeat(size) {
                arrayList.add(
                    if (parcel.readInt() == 0) null else GetFilterDepartmentResponse.Department.CREATOR.createFromParcel(
                        parcel
                    )
                )
            }
            return ProductsFilter(
                currentPage,
                recordsPerPage,
                productType,
                order,
                orderKey,
                allDepartment,
                department,
                departmentSubClass,
                store,
                position,
                arrayList
            )
        }

        override fun newArray(size: Int): Array<ProductsFilter?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductsFilter> = Creator()
    }
}
