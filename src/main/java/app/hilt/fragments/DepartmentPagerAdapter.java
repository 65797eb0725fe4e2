/*
 * Supplies one DepartmentProductsFragment per department held by a FilterPrefs, for a ViewPager2
 * pager. The page count, each page's department id and its subclass string are read from the
 * provider whenever the pager asks. Each page receives its own copy of the shared argument bundle,
 * with those values added.
 */
package app.hilt.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import app.loyalty.FilterPrefs;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import app.dralelio.DralelioNavigationAction;
import app.util.CollectionUtils;

import com.alvozo.model.response.GetFilterDepartmentResponse;

import java.util.Collection;
import java.util.List;

public final class DepartmentPagerAdapter extends FragmentStateAdapter {

    public final Bundle args;
    public final FilterPrefs departmentProvider;

    public DepartmentPagerAdapter(
            FragmentManager fm,
            Lifecycle lifecycle,
            Bundle args,
            FilterPrefs departmentProvider
    ) {
        super(fm, lifecycle);
        this.args = args;
        this.departmentProvider = departmentProvider;
    }

    @Override
    public final int getItemCount() {
        // createFragment reads the same department list by position, so the count and the
        // positions it is asked for come from one source.
        return departmentProvider.getDepartments().size();
    }

    @Override
    public final Fragment createFragment(int position) {

        FilterPrefs provider = departmentProvider;
        String department = provider.getDepartmentId(position);

        String subClass;

        // Any exception while reading or joining the subclasses gives the page an empty subclass
        // string instead of failing page creation.
        try {
            GetFilterDepartmentResponse.Department dept =
                    (GetFilterDepartmentResponse.Department)
                            CollectionUtils.getOrNull(position, provider.getDepartments());

            String joined = null;

            if (dept != null) {
                Collection raw = dept.getDepartmentSubClass();

                if (raw != null) {
                    // An empty subclass collection is handled like a missing one, so joined stays
                    // null.
                    if (raw.isEmpty()) {
                        raw = null;
                    }

                    if (raw != null) {
                        List flat = CollectionUtils.toList(raw);

                        // Each subclass entry goes through the DralelioNavigationAction transform,
                        // and the results are joined with "|" between them. No prefix or postfix
                        // is given.
                        joined = CollectionUtils.joinToString(
                                flat,
                                "|",
                                null,
                                null,
                                (kotlin.jvm.functions.Function1) new DralelioNavigationAction(3)
                        );
                    }
                }
            }

            subClass = String.valueOf(joined);
        } catch (Exception e) {
            subClass = "";
        }

        DepartmentProductsFragment fragment = new DepartmentProductsFragment();
        // Copying the bundle keeps one page's position and department keys out of the other pages.
        // With no base bundle the fragment gets no arguments, and none of the keys below are
        // written.
        Bundle args = this.args != null ? new Bundle(this.args) : null;
        fragment.setArguments(args);

        // Writing after setArguments still reaches the fragment, because it holds this same Bundle
        // object.
        if (args != null) {
            args.putInt("arg_position", position);
        }
        if (args != null) {
            args.putString("arg_department", department);
        }
        if (args != null) {
            args.putString("arg_department_sub_class", subClass);
        }

        return fragment;
    }
}
