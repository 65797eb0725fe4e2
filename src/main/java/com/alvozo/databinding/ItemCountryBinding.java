/*
 * Binds one country row with three text views, for dial code, name and flag, under a LinearLayout
 * root. Only the three-argument inflate exists; it inflates the layout and passes the root to
 * bind, which finds the children, fails if any one is absent and otherwise builds the binding.
 */
package com.alvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import com.alvozo.R;
import com.google.android.material.textview.MaterialTextView;

/**
 * Views of layout {@code item_country} (one country picker row: dial code, name, flag emoji).
 */
public final class ItemCountryBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final MaterialTextView dialCode;
    @NonNull public final MaterialTextView name;
    @NonNull public final AppCompatTextView flag;

    public ItemCountryBinding(@NonNull LinearLayout rootView, @NonNull MaterialTextView dialCode,
            @NonNull MaterialTextView name, @NonNull AppCompatTextView flag) {
        this.rootView = rootView;
        this.dialCode = dialCode;
        this.name = name;
        this.flag = flag;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Callers always pass the parent and the attach flag; attachToParent true needs a non-null
     * parent, because addView is called on it.
     */
    @NonNull
    public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent's layout params apply without adding the view twice.
        View root = inflater.inflate(R.layout.item_country, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCountryBinding bind(@NonNull View rootView) {
        MaterialTextView dialCode = rootView.findViewById(R.id.tvCountryDialCode);
        MaterialTextView name = rootView.findViewById(R.id.tvCountryName);
        AppCompatTextView flag = rootView.findViewById(R.id.tvFlag);
        // All three views are checked together, so the error names the layout but not the missing
        // view.
        if (dialCode == null || name == null || flag == null) {
            throw new NullPointerException("Missing required view in item_country");
        }
        // The root must be a LinearLayout or the cast throws ClassCastException.
        return new ItemCountryBinding((LinearLayout) rootView, dialCode, name, flag);
    }
}
