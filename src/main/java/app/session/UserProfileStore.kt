/*
 * Keeps the user's session data as strings in PreferenceStore, converting objects to and from JSON
 * with a new Moshi instance on each read or write. The profile, the preferred store and the recent
 * searches are stored as JSON under fixed keys, and the store status is stored beside them as an
 * enum name. setPreferredStore works out and writes that status before it saves the store itself.
 * getUserType combines the stored profile with whether an access token is present.
 */
package app.session

import android.content.ContentResolver
import android.provider.Settings
import com.squareup.moshi.Moshi
import com.alvozo.model.response.GetCustomerProfileResponse
import com.alvozo.model.response.GetCustomerProfileResponse.PreferredStore
import com.alvozo.model.response.StoreStatus
import com.alvozo.model.response.UserType
import com.alvozo.model.response.checkFutureDates
import app.util.StringUtils

class UserProfileStore(preferenceStore: PreferenceStore, val contentResolver: ContentResolver) : UserSessionStore {

    override fun getProfile(): GetCustomerProfileResponse? {
        // When no profile is stored, an empty JSON object is parsed instead of returning null
        // straight away, so the result depends on how the model's adapter handles missing fields.
        val jsonString =  PreferenceStore.getString("user_profile","").ifEmpty {
            "{}"
        }
        val moshi = Moshi.Builder().build()
        val jsonAdapter = moshi.adapter(GetCustomerProfileResponse::class.java)
        return jsonAdapter.fromJson(jsonString)
    }
    override fun getDeviceId():String{
        // The Android ID is read only once and is then cached under device_unique_id. clear does
        // not remove that key, so later calls return the same value after logout.
        if (PreferenceStore.getString("device_unique_id","").isEmpty()) {
            val string = Settings.Secure.getString(this.contentResolver,Settings.Secure.ANDROID_ID)
            PreferenceStore.putString("device_unique_id", string)
        }
        return PreferenceStore.getString("device_unique_id","")
    }


    override fun getPreferredStore(): GetCustomerProfileResponse.PreferredStore {

        // The non-local return skips parsing when nothing is stored, and a stored JSON null also
        // falls back to the default.
        val jsonString =  PreferenceStore.getString("user_preferred_store","").ifEmpty {
            return PreferredStore.default()
        }
        val moshi = Moshi.Builder().build()
        val jsonAdapter = moshi.adapter(PreferredStore::class.java)

        return jsonAdapter.fromJson(jsonString)?: PreferredStore.default()
    }

    override fun getPreferredStoreStatus(): StoreStatus? {

        // The stored value is an enum name written by setPreferredStoreStatus. valueOf throws
        // IllegalArgumentException for any string that names no StoreStatus constant.
        return if (PreferenceStore.getString("user_preferred_store_status","").isEmpty()) {
            null
        } else {
            StoreStatus.valueOf(PreferenceStore.getString("user_preferred_store_status",""))
        }

    }

    // A missing entry defaults to "null", which deserializes to a null list.
    override fun getRecentSearches(): List<*>? {
        // Only a stored empty string gives an empty list. setRecentSearches(null) writes the text
        // null, which reads back as null.
        val jsonString = PreferenceStore.getString("product_recent_search", "null").ifEmpty {
            return emptyList<Any?>()

        }
        val moshi = Moshi.Builder().build()
        // With the raw List type, Moshi returns elements as its generic types, so objects come
        // back as maps and numbers as doubles.
        val jsonAdapter = moshi.adapter(List::class.java)
        val recentSearches = jsonAdapter.fromJson(jsonString) as List<*>?

        return recentSearches
    }

    override fun getUserType(): UserType {
        // Each check reads and parses the profile again. Example: customerId c1, an empty phone
        // and no access token pass this test. The REGISTERED test then fails because the phone is
        // empty, and the GUEST test fails because the phone is not null, so the result is UNKNOWN.
        if(getProfile()?.customerId.takeIf { StringUtils.isNonEmpty(it) }  == null)  return UserType.UNKNOWN
        if(getProfile()?.phone != null && getProfile()?.phone?.let { StringUtils.isNonEmpty(it) } == true && PreferenceStore.getString("user_access_token","").length > 0)  return UserType.REGISTERED
        if(getProfile()?.phone == null && PreferenceStore.getString("user_access_token","").isEmpty())  return UserType.GUEST
        return UserType.UNKNOWN
    }

