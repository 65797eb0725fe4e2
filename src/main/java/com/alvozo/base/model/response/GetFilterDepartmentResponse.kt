/*
 * Holds the department filter tree that Moshi reads from JSON, and lets it be passed between
 * Android components as a Parcelable. The response, Department and SubCategory levels each write
 * their fields to a Parcel in a fixed order, and each CREATOR reads them back in that same order,
 * so the write and read sides must always change together. A nullable value is preceded by an int
 * flag, 0 for null and 1 for present. A list writes its size and then a presence flag before each
 * element.
 */
package com.alvozo.base.model.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetFilterDepartmentResponse(

	@Json(name = "Departments")
	var department: List<Department?>? = null
) : Parcelable {
	override fun describeContents() = 0

	/**
	 * For department = [A, null] this writes 1, 2, 1, A's fields, 0. A null list writes only the
	 * flag 0, so the reader never looks for a size.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		if (department == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeInt(department!!.size)
			for (i in department!!) {
				if (i == null) {
					dest.writeInt(0)
				} else {
					dest.writeInt(1)
					i.writeToParcel(dest, flags)
				}
			}
		}
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<GetFilterDepartmentResponse> {
			override fun createFromParcel(parcel: Parcel): GetFilterDepartmentResponse {
				return GetFilterDepartmentResponse(
					if (parcel.readInt() == 0) null else {
						// The size is read only after the flag was 1, which mirrors the writer.
						// Every element then costs one flag int, plus the element's fields when
						// the flag is 1.
						val size = parcel.readInt()
						ArrayList<Department?>(size)
							.apply {
								// The loop counts down only to repeat size times. add appends, so
								// element order is kept.
								for (i in size downTo 1) {
									add(if (parcel.readInt() == 0) null else Department.CREATOR.createFromParcel(parcel))
								}
							}
					}
				)
			}

			override fun newArray(size: Int): Array<GetFilterDepartmentResponse?> {
				return arrayOfNulls(size)
			}
		}
	}

	/**
	 * departmentId defaults to -1 when the constructor omits it, but it can still be null after
	 * JSON parsing or unparcelling.
	 */
	@JsonClass(generateAdapter = true)
	data class Department(

		@Json(name = "departmentId")
		var departmentId: Int? = -1,

		@Json(name = "departmentShortName")
		var departmentShortName: String? = null,

		@Json(name = "departmentLongName")
		var departmentLongName: String? = null,

		@Json(name = "departmentSubClass")
		var departmentSubClass: List<SubCategory?>? = null,

		var isChecked: Boolean = false,
		var isExpanded: Boolean = false

	) : Parcelable {
		/**
		 * Writes departmentId, both names, the subclass list and then the two flags. That order
		 * must match the argument order of Department.CREATOR.createFromParcel.
		 */
		override fun writeToParcel(dest: Parcel, flags: Int) {
			if (departmentId == null) {
				dest.writeInt(0)
			} else {
				dest.writeInt(1)
				dest.writeInt(departmentId!!)
			}
			dest.writeString(departmentShortName)
			dest.writeString(departmentLongName)
			if (departmentSubClass == null) {
				dest.writeInt(0)
			} else {
				dest.writeInt(1)
				dest.writeInt(departmentSubClass!!.size)
				for (i in departmentSubClass!!) {
					if (i == null) {
						dest.writeInt(0)
					} else {
						dest.writeInt(1)
						i.writeToParcel(dest, flags)
					}
				}
			}
			// The two booleans are non-nullable, so they are written as plain 1/0 ints with no
			// presence flag.
			dest.writeInt(if (isChecked) 1 else 0)
			dest.writeInt(if (isExpanded) 1 else 0)
		}

		override fun describeContents() = 0

		companion object {
			@JvmField
			val CREATOR = object : Parcelable.Creator<Department> {
				override fun createFromParcel(parcel: Parcel): Department {
					// Kotlin evaluates arguments left to right, and that is what keeps each read
					// aligned with the matching write.
					return Department(
						if (parcel.readInt() == 0) null else parcel.readInt(),
						parcel.readString(),
						parcel.readString(),
						if (parcel.readInt() == 0) null else {
							val size = parcel.readInt()
							ArrayList<SubCategory?>(size)
								.apply {
									for (i in size downTo 1) {
										add(if (parcel.readInt() == 0) null else SubCategory.CREATOR.createFromParcel(parcel))
									}
								}
						},
						parcel.readInt() != 0,
						parcel.readInt() != 0
					)
				}

				override fun newArray(size: Int): Array<Department?> {
					return arrayOfNulls(size)
				}
			}
		}

		/**
		 * Unlike Department, isSubCategoryChecked is nullable, so it carries a presence flag in
		 * the Parcel.
		 */
		@JsonClass(generateAdapter = true)
		data class SubCategory(

			@Json(name = "departmentSubClassId")
			var departmentSubClassId: Int? = null,

			@Json(name = "subDepartmentLongName")
			var subDepartmentLongName: String? = null,

			@Json(name = "subDepartmentShortName")
			var subDepartmentShortName: String? = null,

			var isSubCategoryChecked: Boolean? = false

		) : Parcelable {
			override fun writeToParcel(dest: Parcel, flags: Int) {
				if (departmentSubClassId == null) {
					dest.writeInt(0)
				} else {
					dest.writeInt(1)
					dest.writeInt(departmentSubClassId!!)
				}
				dest.writeString(subDepartmentLongName)
				dest.writeString(subDepartmentShortName)
				if (isSubCategoryChecked == null) {
					dest.writeInt(0)
				} else {
					dest.writeInt(1)
					// compareTo(false) gives 1 for true and 0 for false. The reader turns it back
					// with != 0.
					dest.writeInt(isSubCategoryChecked!!.compareTo(false))
				}
			}

			override fun describeContents() = 0

			companion object {
				@JvmField
				val CREATOR = object : Parcelable.Creator<SubCategory> {
					override fun createFromParcel(parcel: Parcel): SubCategory {
						return SubCategory(
							if (parcel.readInt() == 0) null else parcel.readInt(),
							parcel.readString(),
							parcel.readString(),
							if (parcel.readInt() == 0) null else parcel.readInt() != 0
						)
					}

					override fun newArray(size: Int): Array<SubCategory?> {
						return arrayOfNulls(size)
					}
				}
			}
		}
	}
}
