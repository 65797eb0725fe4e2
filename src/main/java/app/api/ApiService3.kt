/*
 * Declares the Retrofit endpoints for customer account, one-time code, PIN, store, product,
 * wishlist, sweepstakes and transaction calls. Every method is a suspend function returning a
 * Retrofit Response, so a non-2xx status comes back as a value to check with isSuccessful, while
 * network failures still throw. Most replies wrap their payload in Result; searchProducts alone
 * decodes ProductResponse directly. Paths starting with a slash resolve from the host root, and
 * the two without one resolve relative to the base URL's path.
 */
package app.api

import com.alvozo.model.request.AddWishlistLikesRequest
import com.alvozo.model.request.AddressStandardResponse
import com.alvozo.model.request.LoginRequest
import com.alvozo.model.request.ProfileRequest
import com.alvozo.model.request.RegisterDeviceFCMRequest
import com.alvozo.model.request.RegisterGuestUserRequest
import com.alvozo.model.request.RequestOTPRequest
import com.alvozo.model.request.ResendOTPRequest
import com.alvozo.model.request.ResetPinRequest
import com.alvozo.model.request.ResetVerifyOTPRequest
import com.alvozo.model.request.SetDefaultStoreRequest
import com.alvozo.model.request.SetPinRequest
import com.alvozo.model.request.DraleLioParticipationRequest
import com.alvozo.model.request.UpdatePinRequest
import com.alvozo.model.request.VerifyEmailOTPRequest
import com.alvozo.model.request.VerifyOTPRequest
import com.alvozo.model.response.CMSPagesResponse
import com.alvozo.model.response.CustomerOrderSummaryResponse
import com.alvozo.model.response.DOBResponse
import com.alvozo.model.response.DigitalMonthlyYearlyResponse
import com.alvozo.model.response.DigitalReceiptResponse
import com.alvozo.model.response.DynamicStoreTextResponse
import com.alvozo.model.response.GetCustomerProfileResponse
import com.alvozo.model.response.GetFilterDepartmentResponse
import com.alvozo.model.response.GetReceiptPDFUrlResponse
import com.alvozo.model.response.MaintenanceStatusResponse
import com.alvozo.model.response.OTPResponse
import com.alvozo.model.response.PreferenceCenterResponse
import com.alvozo.model.response.ProductResponse
import com.alvozo.model.response.ProductShareLinkResponse
import com.alvozo.model.response.ProfilePictureUploadSuccessResponse
import com.alvozo.model.response.ProfileSuccessResponse
import com.alvozo.model.response.RegisterGuestUserResponse
import com.alvozo.model.response.Result
import com.alvozo.model.response.StoreListingResponse
import com.alvozo.model.response.DralelioEligibleTransactionsResponse
import com.alvozo.model.response.DralelioListingResponse
import com.alvozo.model.response.DralelioWinnersResponse
import com.alvozo.model.response.DralelioWinnersSummaryResponse
import com.alvozo.model.response.UpdatePinResponse
import com.alvozo.model.response.WishlistResponse
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ApiService3 {
    /**
     * Takes no parameters and, like getProfile, replies with the customer profile model.
     */
    @GET("/services/go/v1/cdp/customer/refresh_token")
    suspend fun refreshToken(): Response<Result<GetCustomerProfileResponse>>

    @GET("/services/go/v1/cdp/customer/get_profile")
    suspend fun getProfile(): Response<Result<GetCustomerProfileResponse>>

    /**
     * The dial code and phone number travel as request headers while the code being checked goes
     * in the JSON body; the update-phone and reset-PIN checks use the same split.
     */
    @POST("/services/go/v1/cdp/customer/phone_otp_verify_registeration")
    suspend fun verifyRegistrationOtp(
        @Header("dialCode") dialCode: String,
        @Header("phone") phone: String,
        @Body verifyOTPRequest: VerifyOTPRequest
    ): Response<Result<GetCustomerProfileResponse>>

    /**
     * Login also sends dialCode and phone as headers next to its body, and replies with the full
     * profile payload.
     */
    @POST("/services/go/v1/cdp/customer/login")
    suspend fun login(
        @Header("dialCode") dialCode: String,
        @Header("phone") phone: String,
        @Body loginRequestModel: LoginRequest?
    ): Response<Result<GetCustomerProfileResponse>>

    /**
     * Starts the phone code flow; its OTPResponse reply type is shared with the email and resend
     * calls.
     */
    @POST("/services/go/v1/cdp/customer/phone_otp_request")
    suspend fun requestOtp(@Body requestOTPRequest: RequestOTPRequest?): Response<Result<OTPResponse>>

    /**
     * The reply payload is declared as Any?, so it is not read into a model.
     */
    @GET("/services/go/v1/cdp/customer/logout")
    suspend fun logout(): Response<Result<Any?>>

    /**
     * Both currentPage and storeId are plain Ints, so both are always sent.
     */
    @GET("/services/go/v1/cdp/sweepstakes/list")
    suspend fun getDralelioList(
        @Query("currentPage") currentPage: Int,
        @Query("storeId") storeId: Int
    ): Response<Result<DralelioListingResponse>>

    /**
     * dralelioId fills the path segment and storeId is omitted when null; the payload is the
     * single nested Dralelio item type from the listing model.
     */
    @GET("/services/go/v1/cdp/sweepstakes/details/{dralelioId}")
    suspend fun getDralelioDetails(
        @Path("dralelioId") dralelioId: Int,
        @Query("storeId") storeId: Int?
    ): Response<Result<DralelioListingResponse.Dralelio>>

    /**
     * PUT with the participation request as its body; the reply payload stays undecoded as Any?.
     */
    @PUT("/services/go/v1/cdp/sweepstakes/participation")
    suspend fun participateInDralelio(@Body draleLioParticipationRequest: DraleLioParticipationRequest): Response<Result<Any?>>

    /**
     * Sits under the guest path, as do the winners list, departments, store info, guest
     * registration and dynamic text.
     */
    @GET("/services/go/v1/guest/cdp/sweepstakes/winning_summary")
    suspend fun getWinningSummary(): Response<Result<DralelioWinnersSummaryResponse>>

    /**
     * The parameter named pageNumber is sent under the query name currentPage.
     */
    @GET("/services/go/v1/guest/cdp/sweepstakes/winners/list")
    suspend fun getDralelioWinners(
        @Query("currentPage") pageNumber: Int
    ): Response<Result<DralelioWinnersResponse>>

    @POST("/services/go/v1/cdp/customer/device_registration")
    suspend fun registerDevice(@Body registerDeviceFCMRequest: RegisterDeviceFCMRequest): Response<Result<Any?>>

    @GET("/services/go/v1/guest/cdp/products/departments/list")
    suspend fun getDepartments(
        @Query("storeId") storeId: Int,
    ): Response<Result<GetFilterDepartmentResponse>>

    /**
     * The payload reuses the preferred-store model nested inside the profile response.
     */
    @GET("/services/go/v1/guest/cdp/stores/get_store_info")
    suspend fun getStoreInfo(
        @Query("storeId") storeId: Int
    ): Response<Result<GetCustomerProfileResponse.PreferredStore>>

    /**
     * documentKey is omitted when null, leaving the request with no query string.
     */
    @GET("/services/go/v1/cdp/customer/side_menu")
    suspend  fun getSideMenu(
        @Query("documentKey") documentKey: String?
    ): Response<Result<CMSPagesResponse>>

    @GET("/services/go/v1/cdp/customer/maintenance")
    suspend fun getMaintenanceStatus(): Response<Result<MaintenanceStatusResponse>>

    /**
     * With no leading slash, this path is appended to the base URL's path instead of replacing it.
     */
    @POST("services/go/v1/guest/cdp/customer/register_guest")
    suspend fun registerGuestUser(
        @Body registerGuestUserRequest: RegisterGuestUserRequest
    ): Response<Result<RegisterGuestUserResponse>>

    @GET("/services/go/v1/guest/cdp/translation/get_message")
    suspend fun getDynamicText(): Response<Result<DynamicStoreTextResponse>>

    /**
     * zip is always sent, even when empty. latitude, longitude and productId are each left out
     * when null. Example: zip "", page 1 and no coordinates give zip=&currentPage=1.
     */
    @GET("/services/go/v1/cdp/products/near_by_stores/list")
    suspend fun getNearbyStores(
        @Query("zip") zip: String,
        @Query("currentPage") currentPage: Int,
        @Query("latitude") latitude: Double?,
        @Query("longitude") longitude: Double?,
        @Query("productId") productId: Long?
    ): Response<Result<StoreListingResponse>>

    /**
     * storeId and productType are left out when null while productId is always sent; for example
     * storeId null, productType "item" and productId 7 give productType=item&productId=7.
     */
    @GET("/services/go/v1/cdp/products/generate_link")
    suspend fun generateProductShareLink(
        @Query("storeId") storeId: Int?,
        @Query("productType") productType: String?,
        @Query("productId") productId: Long
    ): Response<Result<ProductShareLinkResponse>>

    @GET("/services/go/v1/cdp/customer/get_years")
    suspend fun getDobYears(): Response<Result<DOBResponse>>

    /**
     * This is the v2 wishlist route; idsOnly is an Int and is always sent as a number next to
     * storeId.
     */
    @GET("/services/go/v2/cdp/products/wishlist/list")
    suspend fun getWishlist(
        @Query("storeId") storeId: Int,
        @Query("idsOnly") idsOnly: Int
    ): Response<Result<WishlistResponse>>

    /**
     * searchType fills the path segment and must not be null, since Retrofit rejects a null path
     * value. Each queryParams entry becomes its own query parameter, and Retrofit also rejects
     * null map values, so null entries must be dropped first. sessionId is a query parameter,
     * omitted when null.
     */
    @GET("services/go/v1/cdp/typesense/{searchType}")
    suspend fun searchProducts(
        @Path("searchType") searchType: String?,
        @QueryMap queryParams: Map<String, @JvmSuppressWildcards Any?>,
        @Query("x-typesense-user-id") sessionId: String?
    ): Response<ProductResponse>

    @POST("/services/go/v1/cdp/products/likewish")
    suspend fun addWishlistLikes(
        @Body addWishlistLikesRequest: AddWishlistLikesRequest
    ): Response<Result<Any?>>

    /**
     * Uses PUT with the SetDefaultStoreRequest body; the reply payload is undecoded.
     */
    @PUT("/services/go/v1/cdp/customer/set_preferred_store")
    suspend fun setPreferredStore(
        @Body defaultStoreRequest: SetDefaultStoreRequest
    ): Response<Result<Any?>>

    /**
     * productId is a Long placed in the path segment; the reply payload is undecoded.
     */
    @GET("/services/go/v1/cdp/products/view/{productId}")
    suspend fun viewProduct(
        @Path("productId") productId: Long
    ): Response<Result<Any?>>

    @GET("/services/go/v1/cdp/customer/get_order_summary")
    suspend fun getOrderSummary(): Response<Result<CustomerOrderSummaryResponse>>

    /**
     * This method and the next two call the same transactions/list route and differ only in the
     * type the reply is read into; duration is omitted when null.
     */
    @GET("/services/go/v1/cdp/transactions/list")
    suspend fun getTransactionSummaries(
        @Query("currentPage") currentPage: Int,
        @Query("duration") duration: String?
    ): Response<Result<DigitalMonthlyYearlyResponse>>

    /**
     * Same route and query as getTransactionSummaries, but the reply is decoded as
     * DigitalReceiptResponse.
     */
    @GET("/services/go/v1/cdp/transactions/list")
    suspend fun getTransactionReceipts(
        @Query("currentPage") currentPage: Int,
        @Query("duration") duration: String?
    ): Response<Result<DigitalReceiptResponse>>

    /**
     * storeId and dralelioId are each omitted when null, while currentPage is always sent.
     */
    @GET("/services/go/v1/cdp/transactions/list")
    suspend fun getDralelioEligibleTransactions(
        @Query("currentPage") pageNumber: Int,
        @Query("storeId") storeId: Int?,
        @Query("dralelioId") dralelioId: Int?
    ): Response<Result<DralelioEligibleTransactionsResponse>>

    /**
     * id is an Int placed in the path segment.
     */
    @GET("/services/go/v1/cdp/transactions/get_pdf/{id}")
    suspend fun getReceiptPdfUrl(
        @Path("id") id: Int
    ): Response<Result<GetReceiptPDFUrlResponse>>

    @Multipart
    @POST("/services/go/v1/cdp/customer/set_profile_picture")
    suspend fun setProfilePicture(
        @Part profilePicture: MultipartBody.Part?
    ): Response<Result<ProfilePictureUploadSuccessResponse>>

    /**
     * This v2 route replies with a nullable ProfileSuccessResponse payload, as verifyEmailUpdate
     * does.
     */
    @PUT("/services/go/v2/cdp/customer/set_profile")
    suspend fun setProfile(@Body profileRequest: ProfileRequest?): Response<Result<ProfileSuccessResponse?>>

    /**
     * Of the three email code calls, only the verify call carries the email address, and it sends
     * it as a header.
     */
    @POST("/services/go/v1/cdp/customer/email_otp_request")
    suspend fun requestEmailOtp(
        @Body requestOTPRequest: RequestOTPRequest
    ): Response<Result<OTPResponse>>

    /**
     * Shares the ResendOTPRequest body type with resendPhoneOtp.
     */
    @POST("/services/go/v1/cdp/customer/email_otp_resend")
    suspend fun resendEmailOtp(
        @Body resendOTPRequest: ResendOTPRequest
    ): Response<Result<OTPResponse>>

    @POST("/services/go/v1/cdp/customer/email_otp_verify_update_email")
    suspend fun verifyEmailUpdate(
        @Header("email") email: String,
        @Body verifyEmailOTPRequest: VerifyEmailOTPRequest
    ): Response<Result<ProfileSuccessResponse?>>

    /**
     * Uses the same RequestOTPRequest body as requestOtp and requestEmailOtp, on a separate route.
     */
    @POST("/services/go/v1/cdp/customer/phone_otp_request_update_phone")
    suspend fun requestPhoneUpdateOtp(
        @Body requestOTPRequest: RequestOTPRequest
    ): Response<Result<OTPResponse>>

    /**
     * PUT carrying UpdatePinRequest; unlike setPin, the reply is decoded as UpdatePinResponse.
     */
    @PUT("/services/go/v1/cdp/customer/update_pin")
    suspend fun updatePin(
        @Body updatePinRequest: UpdatePinRequest
    ): Response<Result<UpdatePinResponse>>

    /**
     * Uses the same dialCode and phone headers as the other phone OTP checks. The reply payload is
     * the customer's profile.
     */
    @POST("/services/go/v1/cdp/customer/phone_otp_verify_update_phone")
    suspend fun verifyUpdatePhoneOtp(
        @Header("dialCode") dialCode: String,
        @Header("phone") phone: String,
        @Body requestOTPRequest: VerifyOTPRequest
    ): Response<Result<GetCustomerProfileResponse?>>

    /**
     * Takes a ResetPinRequest body rather than RequestOTPRequest; its reply is the shared
     * OTPResponse.
     */
    @POST("/services/go/v1/cdp/customer/phone_otp_request_reset_pin")
    suspend fun requestResetPinOtp(
        @Body resetPinRequest: ResetPinRequest
    ): Response<Result<OTPResponse>>

    /**
     * Sends dialCode and phone as headers with a ResetVerifyOTPRequest body and returns the
     * profile model.
     */
    @POST("/services/go/v1/cdp/customer/phone_otp_verify_reset_pin")
    suspend fun verifyResetPinOtp(
        @Header("dialCode") dialCode: String,
        @Header("phone") phone: String,
        @Body resetVerifyOTPRequest: ResetVerifyOTPRequest
    ): Response<Result<GetCustomerProfileResponse>>

    @POST("/services/go/v1/cdp/customer/phone_otp_resend")
    suspend fun resendPhoneOtp(
        @Body resendOTPRequest: ResendOTPRequest
    ): Response<Result<OTPResponse>>

    /**
     * POST with a SetPinRequest body; the reply payload is undecoded.
     */
    @POST("/services/go/v1/cdp/customer/set_pin")
    suspend fun setPin(
        @Body setPinRequest: SetPinRequest
    ): Response<Result<Any?>>

    /**
     * The same AddressStandardResponse type serves as both the request body and the reply payload.
     */
    @POST("/services/go/v1/cdp/customer/address_standardisation")
    suspend fun standardiseAddress(
        @Body addressStandardResponse: AddressStandardResponse,
    ): Response<Result<AddressStandardResponse>>

    @GET("/services/go/v1/cdp/customer/get_preference_center")
    suspend fun getPreferenceCenter(): Response<Result<PreferenceCenterResponse>>
}
