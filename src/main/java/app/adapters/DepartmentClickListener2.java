/*
 * Handles clicks in the department filter UI according to mode. In modes 0 and 1 the target is a
 * DepartmentListAdapter: mode 0 makes the clicked group the selected one, and mode 1 only toggles
 * that group's expansion. Any other mode treats the target as a ProductListTabFragment and may
 * open the sort-option screen. Modes 0 and 1 update the department models' checked and expanded
 * flags as well as the adapter's list view, then call notifyDataSetChanged so the rows redraw from
 * those flags.
 */
package app.adapters;

import android.view.View;

import com.alvozo.R;
import com.alvozo.fragments.products.ProductListTabFragment;
import com.alvozo.model.response.GetFilterDepartmentResponse;

import java.util.Iterator;
import java.util.List;

import app.hilt.fragments.NavigationArgsAction;

import app.utils.ContextUtils;

public final class DepartmentClickListener2 implements View.OnClickListener {
    /**
     * Selects the branch in onClick and also fixes how target is cast, so a mode paired with the
     * wrong target type fails with ClassCastException.
     */
    public final int mode;
    public final Object target;
    /**
     * Group index of the clicked row. It is used to index the adapter's departments and as the
     * group to expand or collapse.
     */
    public final int position;

    public DepartmentClickListener2(int position, int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                DepartmentListAdapter adapter = (DepartmentListAdapter) this.target;
                // First clear the check on the previously selected group. Null entries in
                // departments are skipped at every step.
                GetFilterDepartmentResponse.Department department = (GetFilterDepartmentResponse.Department) adapter.departments.get(adapter.selectedGroup);
                if (department != null) {
                    department.setChecked(false);
                }
                GetFilterDepartmentResponse.Department department2 = (GetFilterDepartmentResponse.Department) adapter.departments.get(this.position);
                if (department2 != null) {
                    department2.setChecked(true);
                }
                // Switching to another group opens the new group and closes the old one. The old
                // group's subcategories are all unchecked and the new group's are all checked. For
                // example, selectedGroup 2 and position 5 leave group 5 expanded and checked with
                // every subcategory checked, and group 2 collapsed and unchecked.
                if (adapter.selectedGroup != this.position) {
                    adapter.listView.expandGroup(this.position);
                    adapter.listView.collapseGroup(adapter.selectedGroup);
                    GetFilterDepartmentResponse.Department department3 = (GetFilterDepartmentResponse.Department) adapter.departments.get(adapter.selectedGroup);
                    if (department3 != null) {
                        department3.setExpanded(false);
                    }
                    GetFilterDepartmentResponse.Department department4 = (GetFilterDepartmentResponse.Department) adapter.departments.get(this.position);
                    if (department4 != null) {
                        department4.setExpanded(true);
                    }
                    // selectedGroup still names the old group here, because it is only reassigned
                    // after both branches.
                    GetFilterDepartmentResponse.Department department5 = (GetFilterDepartmentResponse.Department) adapter.departments.get(adapter.selectedGroup);
                    if (department5 != null) {
                        department5.setChecked(false);
                    }
                    GetFilterDepartmentResponse.Department department6 = (GetFilterDepartmentResponse.Department) adapter.departments.get(adapter.selectedGroup);
                    if (department6 != null) {
                        List<GetFilterDepartmentResponse.Department.SubCategory> subClass = department6.getDepartmentSubClass();
                        if (subClass != null) {
                            Iterator<GetFilterDepartmentResponse.Department.SubCategory> it2 = subClass.iterator();
                            while (it2.hasNext()) {
                                GetFilterDepartmentResponse.Department.SubCategory subCategory = it2.next();
                                if (subCategory != null) {
                                    subCategory.setSubCategoryChecked(Boolean.FALSE);
                                }
                            }
                        }
                    }
                    GetFilterDepartmentResponse.Department department7 = (GetFilterDepartmentResponse.Department) adapter.departments.get(this.position);
                    if (department7 != null) {
                        department7.setChecked(true);
                    }
                    GetFilterDepartmentResponse.Department department8 = (GetFilterDepartmentResponse.Department) adapter.departments.get(this.position);
                    if (department8 != null) {
                        List<GetFilterDepartmentResponse.Department.SubCategory> subClass2 = department8.getDepartmentSubClass();
                        if (subClass2 != null) {
                            Iterator<GetFilterDepartmentResponse.Department.SubCategory> it3 = subClass2.iterator();
                            while (it3.hasNext()) {
                                GetFilterDepartmentResponse.Department.SubCategory subCategory2 = it3.next();
                                if (subCategory2 != null) {
                                    subCategory2.setSubCategoryChecked(Boolean.TRUE);
                                }
                            }
                        }
                    }
                } else {
                    // The same group was clicked again. It stays checked and all its subcategories
                    // are checked again, then its expansion is settled against initialGroup.
                    GetFilterDepartmentResponse.Department department9 = (GetFilterDepartmentResponse.Department) adapter.departments.get(this.position);
                    if (department9 != null) {
                        department9.setChecked(true);
                    }
                    GetFilterDepartmentResponse.Department department10 = (GetFilterDepartmentResponse.Department) adapter.departments.get(this.position);
                    if (department10 != null) {
                        List<GetFilterDepartmentResponse.Department.SubCategory> subClass3 = department10.getDepartmentSubClass();
                        if (subClass3 != null) {
                            Iterator<GetFilterDepartmentResponse.Department.SubCategory> it4 = subClass3.iterator();
                            while (it4.hasNext()) {
                                GetFilterDepartmentResponse.Department.SubCategory subCategory3 = it4.next();
                                if (subCategory3 != null) {
                                    subCategory3.setSubCategoryChecked(Boolean.TRUE);
                                }
                            }
                        }
                    }
                    GetFilterDepartmentResponse.Department department11;
                    // The group collapses only when the clicked group is initialGroup and is
                    // currently expanded. For example, initialGroup 0, position 0 and an expanded
                    // group 0 closes group 0.
                    if (this.position == adapter.initialGroup
                            && (department11 = (GetFilterDepartmentResponse.Department) adapter.departments.get(adapter.initialGroup)) != null
                            && department11.isExpanded()) {
                        GetFilterDepartmentResponse.Department department12 = (GetFilterDepartmentResponse.Department) adapter.departments.get(adapter.initialGroup);
                        if (department12 != null) {
                            department12.setExpanded(false);
                        }
                        adapter.listView.collapseGroup(adapter.initialGroup);
                    } else {
                        // Otherwise initialGroup is marked collapsed and the clicked group
                        // expanded. The collapse-then-expand order matters when position equals
                        // initialGroup: the later expand wins, so the group ends open. When
                        // position differs from initialGroup, the clicked group stays open rather
                        // than toggling.
                        GetFilterDepartmentResponse.Department department13 = (GetFilterDepartmentResponse.Department) adapter.departments.get(adapter.initialGroup);
                        if (department13 != null) {
                            department13.setExpanded(false);
                        }
                        GetFilterDepartmentResponse.Department department14 = (GetFilterDepartmentResponse.Department) adapter.departments.get(this.position);
                        if (department14 != null) {
                            department14.setExpanded(true);
                        }
                        adapter.listView.collapseGroup(adapter.initialGroup);
                        adapter.listView.expandGroup(this.position);
                    }
                }
                // Stored after both branches, so the next click compares against this group.
                adapter.selectedGroup = this.position;
                if (((GetFilterDepartmentResponse.Department) adapter.departments.get(this.position)) != null) {
                    // The subcategory callback receives the position and 0, but only when a
                    // department exists at that index.
                    adapter.subCategoryClickListener.invoke(Integer.valueOf(this.position), 0);
                }
                // A full refresh is used because up to two groups and all their subcategory flags
                // may have changed.
                adapter.notifyDataSetChanged();
                return;
            case 1:
                DepartmentListAdapter adapter2 = (DepartmentListAdapter) this.target;
                GetFilterDepartmentResponse.Department department15 = (GetFilterDepartmentResponse.Department) adapter2.departments.get(this.position);
                // Expansion toggles here. An expanded group collapses, while a collapsed or null
                // entry takes the expand path; for a null entry the flag update is skipped but
                // expandGroup still runs.
                if (department15 != null && department15.isExpanded()) {
                    GetFilterDepartmentResponse.Department department16 = (GetFilterDepartmentResponse.Department) adapter2.departments.get(this.position);
                    if (department16 != null) {
                        department16.setExpanded(false);
                    }
                    adapter2.listView.collapseGroup(this.position);
                } else {
                    GetFilterDepartmentResponse.Department department16 = (GetFilterDepartmentResponse.Department) adapter2.departments.get(this.position);
                    if (department16 != null) {
                        department16.setExpanded(true);
                    }
                    adapter2.listView.expandGroup(this.position);
                }
                adapter2.notifyDataSetChanged();
                return;
            default:
                ProductListTabFragment productListTabFragment = (ProductListTabFragment) this.target;
                // Acts only when the clicked tab is the one the view model already has selected.
                // Clicks on other tabs do nothing here.
                if (productListTabFragment.getViewModel().getSelectedPosition() == this.position) {
                    // If the filter manager has no departments, no navigation happens.
                    if (productListTabFragment.getFilterManager().getDepartments().isEmpty()) {
                        return;
                    }
                    // Navigates using the sorting overlay id and the sort-option action, passing a
                    // NavigationArgsAction built from this fragment and 3.
                    ContextUtils.navigate(productListTabFragment, R.id.sortingOptionOverlay, R.id.action_to_sort_option_fragment, new NavigationArgsAction(productListTabFragment, 3));
                    return;
                }
                return;
        }
    }
}
