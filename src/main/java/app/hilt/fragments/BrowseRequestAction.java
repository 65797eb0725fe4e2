/*
 * Rebuilds a product browse request from the owning department fragment's current tab, filters and
 * store, and hands it to that fragment's shared view model. The kind field chooses the view-model
 * call: 0 calls loadProducts, and any other value calls getProducts. Both branches send nothing
 * unless the owner's fragment reference still yields a tab fragment and the preferred store status
 * is ACTIVE. Both return Unit either way.
 */
package app.hilt.fragments;

import app.navigation.Utils;
import app.referrer.ProductBrowseMode;
import app.referrer.AdsType;
import app.referrer.ProductRequestBuilder;
import app.session.UserProfileStore;

import com.alvozo.fragments.products.ProductListTabFragment;
import com.alvozo.model.request.ProductRequest;
import com.alvozo.model.response.StoreStatus;

import java.lang.ref.Reference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BrowseRequestAction implements Function0 {

    /**
     * Picks the branch in invoke. Only 0 takes the loadProducts path; every other int, negative
     * ones included, falls to default.
     */
    public final int kind;
    public final DepartmentProductsFragment owner;

    public BrowseRequestAction(DepartmentProductsFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                DepartmentProductsFragment owner = this.owner;

                // A null reference, or one whose referent is gone, skips the request entirely; the
                // caller still gets Unit.
                Reference fragmentRef = owner.fragmentRef;
                if (fragmentRef != null) {
                    ProductListTabFragment tabFragment = (ProductListTabFragment) fragmentRef.get();
                    if (tabFragment != null && ((UserProfileStore) owner.getPreference()).getPreferredStoreStatus() == StoreStatus.ACTIVE) {
                        // The builder is seeded with the tab position read at call time, so the
                        // request reflects whichever tab is showing when invoke runs.
                        ProductRequestBuilder requestFactory = new ProductRequestBuilder(owner.getFilterManager(), tabFragment.getCurrentTabPosition(), owner.getWishlistManager(), owner.getSearchManager());
                        String departmentId = Utils.currentStoreId((UserProfileStore) owner.getPreference());
                        ProductBrowseMode productBrowseMode = ProductBrowseMode.BrowseItem;
                        String searchString = tabFragment.getSearchQuery();

                        // A missing query is sent as the literal "*" rather than as null.
                        if (searchString == null) {
                            searchString = "*";
                        }

                        // Mode is BrowseItem, with flag false, a null argument and
                        // AdsType.Default; the store id comes from the preferred store in the user
                        // profile.
                        ProductRequest productRequest = requestFactory.buildRequest(productBrowseMode, searchString, false, null, departmentId, owner.productType, owner.getFilterManager().getOrderKey(), AdsType.Default);

                        owner.getSharedViewModel().loadProducts(productRequest, false, true);
                    }
                }

                return Unit.INSTANCE;
            }
            default: {
                DepartmentProductsFragment owner = this.owner;

                // Same guard and request as case 0; only the final view-model call differs.
                Reference fragmentRef = owner.fragmentRef;
                if (fragmentRef != null) {
                    ProductListTabFragment tabFragment = (ProductListTabFragment) fragmentRef.get();
                    if (tabFragment != null && ((UserProfileStore) owner.getPreference()).getPreferredStoreStatus() == StoreStatus.ACTIVE) {
                        ProductRequestBuilder requestFactory = new ProductRequestBuilder(owner.getFilterManager(), tabFragment.getCurrentTabPosition(), owner.getWishlistManager(), owner.getSearchManager());
                        String departmentId = Utils.currentStoreId((UserProfileStore) owner.getPreference());
                        ProductBrowseMode productBrowseMode = ProductBrowseMode.BrowseItem;
                        String searchString = tabFragment.getSearchQuery();

                        if (searchString == null) {
                            searchString = "*";
                        }

                        ProductRequest productRequest = requestFactory.buildRequest(productBrowseMode, searchString, false, null, departmentId, owner.productType, owner.getFilterManager().getOrderKey(), AdsType.Default);

                        owner.getSharedViewModel().getProducts(productRequest);
                    }
                }

                return Unit.INSTANCE;
            }
        }
    }
}
