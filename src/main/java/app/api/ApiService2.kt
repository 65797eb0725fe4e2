/*
 * Declares the network calls that view models run in viewModelScope coroutines. As
 * DigitalReceiptViewModel shows, a caller first posts a LoadingState to its LiveData. It then
 * awaits one of these suspend functions and posts the returned ApiResult. It checks for Success
 * before it reads any data.
 */
package app.api

import com.alvozo.model.request.AddWishlistLikesRequest
import com.alvozo.model.request.AddressStandardResponse
import com.alvozo.model.request.DraleLioParticipationRequest
import com.alvozo.model.request.LoginRequest
import com.alvozo.model.request.ProductRequest
import com.alvozo.model.request.ProfileRequest
import com.alvozo.model.request.RegisterDeviceFCMRequest
import com.alvozo.model.request.RegisterGuestUserRequest
import com.alvozo.model.request.RequestOTPRequest
import com.alvozo.model.request.ResendOTPRequest
import com.alvozo.model.request.ResetPinRequest
import com.alvozo.model.request.ResetVerifyOTPRequest
import com.alvozo.model.request.SetDefaultStoreRequest
import com.alvozo.model.request.SetPinRequest
import com.alvozo.model.request.UpdatePinRequest
import com.alvozo.model.request.VerifyEmailOTPRequest
import com.alvozo.model.request.VerifyOTPRequest
import okhttp3.MultipartBody

/**
 * The app's API repository: one suspend call per backend endpoint, each answering with an
 * ApiResult (Success, ApiError, ServerError, EmptyState or a failure) instead of throwing.
 * Implemented by ApiService over the Retrofit interface ApiService3.
 */
interface ApiService2 {
    /** The Retrofit client the calls go through. */
    val service: ApiService3

    /**
     * Every call returns the untyped ApiResult. A caller casts the Success data to the response it
     * expects, as the receipt view model does with Result and DigitalMonthlyYearlyResponse.
     */
    suspend fun submitDraleLioParticipation(request: DraleLioParticipationRequest): ApiResult

    suspend fun fetchCurrentUser(): ApiResult

    suspend fun registerDeviceForFcm(requestBody: RegisterDeviceFCMRequest): ApiResult

    suspend fun registerGuestUser(requestBody: RegisterGuestUserRequest): ApiResult

    /**
     * requestOtp and requestOtpVerification share RequestOTPRequest, and resendOtp and
     * resendVerificationOtp share ResendOTPRequest. The method chosen, not the body type, picks
     * the call.
     */
    suspend fun requestOtp(requestBody: RequestOTPRequest): ApiResult

    suspend fun requestOtpVerification(requestBody: RequestOTPRequest): ApiResult

    suspend fun resendOtp(requestBody: ResendOTPRequest): ApiResult

    suspend fun resendVerificationOtp(requestBody: ResendOTPRequest): ApiResult

    suspend fun resetPin(requestBody: ResetPinRequest): ApiResult

    suspend fun verifyResetOtp(requestBody: ResetVerifyOTPRequest): ApiResult

    suspend fun submitAddress(response: AddressStandardResponse): ApiResult

    suspend fun updateProfile(requestBody: ProfileRequest): ApiResult

    suspend fun setDefaultStore(requestBody: SetDefaultStoreRequest): ApiResult

    suspend fun setPin(requestBody: SetPinRequest): ApiResult

    suspend fun updatePin(requestBody: UpdatePinRequest): ApiResult

    /**
     * The part is nullable, so a caller may pass no file part at all.
     */
    suspend fun updateUserDetails(multipartBody: MultipartBody.Part?): ApiResult

    suspend fun verifyEmailOtp(requestBody: VerifyEmailOTPRequest): ApiResult

    suspend fun verifyRegistrationOtp(requestBody: VerifyOTPRequest): ApiResult

    /**
     * verifyOtpForLogin and verifyRegistrationOtp both take VerifyOTPRequest, so a body built for
     * one also fits the other's signature.
     */
    suspend fun verifyOtpForLogin(requestBody: VerifyOTPRequest): ApiResult

    suspend fun awaitDelay(productId: Long): ApiResult

    suspend fun addWishlistLikes(request: AddWishlistLikesRequest): ApiResult

    suspend fun fetchContent(): ApiResult

    suspend fun fetchPromotion(promoCode: String?): ApiResult

    suspend fun getStores(): ApiResult

    suspend fun getAddresses(): ApiResult

    suspend fun getOrderDetails(orderId: String, storeId: Int): ApiResult

    suspend fun getCart(): ApiResult

    suspend fun getProductById(productId: Int): ApiResult

    /**
     * DigitalReceiptViewModel.refresh passes the period "yearly" first and the page number second.
     * From a Success it takes totalPage; if that is missing, it uses the requested page. More
     * pages remain while the page differs from that total. Example: page 2 of 3 leaves more.
     */
    suspend fun getStoreDetails(storeId: String, storeDetailsId: Int): ApiResult

    suspend fun logout(): ApiResult

    suspend fun removeAddress(addressId: Int): ApiResult

    suspend fun getLoyaltyInfo(): ApiResult

    /**
     * productId and channel may be null, while id is a non-null Long and must always be given.
     */
    suspend fun updateCartItem(productId: Int?, channel: String?, id: Long): ApiResult

    suspend fun searchProducts(query: String?, productRequest: ProductRequest): ApiResult

    /**
     * Only zipcode and page are required. Latitude, longitude and user id can each be passed as
     * null.
     */
    suspend fun findNearbyStores(zipcode: String, page: Int, latitude: Double?, longitude: Double?, userId: Long?): ApiResult

    suspend fun getOrderHistory(tags: Int): ApiResult

    suspend fun addToCart(productId: Int, quantity: Int?): ApiResult

    suspend fun updateQuantity(quantity: Int?, id: Int, page: Int?): ApiResult

    /**
     * The page number comes from the caller, as in getStoreDetails, so the caller keeps its own
     * page counter.
     */
    suspend fun getPaginatedProducts(storeId: Int, page: Int): ApiResult

    suspend fun getWishlistItems(): ApiResult

    suspend fun deleteWishlistItem(wishlistId: Int): ApiResult

    suspend fun getCategoryProducts(categoryId: Int, page: Int): ApiResult

    suspend fun login(requestBody: LoginRequest): ApiResult

    suspend fun getCheckoutSummary(): ApiResult
}
