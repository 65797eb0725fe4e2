/*
 * Static helpers that take their receiver as the first parameter. Two register a callback on an
 * OnBackInvokedDispatcher, two build PackageManager flag objects with no bits set, one casts to
 * OnBackInvokedCallback, and one allows algorithmic darkening on WebSettings. The rest each read a
 * Parcelable from a Bundle under a fixed key through the typed getParcelable overload, which gives
 * null when the key is missing. All of those getters except getCountryCode return Object, so
 * callers must cast the result.
 */
package app.onboarding;

import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Parcelable;
import android.webkit.WebSettings;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import app.backnav.BackInvokeAdapter;
import com.braze.ui.contentcards.handlers.IContentCardsUpdateHandler;
import com.braze.ui.contentcards.handlers.IContentCardsViewBindingHandler;
import com.alvozo.model.response.Country;
import com.alvozo.model.response.ProductResponse;
import com.alvozo.model.response.ProductsFilter;
import com.alvozo.model.response.DralelioListingResponse;

/**
 * Wrappers for platform calls that only exist from API 33 on.
 */
public abstract class AndroidCompat {
   public static void registerBackCallback(OnBackInvokedDispatcher $receiver, OnBackInvokedCallback callback) {
      // 1000000 is passed as the priority; the dispatcher invokes higher-priority callbacks before
      // lower ones.
      $receiver.registerOnBackInvokedCallback(1000000, callback);
   }

   public static PackageManager.ApplicationInfoFlags getApplicationInfoFlags() {
      // Zero means no flag bits are set.
      return PackageManager.ApplicationInfoFlags.of(0L);
   }

   public static PackageManager.PackageInfoFlags getPackageInfoFlags() {
      return PackageManager.PackageInfoFlags.of(0L);
   }

   public static OnBackInvokedCallback toBackInvokedCallback(Object $receiver) {
      // Unchecked cast; an object that does not implement OnBackInvokedCallback throws
      // ClassCastException.
      return (OnBackInvokedCallback) $receiver;
   }

   public static Country getCountryCode(Bundle $receiver) {
      // The only getter here that returns its own type instead of Object.
      return $receiver.getParcelable("country_code", Country.class);
   }

   public static Object getLocation(Bundle $receiver) {
      return $receiver.getParcelable("location", Location.class);
   }

   public static Object getProductData(Bundle $receiver) {
      return $receiver.getParcelable("product_data", ProductResponse.Hit.Document.class);
   }

   public static Object getContentCardsUpdateHandler(Bundle $receiver) {
      return $receiver.getParcelable("UPDATE_HANDLER_SAVED_INSTANCE_STATE_KEY", IContentCardsUpdateHandler.class);
   }

   public static Object getContentCardsViewBindingHandler(Bundle $receiver) {
      return $receiver.getParcelable("VIEW_BINDING_HANDLER_SAVED_INSTANCE_STATE_KEY", IContentCardsViewBindingHandler.class);
   }

   public static Object getLayoutManagerState(Bundle $receiver) {
      // Asks only for Parcelable, so any saved state under this key is returned.
      return $receiver.getParcelable("LAYOUT_MANAGER_SAVED_INSTANCE_STATE_KEY", Parcelable.class);
   }

   public static Object getDralelioTerms(Bundle $receiver) {
      // Terms and data use different keys but the same Dralelio class.
      return $receiver.getParcelable("dralelio_terms", DralelioListingResponse.Dralelio.class);
   }

   public static Object getDralelioData(Bundle $receiver) {
      return $receiver.getParcelable("dralelio_data", DralelioListingResponse.Dralelio.class);
   }

   public static Object getProductSort(Bundle $receiver) {
      // Sort, filter, filter tab and sort tab all read ProductsFilter and differ only in key, so a
      // wrong key still returns a value of the right type.
      return $receiver.getParcelable("product_sort", ProductsFilter.class);
   }

   public static Object getProductFilter(Bundle $receiver) {
      return $receiver.getParcelable("product_filter", ProductsFilter.class);
   }

   public static Object getProductFilterTab(Bundle $receiver) {
      return $receiver.getParcelable("product_filter_tab", ProductsFilter.class);
   }

   public static Object getProductSortTab(Bundle $receiver) {
      return $receiver.getParcelable("product_sort_tab", ProductsFilter.class);
   }

   public static Object getRemovedProductItem(Bundle $receiver) {
      // Same class as getProductData, under its own key.
      return $receiver.getParcelable("product_item_removed_from_detail", ProductResponse.Hit.Document.class);
   }

   public static void setAlgorithmicDarkening(WebSettings $receiver) {
      // Lets the WebView darken its content when the app uses a dark theme.
      $receiver.setAlgorithmicDarkeningAllowed(true);
   }

   public static void registerBackCallbackDelegate(OnBackInvokedDispatcher $receiver, BackInvokeAdapter callback) {
      // Uses the same priority as registerBackCallback; this compiles only because
      // BackInvokeAdapter is an OnBackInvokedCallback.
      $receiver.registerOnBackInvokedCallback(1000000, callback);
   }
}
