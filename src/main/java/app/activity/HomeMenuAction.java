/*
 * Zero-argument callback for home-activity menu items, with kind choosing the item. Kind 0 builds
 * a request for the external-storage write permission and returns that request. Every other kind
 * navigates to a listing screen, passes a toolbar title read from string resources and a
 * product-type key, and returns Unit.
 */
package app.activity;

import android.os.Bundle;

import com.alvozo.R;
import com.alvozo.activity.HomeActivity;

import androidx.navigation.NavController;

import app.permissions.PermissionRequester;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HomeMenuAction implements Function0<Object> {
    public final int kind;
    public final HomeActivity activity;

    public HomeMenuAction(HomeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        HomeActivity activity = this.activity;
        // For example, kind 2 opens selectYourStoreFragment with product type "promotional-ads"
        // and the optimized-ad title.
        switch (this.kind) {
            case 0:
                int defaultFlag = HomeActivity.DEFAULT_FLAG;
                // Unlike the other cases, this one returns the built permission request instead of
                // Unit.
                return new PermissionRequester(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
            case 1:
                int defaultFlag2 = HomeActivity.DEFAULT_FLAG;
                NavController navController = activity.getNavController();
                Bundle bundle = new Bundle();
                // The title is read from resources at click time, so it follows the activity's
                // current configuration.
                bundle.putString("argToolbarTitle", activity.getString(R.string.txt_favourites));
                bundle.putString("arg_product_type", "mywishlist");
                navController.navigate(R.id.favouritesFragment, bundle);
                return unit;
            case 2:
                int defaultFlag3 = HomeActivity.DEFAULT_FLAG;
                NavController navController2 = activity.getNavController();
                Bundle bundle2 = new Bundle();
                bundle2.putString("argToolbarTitle", activity.getString(R.string.txt_optimized_ad));
                bundle2.putString("arg_product_type", "promotional-ads");
                navController2.navigate(R.id.selectYourStoreFragment, bundle2);
                return unit;
            // Any kind other than 0, 1 or 2 lands here, so an unknown kind opens the weekly-alert
            // screen rather than doing nothing.
            default:
                int defaultFlag4 = HomeActivity.DEFAULT_FLAG;
                NavController navController3 = activity.getNavController();
                Bundle bundle3 = new Bundle();
                bundle3.putString("argToolbarTitle", activity.getString(R.string.txt_wow_weekly_alert));
                bundle3.putString("arg_product_type", "wow-alert");
                navController3.navigate(R.id.wowFeatureFragment, bundle3);
                return unit;
        }
    }
}
