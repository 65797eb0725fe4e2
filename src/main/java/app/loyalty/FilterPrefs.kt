package app.loyalty

import app.session.PreferenceStore
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.alvozo.model.response.GetFilterDepartmentResponse
import com.alvozo.model.response.ProductsFilter

/** Product-list filter, sort key and department list kept in the app preferences as JSON. */
class FilterPrefs {


    fun getProductsFilter(): ProductsFilter {
        val prefStr = PreferenceStore.getString("pref_products_filter", "")
        // A missing or empty stored value is read as "{}", so a first run parses to a default
        // filter instead of failing on empty input.
        val json = prefStr.ifEmpty { "{}" }
        // A null parse result also falls back to a fresh ProductsFilter, so callers never receive
        // null.
        return Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(ProductsFilter::class.java).fromJson(json)
            ?: ProductsFilter()
    }

    fun saveProductsFilter(productsFilter: ProductsFilter) {
        val json = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(ProductsFilter::class.java).toJson(productsFilter)
        PreferenceStore.putString("pref_products_filter", json)
    }

    fun resetFilter(){
        ProductsFilter()
        saveProductsFilter(ProductsFilter())
    }

    /** Stores an empty filter when none is saved yet, so every reader finds one. */
    fun initialize() {
        if (PreferenceStore.getString("pref_products_filter", "").isEmpty()) resetFilter()
    }

    fun getOrderKey(): String {
        return PreferenceStore.getString("pref_order_key", "")
    }

    fun getDepartments(): MutableList<GetFilterDepartmentResponse.Department?> {
        val prefStr = PreferenceStore.getString("pref_global_filter_department_list", "")
        // Same fallback for the list: nothing stored parses as an empty array.
        val json = prefStr.ifEmpty { "[]" }
        return Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter<MutableList<GetFilterDepartmentResponse.Department?>?>(
            Types.newParameterizedType(
                MutableList::class.java,
                GetFilterDepartmentResponse.Department::class.java
            )
        ).fromJson(json)
            ?: mutableListOf()
    }

    fun saveDepartments(departments: MutableList<GetFilterDepartmentResponse.Department>){
        val json = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(List::class.java).toJson(departments)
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

    /** The saved filter (the form the product screens call). */
    fun currentFilter(): ProductsFilter = getProductsFilter()

    fun updateFilter(productsFilter: ProductsFilter) = saveProductsFilter(productsFilter)

    fun saveFilter(productsFilter: ProductsFilter) = saveProductsFilter(productsFilter)

    fun applyFilter(productsFilter: ProductsFilter) = saveProductsFilter(productsFilter)

    /** The saved sort order key ("discount", "relevance", …). */
    fun orderKey(): String = getOrderKey()

    fun sortKey(): String = getOrderKey()

    fun getSortRule(): String = getOrderKey()

    fun getSortOrder(): String = getOrderKey()

    /** Saves the department list (entries may be empty). */
    fun setDepartments(departments: List<GetFilterDepartmentResponse.Department?>) = saveDepartments(departments)

    fun putString(key: String, value: String) = PreferenceStore.putString(key, value)

    /** Preferences are read on each call, so there is nothing cached to refresh. */
    fun notifyChanged() {}

    /** Ids of the checked sub-categories over all departments; empty when no filter is applied. */
    fun getFilters(): List<Int> = getDepartments().indices.flatMap { getSubCategoryIds(it) }

    fun clearFilter() = resetFilter()

    /** Saves a department list that may hold empty entries (they are left out). */
    @JvmName("saveDepartmentList")
    fun saveDepartments(departments: List<GetFilterDepartmentResponse.Department?>) = saveDepartments(departments.filterNotNull().toMutableList())

    /** Drops the saved filter and unchecks every sub-category. */
    fun clear() {
        resetFilter()
        val departments = getDepartments()
        departments.forEach { department -> department?.departmentSubClass?.forEach { it?.isSubCategoryChecked = false } }
        saveDepartments(departments.filterNotNull().toMutableList())
    }
}
