/*
 * Runs as a Kotlin one-argument function that takes a ProductResponse and updates the HomeFragment
 * banner list, visibility and page index, then returns Unit.
 */
package app.fragments;

import com.alvozo.fragments.home.HomeFragment;
import com.alvozo.model.response.ProductResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the returned hits as banners, or clears the banners when there are none.
 */
public final class HomeHitsCallback implements kotlin.jvm.functions.Function1 {
    public final HomeFragment fragment;

    public HomeHitsCallback(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Object invoke(Object obj) {
        List list;
        ProductResponse productResponse = (ProductResponse) obj;
        // A null response changes nothing: banners are neither shown nor cleared, and Unit is
        // still returned.
        if (productResponse != null) {
            List<ProductResponse.Hit> hits = productResponse.getHits();
            // A null hit list counts as size 0, so a null list and an empty list both lead to
            // clearBanners.
            if ((hits != null ? hits.size() : 0) > 0) {
                // The hits are read a second time, and the else branch below runs only if this
                // second read returns null.
                List<ProductResponse.Hit> hits2 = productResponse.getHits();
                if (hits2 != null) {
                    final HomeFragment homeFragment = this.fragment;
                    homeFragment.setBannerContainerVisible(true);
                    // The old banners are removed first, so afterwards bannerList holds only this
                    // response's hits, copied through a new list.
                    homeFragment.bannerList.clear();
                    list = new ArrayList();
                    app.util.CollectionUtils.copyInto(hits2, list);
                    homeFragment.bannerList.addAll(list);
                    // The page index is reset to 0 before showBanners, so display starts from the
                    // first new banner and not an index left over from a longer old list.
                    homeFragment.currentPage = 0;
                    homeFragment.showBanners();
                } else {
                    this.fragment.clearBanners();
                }
            } else {
                this.fragment.clearBanners();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
