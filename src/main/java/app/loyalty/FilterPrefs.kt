package app.loyalty

import D3.p_2
import app.session.PreferenceStore
import c6.D_2
import c6.I_2
import com.alvozo.model.response.GetFilterDepartmentResponse
import com.alvozo.model.response.ProductsFilter

class FilterPrefs {


    fun getProductsFilter(): ProductsFilter {
        val prefStr = PreferenceStore.getString("pref_products_filter", "")
        // A missing or empty stored value is read as "{}", so a first run parses to a default
        // filter instead of failing on empty input.
        val json = prefStr.ifEmpty { "{}" }
        // A null parse result also falls back to a fresh ProductsFilter, so callers never receive
        // null.
        return D_2(p_2(1)).a(ProductsFilter::class.java).fromJson(json)
            ?: ProductsFilter()
    }

    fun saveProductsFilter(productsFilter: ProductsFilter) {
        val json = D_2(p_2(1)).a(ProductsFilter::class.java).toJson(productsFilter)
        PreferenceStore.putString("pref_products_filter", json)
    }

    fun resetFilter(){
        ProductsFilter()
        saveProductsFilter(ProductsFilter())
    }

    fun getOrderKey(): String {
        return PreferenceStore.getString("pref_order_key", "")
    }

    fun getDepartments(): MutableList<GetFilterDepartmentResponse.Department?> {
        val prefStr = PreferenceStore.getString("pref_global_filter_department_list", "")
        // Same fallback for the list: nothing stored parses as an empty array.
        val json = prefStr.ifEmpty { "[]" }
        return D_2(p_2(1)).b<MutableList<GetFilterDepartmentResponse.Department?>?>(
            I_2.f(
                MutableList::class.java,
                GetFilterDepartmentResponse.Department::class.java
            )
        ).fromJson(json)
            ?: mutableListOf()
    }

    fun saveDepartments(departments: MutableList<GetFilterDepartmentResponse.Department>){
        val json = D_2(p_2(1)).a(List::class.java).toJson(departments)
        PreferenceStore.putString("pref_global_filter_department_list", json)
    }

    fun getDepartmentId(mainCat: Int): String {
        return try {
            val departments = getDepartments()
            // mainCat is a position in the stored list. An out-of-range index, a null entry or any
            // read error gives "-1".
            val dept = departments.getOrNull(mainCat)
            dept?.departmentId?.toString() ?: "-1"
        } catch (e: Exception) {
            "-1"
        }
    }

    fun getSubCategoryIds(mainCat: Int): List<Int> {
        val subCategories = getDepartments().getOrNull(mainCat)?.departmentSubClass
        // Only checked sub-classes count, entries without an id are dropped, and a missing
        // department yields an empty list.
        return subCategories?.filter { it?.isSubCategoryChecked == true }
            ?.mapNotNull { it?.departmentSubClassId }
            ?: emptyList()
    }


}
