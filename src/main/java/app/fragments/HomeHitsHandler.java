/*
 * Fills the home fragment's banner list from the hits in a product response and redraws the
 * banners. A null response, a null hit list or an empty hit list leaves the banners as they were.
 * The result is Unit.INSTANCE in every case.
 */
package app.fragments;

import com.alvozo.fragments.home.HomeFragment;
import com.alvozo.model.response.ProductResponse;

import java.util.ArrayList;
import java.util.List;

import app.util.CollectionUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class HomeHitsHandler implements Function1 {
    public final HomeFragment fragment;

    public HomeHitsHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        ProductResponse productResponse = (ProductResponse) obj;
        List<ProductResponse.Hit> hits;
        int hitCount;
        // A null response and a null hit list both count as zero hits, so either one skips the
        // whole banner update below.
        if (productResponse == null || (hits = productResponse.getHits()) == null) {
            hitCount = 0;
        } else {
            hitCount = hits.size();
        }
        // Only a non-empty result touches the fragment: with zero hits, the container visibility,
        // the banner list and currentPage all keep their earlier values.
        if (hitCount > 0) {
            HomeFragment homeFragment = this.fragment;
            List<ProductResponse.Hit> hits2;
            if (productResponse != null) {
                hits2 = productResponse.getHits();
            } else {
                hits2 = null;
            }
            homeFragment.setBannerContainerVisible(true);
            List bannerList = homeFragment.bannerList;
            // Clearing first makes the list hold only this response's hits, instead of adding them
            // after banners from an earlier response.
            bannerList.clear();
            if (hits2 == null) {
                hits2 = new ArrayList<>();
            }
            List arrayList = new ArrayList();
            CollectionUtils.copyInto(hits2, arrayList);
            bannerList.addAll(arrayList);
            // The index is reset before showBanners runs, so the redraw starts at position 0 of
            // the new list. An index left over from a longer earlier list is never reused.
            homeFragment.currentPage = 0;
            homeFragment.showBanners();
        }
        return Unit.INSTANCE;
    }
}
