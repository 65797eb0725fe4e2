/*
 * Holds an entries screen's views under a LinearLayout root: a TabLayout and a ViewPager2 for the
 * pages, plus two text views for savings and purchase figures. The caller finds and passes every
 * view, and this class only stores them and returns the root from getRoot.
 */
package com.alvozo.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

/** Views of layout {@code fragment_digital_entries_tab}, bound by EntriesTabFragment.createBinding. */
public final class EntriesTabBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * tabs and pager are stored side by side. This class does not link them, so any tab-to-page
     * wiring happens outside it.
     */
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final MaterialTextView savingsText;
    @NonNull
    public final MaterialTextView purchaseText;
    @NonNull
    public final ViewPager2 pager;

    public EntriesTabBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabs, @NonNull MaterialTextView savingsText, @NonNull MaterialTextView purchaseText, @NonNull ViewPager2 pager) {
        this.rootView = rootView;
        this.tabs = tabs;
        this.savingsText = savingsText;
        this.purchaseText = purchaseText;
        this.pager = pager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
