/*
 * Models the department filter payload as a list of departments, each with an optional list of
 * subcategories, and lets the whole tree pass through an Android Parcel. Each level writes its
 * fields in a fixed order and marks nullable numbers and nullable list entries with a leading 1 or
 * 0 flag. Its CREATOR reads them back in that same order and hands nested entries to the child
 * class's CREATOR. The writer and reader of each class must be changed together, or every later
 * field is misread.
 */
package com.alvozo.model.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetFilterDepartmentResponse(
     @Json(name = "Departments") var department: List<Department?>? = null
) : Parcelable {
    /**
     * One department. isChecked and isExpanded are non-null, so they are parceled as bare 0/1 ints
     * without the presence flag the nullable fields get. departmentId defaults to -1, but a parcel
     * round trip keeps a null id as null.
     */
    @JsonClass(generateAdapter = true)
    data class Department(
         @Json(name = "departmentId") var departmentId: Int? = -1,
         @Json(name = "departmentShortName") var departmentShortName: String? = null,
         @Json(name = "departmentLongName") var departmentLongName: String? = null,
         @Json(name = "departmentSubClass") var departmentSubClass: List<SubCategory?>? = null,
         var isChecked: Boolean = false,
         var isExpanded: Boolean = false

    ) : Parcelable {
        /**
         * isSubCategoryChecked is a nullable Boolean, so it needs up to two ints: null writes 0,
         * true writes 1 then 1, and false writes 1 then 0.
         */
        @JsonClass(generateAdapter = true)
        data class SubCategory(
             @Json(name = "departmentSubClassId") var departmentSubClassId: Int? = null,
             @Json(name = "subDepartmentLongName") var subDepartmentLongName: String? = null,
             @Json(name = "subDepartmentShortName") var subDepartmentShortName: String? = null,
             var isSubCategoryChecked: Boolean? = false
        ) : Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // An id of 7 is written as 1, 7 and a null id as a single 0, so the reader knows
                // whether a second int follows.
                if (departmentSubClassId == null) dest.writeInt(0) else {
                    dest.writeInt(1)
                    dest.writeInt(departmentSubClassId!!)
                }
                // writeString carries null itself, so the strings get no presence flag.
                dest.writeString(subDepartmentLongName)
                dest.writeString(subDepartmentShortName)
                if (isSubCategoryChecked == null) dest.writeInt(0) else {
                    dest.writeInt(1)
                    dest.writeInt(if (isSubCategoryChecked!!) 1 else 0)
                }
            }

            companion object CREATOR : Parcelable.Creator<SubCategory> {
                override fun createFromParcel(parcel: Parcel): SubCategory {
                    // Named arguments are evaluated in the order written, so these readInt and
                    // readString calls consume the parcel in the same sequence writeToParcel
                    // produced; reordering the lines would shift every read.
                    return SubCategory(
                        departmentSubClassId = if (parcel.readInt() == 0) null else parcel.readInt(),
                        subDepartmentLongName = parcel.readString(),
                        subDepartmentShortName = parcel.readString(),
                        isSubCategoryChecked = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<SubCategory?> {
                    return arrayOfNulls(size)
                }
            }
        }
        override fun describeContents(): Int {
            return 0
        }
        override fun writeToParcel(dest: Parcel, flags: Int) {
            if (departmentId == null) dest.writeInt(0) else {
                dest.writeInt(1)
                dest.writeInt(departmentId!!)
            }
            dest.writeString(departmentShortName)
            dest.writeString(departmentLongName)
            // A subclass list of two entries, the first null, is written as 1, 2, 0, 1, followed
            // by the second entry's own fields; a null list is just 0.
            if (departmentSubClass == null) dest.writeInt(0) else {
                dest.writeInt(1)
                dest.writeInt(departmentSubClass!!.size)
                departmentSubClass!!.forEach {
                    if (it == null) dest.writeInt(0) else {
                        dest.writeInt(1)
                        it.writeToParcel(dest, flags)
                    }
                }
            }
            // These are written last and without flags, matching the two final readInt calls in
            // createFromParcel.
            dest.writeInt(if (isChecked) 1 else 0)
            dest.writeInt(if (isExpanded) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<Department> {
            override fun createFromParcel(parcel: Parcel): Department {
                return Department(
                    departmentId = if (parcel.readInt() == 0) null else parcel.readInt(),
                    departmentShortName = parcel.readString(),
                    departmentLongName = parcel.readString(),
                    departmentSubClass = if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) {
                        // MutableList calls this lambda once per index in order, so each entry
                        // reads its own presence flag before its fields.
                        if (parcel.readInt() == 0) null else SubCategory.createFromParcel(parcel)
                    },
                    isChecked = parcel.readInt() != 0,
                    isExpanded = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Department?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This uses the same flag, size and per-entry flag layout as a department's subclass list,
        // with each present entry written by Department.writeToParcel.
        if (department == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(department!!.size)
            department!!.forEach {
                if (it == null) dest.writeInt(0) else {
                    dest.writeInt(1)
                    it.writeToParcel(dest, flags)
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<GetFilterDepartmentResponse> {
        override fun createFromParcel(parcel: Parcel): GetFilterDepartmentResponse {
            return GetFilterDepartmentResponse(
                if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) {
                    // Entries are rebuilt in list order, and a 0 flag restores a null entry at
                    // that position.
                    if (parcel.readInt() == 0) null else Department.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<GetFilterDepartmentResponse?> {
            return arrayOfNulls(size)
        }
    }
}
