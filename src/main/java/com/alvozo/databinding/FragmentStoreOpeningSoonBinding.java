/*
 * Inflates the store-opening-soon layout and binds the store name, address and opening date texts
 * plus its confirm button. The constructor is private, so bind is the only way to get an instance.
 * bind fetches all four views before one combined null check.
 */
package com.alvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.alvozo.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/** Views of layout {@code fragment_store_opening_soon}, bound by StoreOpeningSoonFragment. */
public final class FragmentStoreOpeningSoonBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final MaterialTextView tvStoreName;
    @NonNull public final MaterialTextView tvStoreAddress;
    @NonNull public final MaterialTextView tvOpeningDate;
    @NonNull public final MaterialButton btnGreat;

    /**
     * Private: every instance comes from bind, so its four views have passed the null check.
     */
    private FragmentStoreOpeningSoonBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialTextView tvStoreName,
            @NonNull MaterialTextView tvStoreAddress, @NonNull MaterialTextView tvOpeningDate,
            @NonNull MaterialButton btnGreat) {
        this.rootView = rootView;
        this.tvStoreName = tvStoreName;
        this.tvStoreAddress = tvStoreAddress;
        this.tvOpeningDate = tvOpeningDate;
        this.btnGreat = btnGreat;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentStoreOpeningSoonBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so nothing is attached and the inflater ignores the root's own layout_
        // attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentStoreOpeningSoonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; the addView below does the attaching, so a true attachToParent
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_store_opening_soon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentStoreOpeningSoonBinding bind(@NonNull View rootView) {
        MaterialTextView tvStoreName = rootView.findViewById(R.id.tvStoreName);
        MaterialTextView tvStoreAddress = rootView.findViewById(R.id.tvStoreAddress);
        MaterialTextView tvOpeningDate = rootView.findViewById(R.id.tvOpeningDate);
        MaterialButton btnGreat = rootView.findViewById(R.id.btnGreat);
        // Any single missing view fails the whole bind, and the message names only the layout, so
        // finding the missing id means checking all four.
        if (tvStoreName == null || tvStoreAddress == null || tvOpeningDate == null || btnGreat == null) {
            throw new NullPointerException("Missing required view in fragment_store_opening_soon");
        }
        // The root must be a ConstraintLayout or the cast throws ClassCastException.
        return new FragmentStoreOpeningSoonBinding((ConstraintLayout) rootView, tvStoreName, tvStoreAddress,
                tvOpeningDate, btnGreat);
    }
}
