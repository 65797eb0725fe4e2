/*
 * Converts GetCustomerProfileResponse to and from JSON with Moshi, reading a fixed set of 26 keys
 * and writing the same keys back in the same order. fromJson walks the object once. It stores each
 * recognised value in a local and clears that key's bit in an int mask. Afterwards it either calls
 * the primary constructor, when every key appeared, or passes the mask to the Kotlin defaults
 * constructor so that absent keys take the class's declared defaults. The reflected defaults
 * constructor is looked up the first time it is needed and kept in a volatile field for later
 * calls.
 */
package com.alvozo.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

/**
 * Holds one child adapter per distinct property type, so the String, Int and Boolean adapters each
 * serve several keys; all of them are requested from moshi once, when this adapter is built.
 */
class GetCustomerProfileResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetCustomerProfileResponse>() {
    /**
     * Position in this list is the contract for fromJson: selectName returns the index of the
     * matched key, that index picks the when branch, and branch n clears bit n of mask0. Adding or
     * reordering a name means shifting the branches, the bit constants and the all-present check
     * together. The list key is "Store" with a capital S, so a lowercase "store" key in input is
     * treated as unknown and skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("birthDate",
            "yearOfBirth",
            "city",
            "communicationPreference",
            "countryCode",
            "customerId",
            "dialCode",
            "email",
            "firstName",
            "gender",
            "isActive",
            "isEmailSubscribed",
            "isSetPasswordRequired",
            "id",
            "lastName",
            "loyaltyCardNumber",
            "phone",
            "preferredLanguage",
            "preferredStore",
            "Store",
            "profilePicture",
            "state",
            "street",
            "zipCode",
            "auth",
            "resetPasswordRequired")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "birthDate")

    /**
     * Uses the boxed Integer class so that JSON null can come back as null; it reads both
     * yearOfBirth and id.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "yearOfBirth")

    /**
     * Boxed Boolean adapter shared by isActive, isEmailSubscribed, isSetPasswordRequired and
     * resetPasswordRequired.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "isActive")

    /**
     * Adapter for Object, so preferredLanguage accepts any JSON value and keeps it in the form
     * Moshi's built-in object adapter produces, for example a Map for an object or a List for an
     * array.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
            "preferredLanguage")

    private val nullablePreferredStoreAdapter: JsonAdapter<GetCustomerProfileResponse.PreferredStore?> =
            moshi.adapter(GetCustomerProfileResponse.PreferredStore::class.java, emptySet(), "preferredStore")

    /**
     * Reads the "Store" array into a list whose elements may be null; fromJson later drops those
     * null entries with filterNotNull before it builds the response.
     */
    private val nullableListOfNullablePreferredStoreAdapter: JsonAdapter<List<GetCustomerProfileResponse.PreferredStore?>?>
            = moshi.adapter(Types.newParameterizedType(List::class.java,
            GetCustomerProfileResponse.PreferredStore::class.java), emptySet(), "store")

    private val nullableAuthAdapter: JsonAdapter<Auth?> = moshi.adapter(Auth::class.java, emptySet(),
            "auth")

    /**
     * Caches the reflected defaults constructor. Two threads that reach the first lookup at the
     * same time may both resolve it and both write the field; each write stores a constructor for
     * the same signature.
     */
    @Volatile
    private var constructorRef: Constructor<GetCustomerProfileResponse>? = null

