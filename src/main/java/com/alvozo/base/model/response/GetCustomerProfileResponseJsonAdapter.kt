/*
 * Converts GetCustomerProfileResponse to and from JSON objects with Moshi, handing each property's
 * value to a nullable adapter that is fetched from the Moshi instance once, when this adapter is
 * built. fromJson matches each key against a fixed name table and keeps each value in a local
 * variable. For every present property that has a constructor default, it also clears one bit in
 * an int mask. If every defaulted property was present, it calls the constructor directly.
 * Otherwise it passes the mask to the synthetic defaults constructor, which is found by reflection
 * and cached in constructorRef. toJson writes all 26 properties back in a fixed order under the
 * same names.
 */
package com.alvozo.base.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class GetCustomerProfileResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetCustomerProfileResponse>() {
    /**
     * The position of each name in this table is the index that selectName returns, so the when
     * branches in fromJson depend on this exact order. Names must match exactly, and the list
     * property is read and written under the capitalised key "Store", not "store".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("birthDate",
            "yearOfBirth", "city", "communicationPreference", "countryCode", "customerId",
            "dialCode", "email", "firstName", "gender", "isActive", "isEmailSubscribed",
            "isSetPasswordRequired", "id", "lastName", "loyaltyCardNumber", "phone",
            "preferredLanguage", "preferredStore", "Store", "profilePicture", "state", "street",
            "zipCode", "auth", "resetPasswordRequired")

    /**
     * This one String adapter serves every String property for both reading and writing; the last
     * argument names the property in Moshi's lookup errors.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "birthDate")

    /**
     * javaObjectType asks for the boxed Integer adapter, so a JSON null reads back as null; this
     * adapter serves both yearOfBirth and id.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "yearOfBirth")

    /**
     * The boxed Boolean adapter is shared by isActive, isEmailSubscribed, isSetPasswordRequired
     * and resetPasswordRequired, so any of them can be null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isActive")

    /**
     * An adapter for Any keeps whatever JSON shape arrives for preferredLanguage; Moshi's object
     * adapter builds maps, lists, strings, doubles or booleans from it.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
            "preferredLanguage")

    private val nullablePreferredStoreAdapter: JsonAdapter<GetCustomerProfileResponse.PreferredStore?> =
            moshi.adapter(GetCustomerProfileResponse.PreferredStore::class.java, emptySet(),
            "preferredStore")

    /**
     * Types.newParameterizedType builds the List<PreferredStore> type, so Moshi supplies a list
     * adapter whose elements go through the PreferredStore adapter, and null entries are allowed.
     */
    private val nullableListOfNullablePreferredStoreAdapter: JsonAdapter<List<GetCustomerProfileResponse.PreferredStore?>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            GetCustomerProfileResponse.PreferredStore::class.java), emptySet(), "store")

    private val nullableAuthAdapter: JsonAdapter<Auth?> = moshi.adapter(Auth::class.java,
            emptySet(), "auth")

    @Volatile
    private var constructorRef: Constructor<GetCustomerProfileResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(GetCustomerProfileResponse)"

    override fun fromJson(reader: JsonReader): GetCustomerProfileResponse {
        reader.beginObject()
        // Every local starts as null, so an absent key whose parameter has no default ends up null
        // in the result.
        var birthDate: String? = null
        var yearOfBirth: Int? = null
        var city: String? = null
        var communicationPreference: String? = null
        var countryCode: String? = null
        var customerId: String? = null
        var dialCode: String? = null
        var email: String? = null
        var firstName: String? = null
        var gender: String? = null
        var isActive: Boolean? = null
        var isEmailSubscribed: Boolean? = null
        var isSetPasswordRequired: Boolean? = null
        var id: Int? = null
        var lastName: String? = null
        var loyaltyCardNumber: String? = null
        var phone: String? = null
        var preferredLanguage: Any? = null
        var preferredStore: GetCustomerProfileResponse.PreferredStore? = null
        var store: List<GetCustomerProfileResponse.PreferredStore?>? = null
        var profilePicture: String? = null
        var state: String? = null
        var street: String? = null
        var zipCode: String? = null
        var auth: Auth? = null
        var resetPasswordRequired: Boolean? = null
        // -1 sets all 32 bits. Each branch below clears the bit at its constructor parameter
        // index, and any bit still set tells the synthetic constructor to use that parameter's
        // default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the unknown name and its whole value, nested or not, are consumed, so
                    // extra keys are ignored and the loop stays aligned.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null still clears the bit, so null replaces the default
                    // instead of triggering it. A repeated key simply overwrites the earlier
                    // value.
                    birthDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x1.inv())
                }
                1 -> {
                    yearOfBirth = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (0x2.inv())
                }
                2 -> {
                    city = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x4.inv())
                }
                3 -> {
                    communicationPreference = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x8.inv())
                }
                4 -> {
                    countryCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x10.inv())
                }
                5 -> {
                    customerId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x20.inv())
                }
                6 -> {
                    dialCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x40.inv())
                }
                7 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x80.inv())
                }
                8 -> {
                    firstName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x100.inv())
                }
                9 -> {
                    gender = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x200.inv())
                }
                10 -> {
                    isActive = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (0x400.inv())
                }
                11 -> {
                    isEmailSubscribed = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (0x800.inv())
                }
                12 -> {
                    isSetPasswordRequired = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (0x1000.inv())
                }
                13 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (0x2000.inv())
                }
                14 -> {
                    lastName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x4000.inv())
                }
                15 -> {
                    loyaltyCardNumber = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x8000.inv())
                }
                16 -> {
                    phone = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x10000.inv())
                }
                17 -> {
                    preferredLanguage = nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and (0x20000.inv())
                }
                18 -> {
                    preferredStore = nullablePreferredStoreAdapter.fromJson(reader)
                    mask0 = mask0 and (0x40000.inv())
                }
                19 -> {
                    store = nullableListOfNullablePreferredStoreAdapter.fromJson(reader)
                    mask0 = mask0 and (0x80000.inv())
                }
                20 -> {
                    profilePicture = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x100000.inv())
                }
                // state, street and zipCode clear no bit. Their bits 0x200000, 0x400000 and
                // 0x800000 stay set, and the comparison constant below expects them set.
                21 -> state = nullableStringAdapter.fromJson(reader)
                22 -> street = nullableStringAdapter.fromJson(reader)
                23 -> zipCode = nullableStringAdapter.fromJson(reader)
                24 -> {
                    auth = nullableAuthAdapter.fromJson(reader)
                    mask0 = mask0 and (0x1000000.inv())
                }
                25 -> {
                    resetPasswordRequired = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (0x2000000.inv())
                }
            }
        }
        reader.endObject()
        // 0xfce00000 equals ~(0x1FFFFF or 0x3000000): bits 0–20 and 24–25 cleared, the rest set.
        // It matches only when every defaulted key appeared, so no default is needed and the
        // constructor is called without reflection.
        if (mask0 == 0xfce00000.toInt()) {
            return GetCustomerProfileResponse(
                  birthDate = birthDate,
                  yearOfBirth = yearOfBirth,
                  city = city,
                  communicationPreference = communicationPreference,
                  countryCode = countryCode,
                  customerId = customerId,
                  dialCode = dialCode,
                  email = email,
                  firstName = firstName,
                  gender = gender,
                  isActive = isActive,
                  isEmailSubscribed = isEmailSubscribed,
                  isSetPasswordRequired = isSetPasswordRequired,
                  id = id,
                  lastName = lastName,
                  loyaltyCardNumber = loyaltyCardNumber,
                  phone = phone,
                  preferredLanguage = preferredLanguage,
                  preferredStore = preferredStore,
                  store = store,
                  profilePicture = profilePicture,
                  state = state,
                  street = street,
                  zipCode = zipCode,
                  auth = auth,
                  resetPasswordRequired = resetPasswordRequired
            )
        }
        // This path runs when at least one defaulted key was absent; JSON holding only "email",
        // for example, leaves mask0 = 0xFFFFFF7F. The types must match the constructor's
        // parameters in order, followed by the Int mask and the DefaultConstructorMarker of the
        // synthetic defaults constructor, or getDeclaredConstructor throws NoSuchMethodException.
        val localConstructor: Constructor<GetCustomerProfileResponse> = this.constructorRef ?:
                GetCustomerProfileResponse::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                Boolean::class.javaObjectType, Int::class.javaObjectType, String::class.java,
                String::class.java, String::class.java, Any::class.java,
                GetCustomerProfileResponse.PreferredStore::class.java, List::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                Auth::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java).also {
            // Storing the constructor lets later calls that miss a defaulted key skip the
            // reflective lookup.
            this.constructorRef = it
        }
        // The arguments follow the same order as the parameter types above. mask0 tells the
        // constructor which defaults to apply, and the trailing null fills the marker slot.
        return localConstructor.newInstance(
            birthDate,
            yearOfBirth,
            city,
            communicationPreference,
            countryCode,
            customerId,
            dialCode,
            email,
            firstName,
            gender,
            isActive,
            isEmailSubscribed,
            isSetPasswordRequired,
            id,
            lastName,
            loyaltyCardNumber,
            phone,
            preferredLanguage,
            preferredStore,
            store,
            profilePicture,
            state,
            street,
            zipCode,
            auth,
            resetPasswordRequired,
            mask0,
            null
        )
    }

    /**
     * A null value is rejected here; callers who need to write null must use the adapter wrapped
     * with nullSafe().
     */
    override fun toJson(writer: JsonWriter, response: GetCustomerProfileResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every property is written in this fixed order, nulls included. Whether a null name/value
        // pair shows up in the output depends on the writer's serializeNulls setting.
        writer.name("birthDate")
        nullableStringAdapter.toJson(writer, response.birthDate)
        writer.name("yearOfBirth")
        nullableIntAdapter.toJson(writer, response.yearOfBirth)
        writer.name("city")
        nullableStringAdapter.toJson(writer, response.city)
        writer.name("communicationPreference")
        nullableStringAdapter.toJson(writer, response.communicationPreference)
        writer.name("countryCode")
        nullableStringAdapter.toJson(writer, response.countryCode)
        writer.name("customerId")
        nullableStringAdapter.toJson(writer, response.customerId)
        writer.name("dialCode")
        nullableStringAdapter.toJson(writer, response.dialCode)
        writer.name("email")
        nullableStringAdapter.toJson(writer, response.email)
        writer.name("firstName")
        nullableStringAdapter.toJson(writer, response.firstName)
        writer.name("gender")
        nullableStringAdapter.toJson(writer, response.gender)
        writer.name("isActive")
        nullableBooleanAdapter.toJson(writer, response.isActive)
        writer.name("isEmailSubscribed")
        nullableBooleanAdapter.toJson(writer, response.isEmailSubscribed)
        writer.name("isSetPasswordRequired")
        nullableBooleanAdapter.toJson(writer, response.isSetPasswordRequired)
        writer.name("id")
        nullableIntAdapter.toJson(writer, response.id)
        writer.name("lastName")
        nullableStringAdapter.toJson(writer, response.lastName)
        writer.name("loyaltyCardNumber")
        nullableStringAdapter.toJson(writer, response.loyaltyCardNumber)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, response.phone)
        writer.name("preferredLanguage")
        nullableAnyAdapter.toJson(writer, response.preferredLanguage)
        writer.name("preferredStore")
        nullablePreferredStoreAdapter.toJson(writer, response.preferredStore)
        // The list is written under "Store", the same key fromJson matches, so an object written
        // here reads back into the same store property.
        writer.name("Store")
        nullableListOfNullablePreferredStoreAdapter.toJson(writer, response.store)
        writer.name("profilePicture")
        nullableStringAdapter.toJson(writer, response.profilePicture)
        writer.name("state")
        nullableStringAdapter.toJson(writer, response.state)
        writer.name("street")
        nullableStringAdapter.toJson(writer, response.street)
        writer.name("zipCode")
        nullableStringAdapter.toJson(writer, response.zipCode)
        writer.name("auth")
        nullableAuthAdapter.toJson(writer, response.auth)
        writer.name("resetPasswordRequired")
        nullableBooleanAdapter.toJson(writer, response.resetPasswordRequired)
        writer.endObject()
    }
}
