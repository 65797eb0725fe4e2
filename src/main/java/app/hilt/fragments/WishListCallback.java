/*
 * Turns a WishListFragment and an action code into a no-argument Kotlin callback. Code 0 reloads
 * the wish list, code 1 requests the MyShoppingList products for the current store, and any other
 * code starts observing the view model's wishlist state. Each branch returns Unit.
 */
package app.hilt.fragments;

import androidx.lifecycle.LifecycleOwner;

import app.account.ProductListViewModel2;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.navigation.Utils;
import androidx.lifecycle.Observer;
import app.referrer.AdsType;
import app.referrer.ProductBrowseMode;
import app.referrer.ProductRequestBuilder;
import app.session.UserProfileStore;

import com.alvozo.fragments.products.WishListFragment;
import com.alvozo.model.request.ProductRequest;

public final class WishListCallback implements Function0<Object> {

    public final int action;
    public final WishListFragment fragment;

    public WishListCallback(
            WishListFragment fragment,
            int action
    ) {
        super();
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (action) {
            case 0: {
                fragment.loadWishList();
                Unit result = Unit.INSTANCE;
                return result;
            }
            case 1: {
                WishListFragment fragment = this.fragment;

                // The builder takes the fragment's filter, wishlist and search managers, with 0 as
                // its second argument.
                ProductRequestBuilder helper = new ProductRequestBuilder(
                        fragment.getFilterManager(),
                        0,
                        fragment.getWishlistManager(),
                        fragment.getSearchManager()
                );

                UserProfileStore preference = (UserProfileStore) fragment.getPreference();
                // The store id is read each time the callback runs, so the request uses whichever
                // store is current then, not the one current when the callback was created.
                String storeId = Utils.currentStoreId(preference);

                // Apart from the store id, every argument is fixed: "*" as the query text,
                // "discount", AdsType.Default and null for the unset values.
                ProductRequest safetyBuyMyShoppingList = helper.buildRequest(
                        ProductBrowseMode.MyShoppingList,
                        "*",
                        false,
                        null,
                        storeId,
                        null,
                        "discount",
                        AdsType.Default
                );

                fragment.getViewModel().loadProducts(safetyBuyMyShoppingList, true, false);

                Unit result = Unit.INSTANCE;
                return result;
            }
            default: {
                WishListFragment fragment = this.fragment;

                ProductListViewModel2 viewModel = fragment.getViewModel();
                // getViewLifecycleOwner throws when the fragment has no view, so this branch must
                // run while the view exists. The observation is tied to the view's lifecycle, not
                // the fragment's.
                LifecycleOwner owner = fragment.getViewLifecycleOwner();

                WishListResultHandler2 handler = new WishListResultHandler2(fragment, 0);
                // The handler's invoke method is adapted into an Observer by method reference.
                Observer<Object> wrapper = handler::invoke;

                viewModel.getWishlistState().observe(owner, wrapper);

                Unit result = Unit.INSTANCE;
                return result;
            }
        }
    }
}
