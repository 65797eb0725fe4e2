package app.session;

import com.alvozo.model.response.GetCustomerProfileResponse;
import com.alvozo.model.response.StoreStatus;
import com.alvozo.model.response.UserType;
import java.util.List;

/**
 * The injected user-session store: stored profile, preferred store and its status, device id,
 * user type and recent searches, plus plain key/value access to the app preferences.
 */
public interface PreferenceStore2 {
    GetCustomerProfileResponse getProfile();

    void setProfile(GetCustomerProfileResponse profile);

    String getDeviceId();

    GetCustomerProfileResponse.PreferredStore getPreferredStore();

    void setPreferredStore(GetCustomerProfileResponse.PreferredStore store);

    StoreStatus getPreferredStoreStatus();

    void setPreferredStoreStatus(StoreStatus status);

    List<?> getRecentSearches();

    void setRecentSearches(List<?> items);

    UserType getUserType();

    boolean isGuest();

    boolean isRegistered();

    void setApigeeToken(String apigeeToken);

    /** Removes the session keys; the device id is kept. */
    void clear();

    /** Same as {@link #getProfile()}. */
    default GetCustomerProfileResponse getCustomerProfile() {
        return getProfile();
    }

    default String getString(String key, String defaultValue) {
        return PreferenceStore.getString(key, defaultValue);
    }

    default String getString(String key) {
        return PreferenceStore.getString(key, "");
    }

    default void putString(String key, String value) {
        PreferenceStore.putString(key, value);
    }

    default void put(String key, String value) {
        PreferenceStore.putString(key, value);
    }

    default void remove(String key) {
        PreferenceStore.remove(key);
    }

    /** Same as {@link #getPreferredStoreStatus()}. */
    default StoreStatus getStoreStatus() {
        return getPreferredStoreStatus();
    }

    /** Same as {@link #setRecentSearches(List)}. */
    default void saveRecentSearches(List<?> items) {
        setRecentSearches(items);
    }

    /** Same as {@link #isGuest()}. */
    default boolean isGuestUser() {
        return isGuest();
    }

    /** A registered user (with phone and access token) is logged in. */
    default boolean isLoggedIn() {
        return isRegistered();
    }
}
