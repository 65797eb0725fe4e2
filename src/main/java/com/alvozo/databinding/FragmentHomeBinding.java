/*
 * Binds the home dashboard layout. inflate builds the tree from fragment_home, and bind finds
 * thirteen required children: the refresh and scroll containers, the banner frame and pager, the
 * shimmer frame, the page indicator, the list, the savings text, four card containers and a
 * weekly-ad image. bind stops at the first child that is missing and throws with that child's
 * resource name, so a binding returned by bind has every field set. The root is exposed both
 * through getRoot and as stateLayout, which is the same object.
 */
package com.alvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.textview.MaterialTextView;
import com.alvozo.R;
import com.alvozo.widget.ApiViewStateConstraintLayout;

/** Views of layout {@code fragment_home}: the home dashboard (deal banners, savings and the feature tiles). */
public final class FragmentHomeBinding implements ViewBinding {
    @NonNull
    private final ApiViewStateConstraintLayout rootView;
    /**
     * Alias of rootView assigned in the constructor, so both names reach one view.
     */
    @NonNull
    public final ApiViewStateConstraintLayout stateLayout;
    /**
     * Separate from stateLayout: the refresh container is a child found by ID, not the root.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final FrameLayout bannerContainer;
    @NonNull
    public final ViewPager2 viewPager;
    @NonNull
    public final FrameLayout shimmer;
    @NonNull
    public final MaterialTextView pageIndicator;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ConstraintLayout clTotalSavingsCard;
    @NonNull
    public final MaterialTextView savingsText;
    @NonNull
    public final ConstraintLayout clDigitalOffersCard;
    @NonNull
    public final ConstraintLayout clSweepstakesCard;
    @NonNull
    public final ConstraintLayout clWeeklyAdCard;
    @NonNull
    public final AppCompatImageView ivWeeklyAd;

    /**
     * Fourteen parameters fill fifteen fields. stateLayout is the only field not taken from a
     * parameter of its own.
     */
    public FragmentHomeBinding(@NonNull ApiViewStateConstraintLayout rootView, @NonNull SwipeRefreshLayout swipeRefresh,
            @NonNull NestedScrollView scrollView, @NonNull FrameLayout bannerContainer, @NonNull ViewPager2 viewPager,
            @NonNull FrameLayout shimmer, @NonNull MaterialTextView pageIndicator, @NonNull RecyclerView recyclerView,
            @NonNull ConstraintLayout clTotalSavingsCard, @NonNull MaterialTextView savingsText,
            @NonNull ConstraintLayout clDigitalOffersCard, @NonNull ConstraintLayout clSweepstakesCard,
            @NonNull ConstraintLayout clWeeklyAdCard, @NonNull AppCompatImageView ivWeeklyAd) {
        this.rootView = rootView;
        this.stateLayout = rootView;
        this.swipeRefresh = swipeRefresh;
        this.scrollView = scrollView;
        this.bannerContainer = bannerContainer;
        this.viewPager = viewPager;
        this.shimmer = shimmer;
        this.pageIndicator = pageIndicator;
        this.recyclerView = recyclerView;
        this.clTotalSavingsCard = clTotalSavingsCard;
        this.savingsText = savingsText;
        this.clDigitalOffersCard = clDigitalOffersCard;
        this.clSweepstakesCard = clSweepstakesCard;
        this.clWeeklyAdCard = clWeeklyAdCard;
        this.ivWeeklyAd = ivWeeklyAd;
    }

    @Override
    @NonNull
    public ApiViewStateConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated against parent so that its layout_ attributes resolve, then
        // attached only when asked. attachToParent true requires a non-null parent, since addView
        // is called on it.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        // id is reassigned before every lookup, so when the block is left early it still holds the
        // ID that failed. For example, if swipeRefresh, scrollView and bannerContainer are found
        // but viewPager is not, the exception names viewPager and the remaining nine children are
        // not searched.
        int id;
        // The labeled block takes the place of deep nesting. Each break jumps past the return to
        // the throw below, which gives the same result as nested if checks. The label and the
        // later local variable share the name missingId, which Java allows because labels live in
        // a separate namespace.
        missingId: {
            id = R.id.swipeRefresh;
            // findChildViewById skips rootView itself but searches each child's whole subtree, so
            // views nested deeper in the layout are still found.
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) break missingId;
            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) break missingId;
            id = R.id.bannerContainer;
            FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
            if (bannerContainer == null) break missingId;
            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) break missingId;
            id = R.id.shimmer;
            FrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
            if (shimmer == null) break missingId;
            id = R.id.pageIndicator;
            MaterialTextView pageIndicator = ViewBindings.findChildViewById(rootView, id);
            if (pageIndicator == null) break missingId;
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missingId;
            id = R.id.clTotalSavingsCard;
            ConstraintLayout clTotalSavingsCard = ViewBindings.findChildViewById(rootView, id);
            if (clTotalSavingsCard == null) break missingId;
            id = R.id.savingsText;
            MaterialTextView savingsText = ViewBindings.findChildViewById(rootView, id);
            if (savingsText == null) break missingId;
            id = R.id.clDigitalOffersCard;
            ConstraintLayout clDigitalOffersCard = ViewBindings.findChildViewById(rootView, id);
            if (clDigitalOffersCard == null) break missingId;
            id = R.id.clSweepstakesCard;
            ConstraintLayout clSweepstakesCard = ViewBindings.findChildViewById(rootView, id);
            if (clSweepstakesCard == null) break missingId;
            id = R.id.clWeeklyAdCard;
            ConstraintLayout clWeeklyAdCard = ViewBindings.findChildViewById(rootView, id);
            if (clWeeklyAdCard == null) break missingId;
            id = R.id.ivWeeklyAd;
            AppCompatImageView ivWeeklyAd = ViewBindings.findChildViewById(rootView, id);
            if (ivWeeklyAd == null) break missingId;
            // Reached only when all thirteen lookups succeeded. The cast throws ClassCastException
            // if the root is of another class.
            return new FragmentHomeBinding((ApiViewStateConstraintLayout) rootView, swipeRefresh, scrollView,
                    bannerContainer, viewPager, shimmer, pageIndicator, recyclerView, clTotalSavingsCard, savingsText,
                    clDigitalOffersCard, clSweepstakesCard, clWeeklyAdCard, ivWeeklyAd);
        }
        // Reached only through a break; getResourceName converts id to its package:id/entry form
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