    /**
     * The capacity 48 is exactly the length of the result: 21 characters for the prefix, 26 for
     * the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(48) {
            append("GeneratedJsonAdapter(").append("GetCustomerProfileResponse").append(')') }

    /**
     * The reader must be positioned at the start of a JSON object, and this method consumes it
     * through its matching end. Keys may come in any order.
     */
    override fun fromJson(reader: JsonReader): GetCustomerProfileResponse {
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
        // Starts with all 32 bits set. Bits 0 to 25 stand for the 26 keys in options, and a set
        // bit means that key was never seen, which the defaults constructor reads as "use the
        // declared default". Bits 26 to 31 are never cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName yields the index of the name in options, or -1 for a name that is not in
            // the list.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including any nested object or array, so
                    // the loop resumes at the next key.
                    reader.skipValue()
                }
                0 -> {
                    birthDate = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value was an explicit JSON null, so a null
                    // that is present overrides the constructor default, while an absent key keeps
                    // the default. A repeated key simply overwrites the earlier value.
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    yearOfBirth = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    city = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    communicationPreference = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    countryCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    customerId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    dialCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    firstName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000100.inv()
                }
                9 -> {
                    gender = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000200.inv()
                }
                10 -> {
                    isActive = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000400.inv()
                }
                11 -> {
                    isEmailSubscribed = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000800.inv()
                }
                12 -> {
                    isSetPasswordRequired = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00001000.inv()
                }
                13 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00002000.inv()
                }
                14 -> {
                    lastName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00004000.inv()
                }
                15 -> {
                    loyaltyCardNumber = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00008000.inv()
                }
                16 -> {
                    phone = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00010000.inv()
                }
                17 -> {
                    preferredLanguage = nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00020000.inv()
                }
                18 -> {
                    preferredStore = nullablePreferredStoreAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00040000.inv()
                }
                19 -> {
                    // Reading the list clears bit 19 even though null elements inside it are
                    // dropped later.
                    store = nullableListOfNullablePreferredStoreAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00080000.inv()
                }
                20 -> {
                    profilePicture = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00100000.inv()
                }
                21 -> {
                    state = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00200000.inv()
                }
                22 -> {
                    street = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00400000.inv()
                }
                23 -> {
                    zipCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00800000.inv()
                }
                24 -> {
                    auth = nullableAuthAdapter.fromJson(reader)
                    mask0 = mask0 and 0x01000000.inv()
                }
                25 -> {
                    resetPasswordRequired = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x02000000.inv()
                }
            }
        }
        reader.endObject()
        // With all 26 key bits cleared, only bits 26 to 31 remain set, which is 0xfc000000; any
        // other value means at least one key was absent. For example, a body missing only auth
        // ends with 0xfd000000, because bit 24 (0x01000000) is still set.
        if (mask0 == 0xfc000000.toInt()) {
            // Every parameter was present, so the primary constructor is called directly.
            @Suppress("UNCHECKED_CAST")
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
                store = store?.filterNotNull(),
                profilePicture = profilePicture,
                state = state,
                street = street,
                zipCode = zipCode,
                auth = auth,
                resetPasswordRequired = resetPasswordRequired
            )
        }

        // Some parameters were absent: use the synthetic defaults constructor, looked up once and cached.
        var localConstructorRef = this.constructorRef
        // The lookup runs only on the first call that meets an absent key; a body that always
        // carries every key never triggers reflection.
        if (localConstructorRef == null) {
            // The parameter list must match the synthetic constructor exactly: the 26 property
            // types with boxed Integer and Boolean classes, then a primitive int for the mask,
            // then the marker class. Any mismatch makes getDeclaredConstructor throw
            // NoSuchMethodException.
            localConstructorRef = GetCustomerProfileResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Any::class.java,
                    GetCustomerProfileResponse.PreferredStore::class.java,
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Auth::class.java,
                    Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = localConstructorRef
        }
        // Arguments follow the same order as the lookup. mask0 tells the constructor which passed
        // values to ignore in favour of defaults, and the trailing null fills the marker slot.
        return localConstructorRef.newInstance(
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
                store?.filterNotNull(),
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
     * Writes all 26 names in the same order as options. Whether a name with a null value actually
     * appears depends on the writer's serializeNulls setting, so a round trip can turn explicit
     * nulls into absent keys and therefore into constructor defaults.
     */
    override fun toJson(writer: JsonWriter, value_: GetCustomerProfileResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("birthDate")
        nullableStringAdapter.toJson(writer, value_.birthDate)
        writer.name("yearOfBirth")
        nullableIntAdapter.toJson(writer, value_.yearOfBirth)
        writer.name("city")
        nullableStringAdapter.toJson(writer, value_.city)
        writer.name("communicationPreference")
        nullableStringAdapter.toJson(writer, value_.communicationPreference)
        writer.name("countryCode")
        nullableStringAdapter.toJson(writer, value_.countryCode)
        writer.name("customerId")
        nullableStringAdapter.toJson(writer, value_.customerId)
        writer.name("dialCode")
        nullableStringAdapter.toJson(writer, value_.dialCode)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("firstName")
        nullableStringAdapter.toJson(writer, value_.firstName)
        writer.name("gender")
        nullableStringAdapter.toJson(writer, value_.gender)
        writer.name("isActive")
        nullableBooleanAdapter.toJson(writer, value_.isActive)
        writer.name("isEmailSubscribed")
        nullableBooleanAdapter.toJson(writer, value_.isEmailSubscribed)
        writer.name("isSetPasswordRequired")
        nullableBooleanAdapter.toJson(writer, value_.isSetPasswordRequired)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("lastName")
        nullableStringAdapter.toJson(writer, value_.lastName)
        writer.name("loyaltyCardNumber")
        nullableStringAdapter.toJson(writer, value_.loyaltyCardNumber)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value_.phone)
        writer.name("preferredLanguage")
        nullableAnyAdapter.toJson(writer, value_.preferredLanguage)
        writer.name("preferredStore")
        nullablePreferredStoreAdapter.toJson(writer, value_.preferredStore)
        // Written with the capital S that fromJson matches, so this adapter can read back its own
        // output.
        writer.name("Store")
        nullableListOfNullablePreferredStoreAdapter.toJson(writer, value_.store)
        writer.name("profilePicture")
        nullableStringAdapter.toJson(writer, value_.profilePicture)
        writer.name("state")
        nullableStringAdapter.toJson(writer, value_.state)
        writer.name("street")
        nullableStringAdapter.toJson(writer, value_.street)
        writer.name("zipCode")
        nullableStringAdapter.toJson(writer, value_.zipCode)
        writer.name("auth")
        nullableAuthAdapter.toJson(writer, value_.auth)
        writer.name("resetPasswordRequired")
        nullableBooleanAdapter.toJson(writer, value_.resetPasswordRequired)
        writer.endObject()
    }
}
