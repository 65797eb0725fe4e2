/*
 * Maps an action code to work on a WowAlertFragment. Codes 0 and any unlisted code both load
 * products, with opposite boolean flags. Code 1 refreshes, and code 2 navigates only when the list
 * already has items. Every branch builds its request from the fragment at call time and returns
 * Unit.
 */
package app.hilt.fragments;

import app.base.LoadMoreAdapter;
import app.utils.ContextUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.alvozo.fragments.products.WowAlertFragment;

import java.util.Collection;

public final class WowAlertCallback implements Function0<Unit> {

    public final int action;
    public final WowAlertFragment fragment;

    public WowAlertCallback(
            WowAlertFragment fragment,
            int action
    ) {
        super();
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke() {

        switch (action) {
            case 0: {
                WowAlertFragment fragment = this.fragment;
                fragment.getProductViewModel().loadProducts(fragment.buildProductRequest(), false, true);

                return Unit.INSTANCE;
            }

            case 1: {
                WowAlertFragment fragment = this.fragment;
                fragment.getProductViewModel().refresh(fragment.buildProductRequest());

                return Unit.INSTANCE;
            }

            case 2: {
                WowAlertFragment fragment = this.fragment;
                LoadMoreAdapter adapter = fragment.getAdapter();
                // Navigation happens only when an adapter exists and holds at least one item.
                // Otherwise the call just returns Unit.
                if (adapter != null) {
                    Collection items = adapter.getItems();
                    if (items != null && !items.isEmpty()) {
                        // navigateSafely receives the fragment, two resource ids and a
                        // WowAlertStateHandler built with code 1.
                        ContextUtils.navigateSafely(
                                fragment,
                                2131363211,
                                2131361882,
                                new WowAlertStateHandler(fragment, 1)
                        );
                    }
                }

                return Unit.INSTANCE;
            }

            default: {
                WowAlertFragment fragment = this.fragment;
                fragment.getProductViewModel().loadProducts(fragment.buildProductRequest(), true, false);
                return Unit.INSTANCE;
            }
        }
    }
}