    override fun isGuest(): Boolean {
        return getUserType() == UserType.GUEST
    }

    override fun isRegistered(): Boolean {
        return getUserType() == UserType.REGISTERED

    }

    /**
     * After this, each getter falls back to its empty-case result: a profile parsed from an empty
     * object, the default preferred store, a null status and null recent searches.
     */
    override fun clear() {
        PreferenceStore.remove("pref_is_login")
        PreferenceStore.remove("pref_is_guest_login")
        PreferenceStore.remove("language_code")
        PreferenceStore.remove("firebase_messaging_token")
        PreferenceStore.remove("device_uuid")
        PreferenceStore.remove("app_user_id")
        PreferenceStore.remove("user_profile")
        PreferenceStore.remove("user_address_state")
        PreferenceStore.remove("user_address_state")
        PreferenceStore.remove("user_preferred_store")
        PreferenceStore.remove("user_preferred_store_status")
        PreferenceStore.remove("user_access_token")
        PreferenceStore.remove("user_apigee_token")
        PreferenceStore.remove("user_total_savings")
        PreferenceStore.remove("user_total_purchase")
        PreferenceStore.remove("user_external_id_for_braze")
        PreferenceStore.remove("user_external_id_for_branch")
        PreferenceStore.remove("product_recent_search")
        PreferenceStore.remove("is_new_user_set_pin_required")
    }




    override fun setApigeeToken(apigeeToken: String) {
        PreferenceStore.putString("user_apigee_token", apigeeToken)
    }

    override fun setProfile(profile: GetCustomerProfileResponse?) {
        val moshi = Moshi.Builder().build()
        val adapter = moshi.adapter(GetCustomerProfileResponse::class.java)

        // A null profile is written as the JSON text null, which getProfile then parses back to
        // null.
        val profileJsonString = adapter.toJson(profile)
        PreferenceStore.putString("user_profile",profileJsonString)
    }

    override fun setPreferredStore(store: GetCustomerProfileResponse.PreferredStore) {

        store.apply {
            // isInactive null gives ACTIVE and any nonzero value gives IN_ACTIVE. A zero with a
            // non-empty openDate defers to checkFutureDates, where true gives COMING_SOON and
            // false or null gives ACTIVE. Example: isInactive 0 with an empty openDate reaches the
            // last branch, so the status is ACTIVE.
            when {
                isInactive == null -> setPreferredStoreStatus(StoreStatus.ACTIVE)
                isInactive != 0 -> setPreferredStoreStatus(StoreStatus.IN_ACTIVE)
                openDate?.let { StringUtils.isNonEmpty(it) } == true -> {
                    when (checkFutureDates()) {
                        true -> setPreferredStoreStatus(StoreStatus.COMING_SOON)
                        false -> {
                            getPreferredStore().address = address
                            setPreferredStoreStatus(StoreStatus.ACTIVE)
                        }
                        else -> setPreferredStoreStatus(StoreStatus.ACTIVE)
                    }
                }
                else -> setPreferredStoreStatus(StoreStatus.ACTIVE)
            }

        }


        // The status is written before the store JSON, so once this method returns, both keys
        // describe the same store.
        val moshi = Moshi.Builder().build()
        val adapter = moshi.adapter(PreferredStore::class.java)

        val preferStoreJsonString = adapter.toJson(store)
        PreferenceStore.putString("user_preferred_store",preferStoreJsonString)
    }

    override fun setPreferredStoreStatus(status: StoreStatus) {
        // The enum name is stored so that getPreferredStoreStatus can restore it with valueOf.
        PreferenceStore.putString("user_preferred_store_status", status.name )

    }

    override fun setRecentSearches(items: List<*>?) {
        val moshi = Moshi.Builder().build()
        val adapter = moshi.adapter(List::class.java)

        // A null list is written as the JSON text null.
        val recentProductString = adapter.toJson(items)
        PreferenceStore.putString("product_recent_search",recentProductString)
    }

}
