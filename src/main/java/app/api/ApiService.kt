/*
 * Wraps one lazily built ApiService3 client behind the ApiService2 methods so that callers receive
 * an ApiResult instead of a raw HTTP reply. The client is built on the first read of service, from
 * the four constructor dependencies passed to a DeferredTask whose invoke result is cast to
 * ApiService3. Each method runs as a suspend call: it reads service, awaits exactly one endpoint
 * call, and hands the reply to the shared status mapping described on the class. Callers need no
 * setup call first, since any method's first service read builds the client. A random session ID
 * created per instance goes only to product searches.
 */
package app.api

import app.analytics.AnalyticsTracker
import app.error.errorMessage
import app.factory.IndexedFactory
import app.braze.BrazeManager
import app.navigation.DeferredTask
import app.session.PreferenceStore2
import app.util.ResultFactory
import com.alvozo.LoyaltyApplication
import com.alvozo.model.request.AddWishlistLikesRequest
import com.alvozo.model.request.AddressStandardResponse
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
import com.alvozo.model.request.DraleLioParticipationRequest
import com.alvozo.model.request.UpdatePinRequest
import com.alvozo.model.request.VerifyEmailOTPRequest
import com.alvozo.model.request.VerifyOTPRequest
import okhttp3.MultipartBody
import java.net.UnknownHostException
import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException

/**
 * Implements ApiService2 by forwarding each call to one ApiService3 endpoint and turning the HTTP
 * reply into an ApiResult. Every method uses the same mapping. Codes 200 through 300 give Success,
 * or ServerError when the body is null. Exactly 500 gives ServerError, and every other code gives
 * ApiError. An UnknownHostException gives EmptyState, a CancellationException is rethrown, and any other exception gives
 * ResultFactory.failure. No method throws for a non-success reply, so callers branch on the result
 * type instead of catching.
 */
class ApiService(
    analyticsTracker: AnalyticsTracker,
    context: LoyaltyApplication,
    brazeManager: BrazeManager,
    preferenceStore: PreferenceStore2
) : ApiService2 {

    /**
     * Built once per instance on first read; lazy's default synchronized mode makes concurrent
     * first calls share one initialization. Inside the lambda, this is the ApiService itself,
     * which is fully constructed by then. If the initializer or the cast throws, no value is
     * stored and the next read retries; inside a method that throw lands in the generic catch and
     * becomes ResultFactory.failure.
     */
    private val apiService: Lazy<ApiService3> = lazy {
        DeferredTask(context, preferenceStore, brazeManager, analyticsTracker, this).invoke() as ApiService3
    }

    /**
     * Fixed for the life of this instance, so every searchProducts call from it sends the same
     * value, while a new ApiService gets a new random ID.
     */
    private val sessionId: String = UUID.randomUUID().toString()

    private val initialProductLoader by lazy(DeferredTask(context, preferenceStore, brazeManager, analyticsTracker, this))

    private val cartRepository by lazy(IndexedFactory(22))

    /**
     * Sends the participation request unchanged to participateInDralelio.
     */
    override suspend fun submitDraleLioParticipation(request: DraleLioParticipationRequest): ApiResult = try {
        val response = service.participateInDralelio(request)
        // For example, 201 with a body gives Success, 204 with no body gives ServerError, 300
        // still counts as success because the range includes both ends, and 404 gives ApiError.
        when (response.code()) {
            in 200..300 -> {
                // Read only on the success branch and handed to Success along with the body, so
                // callers see the header value with each successful result.
                val token = response.headers()["accesstoken"]
                when {
                    (response.body() != null) -> Success(response.body()!!, token)
                    else -> ServerError("The application has encountered an unknown error.")
                }
            }

            // Only exactly 500 gets this fixed message; 502 or 503 fall to the else branch and
            // become ApiError with the server's error text if errorMessage finds one.
            500 -> ServerError("Service unavailable, try again later.")
            else -> ApiError(response.errorMessage() ?: "An unexpected error has occurred. Please try again later.")
        }
    } catch (exception: UnknownHostException) {
        // The stack trace is printed before returning, so a missing network is visible in logs
        // even though the caller only sees EmptyState, which carries no message.
        exception.printStackTrace()
        EmptyState
    } catch (exception: CancellationException) {
        // Must stay ahead of the generic Exception catch; otherwise a cancelled coroutine would be
        // turned into a failure result and would keep running as if the call had completed.
        throw exception
    } catch (exception: Exception) {
        // Catches anything else thrown while building the client, calling the endpoint or reading
        // the reply, and keeps the exception for the caller.
        ResultFactory.failure("Service unavailable, try again later.", exception)
    }

    /**
     * Takes no input and calls refreshToken; on success the result holds both the body and the
     * accesstoken header from that reply.
     */
    override suspend fun fetchCurrentUser(): ApiResult = try {
        val response = service.refreshToken()
        // Success needs both a status from 200 to 300 and a non-null body; a success status with
        // an empty body is treated as a server error rather than an empty success.
        when (response.code()) {
            in 200..300 -> {
                val token = response.headers()["accesstoken"]
                when {
                    (response.body() != null) -> Success(response.body()!!, token)
                    else -> ServerError("The application has encountered an unknown error.")
                }
            }

            // A 500 from refreshToken yields ServerError, so the caller cannot tell it apart from
            // a null body on success by type alone, only by message.
            500 -> ServerError("Service unavailable, try again later.")
            else -> ApiError(response.errorMessage() ?: "An unexpected error has occurred. Please try again later.")
        }
    } catch (exception: UnknownHostException) {
        exception.printStackTrace()
        // An UnknownHostException is caught ahead of the generic handler, so lookup failures
        // return EmptyState rather than a failure result.
        EmptyState
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        ResultFactory.failure("Service unavailable, try again later.", exception)
    }

    /**
     * Passes the device registration body unchanged to registerDevice.
     */
    override suspend fun registerDeviceForFcm(requestBody: RegisterDeviceFCMRequest): ApiResult = try {
        val response = service.registerDevice(requestBody)
        // Status checks come after the await, so a reply of any code lands here; only thrown
        // exceptions reach the catch blocks below.
        when (response.code()) {
            in 200..300 -> {
                val token = response.headers()["accesstoken"]
                when {
                    (response.body() != null) -> Success(response.body()!!, token)
                    else -> ServerError("The application has encountered an unknown error.")
                }
            }

            // Other codes outside 200 to 300, such as 401, go to the else branch, which prefers
            // the message errorMessage returns and uses the generic text when it returns null.
            500 -> ServerError("Service unavailable, try again later.")
            else -> ApiError(response.errorMessage() ?: "An unexpected error has occurred. Please try again later.")
        }
    } catch (exception: UnknownHostException) {
        exception.printStackTrace()
        // EmptyState is a single value rather than a new object, so callers compare against it
        // directly.
        EmptyState
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        ResultFactory.failure("Service unavailable, try again later.", exception)
    }

    /**
     * Forwards the guest registration body to registerGuestUser, which has the same name on
     * ApiService3.
     */
    override suspend fun registerGuestUser(requestBody: RegisterGuestUserRequest): ApiResult = try {
        val response = service.registerGuestUser(requestBody)
        // A 299 reply with a body gives Success; the same code with a null body gives ServerError
        // with the unknown error message.
        when (response.code()) {
            in 200..300 -> {
                val token = response.headers()["accesstoken"]
                when {
                    (response.body() != null) -> Success(response.body()!!, token)
                    else -> ServerError("The application has encountered an unknown error.")
                }
            }

            // Fixed text, independent of the reply body.
            500 -> ServerError("Service unavailable, try again later.")
            else -> ApiError(response.errorMessage() ?: "An unexpected error has occurred. Please try again later.")
        }
    } catch (exception: UnknownHostException) {
        exception.printStackTrace()
        EmptyState
    } catch (exception: CancellationException) {
        // Rethrowing keeps structured concurrency intact for the calling coroutine.
        throw exception
    } catch (exception: Exception) {
        ResultFactory.failure("Service unavailable, try again later.", exception)
    }

    /**
     * One method serves two endpoints, chosen by whether the request carries an email.
     */
    override suspend fun requestOtp(requestBody: RequestOTPRequest): ApiResult = try {
        val response = if (!requestBody.email.isNullOrEmpty())
            service.requestEmailOtp(requestBody)
        else service.requestOtp(requestBody)
        // Both branches return replies handled by the same mapping, so the result type does not
        // reveal which endpoint was used.
        when (response.code()) {
            in 200..300 -> {
                val token = response.headers()["accesstoken"]
                when {
                    (response.body() != null) -> Success(response.body()!!, token)
                    else -> ServerError("The application has encountered an unknown error.")
                }
            }

            // The 500 check applies to whichever of the two endpoints answered.
            500 -> ServerError("Service unavailable, try again later.")
            else -> ApiError(response.errorMessage() ?: "An unexpected error has occurred. Please try again later.")
        }
    } catch (exception: UnknownHostException) {
        exception.printStackTrace()
        EmptyState
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        // Any exception from either branch, including one thrown while reading service, ends here.
        ResultFactory.failure("Service unavailable, try again later.", exception)
    }

    /**
     * Always calls requestPhoneUpdateOtp with the request unchanged, with no email check, unlike
     * requestOtp.
     */
    override suspend fun requestOtpVerification(requestBody: RequestOTPRequest): ApiResult = try {
        val response = service.requestPhoneUpdateOtp(requestBody)
        // Same status mapping as the other methods; the request type is shared with requestOtp but
        // only the endpoint differs.
        when (response.code()) {
            in 200..300 -> {
                val token = response.headers()["accesstoken"]
                when {
                    (response.body() != null) -> Success(response.body()!!, token)
                    else -> ServerError("The application has encountered an unknown error.")
                }
            }

            // This branch is reached only by the exact code 500.
            500 -> ServerError("Service unavailable, try again later.")
            else -> ApiError(response.errorMessage() ?: "An unexpected error has occurred. Please try again later.")
        }
    } catch (exception: UnknownHostException) {
        exception.printStackTrace()
        // Returned without a message, so callers choose their own offline text.
        EmptyState
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        ResultFactory.failure("Service unavailable, try again later.", exception)
    }

    /**
     * Calls resendEmailOtp with the request as given.
     */
    override suspend fun resendOtp(requestBody: ResendOTPRequest): ApiResult = try {
        val response = service.resendEmailOtp(requestBody)
        // For example, 200 with a body gives Success carrying that body and the accesstoken header
        // value.
        when (response.code()) {
            in 200..300 -> {
                val token = response.headers()["accesstoken"]
                when {
                    (response.body() != null) -> Success(response.body()!!, token)
                    else -> ServerError("The application has encountered an unknown error.")
                }
            }

            // A 500 from resendEmailOtp gives ServerError.
            500 -> ServerError("Service unavailable, try again later.")
            else -> ApiError(response.errorMessage() ?: "An unexpected error has occurred. Please try again later.")
        }
    } catch (exception: UnknownHostException) {
        exception.printStackTrace()
        // Network lookup failure gives EmptyState here as in every other method.
        EmptyState
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        ResultFactory.failure("Service unavailable, try again later.", exception)
    }

    /**
     * Takes the same request type as resendOtp but always calls resendPhoneOtp instead.
     */
    override suspend fun resendVerificationOtp(requestBody: ResendOTPRequest): ApiResult = try {
        val response = service.resendPhoneOtp(requestBody)
        // A 403 reply maps to ApiError, using errorMessage's text if present.
        when (response.code()) {
            in 200..300 -> {
                val token = response.headers()["accesstoken"]
                when {
                    (response.body() != null) -> Success(response.body()!!, token)
                    else -> ServerError("The application has encountered an unknown error.")
                }
            }

            // Only this exact status maps to the unavailable text.
            500 -> ServerError("Service unavailable, try again later.")
            else -> ApiError(response.errorMessage() ?: "An unexpected error has occurred. Please try again later.")
        }
    } catch (exception: UnknownHostException) {
        exception.printStackTrace()
        EmptyState
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        ResultFactory.failure("Service unavailable, try again later.", exception)
    }

    /**
     * Forwards the reset request to requestResetPinOtp.
     */
    override suspend fun resetPin(requestBody: ResetPinRequest): ApiResult = try {
        val response = service.requestResetPinOtp(requestBody)
        // Success also needs a body; a 200 with no body gives ServerError.
        when (response.code()) {
            in 200..300 -> {
                val token = response.headers()["accesstoken"]
                when {
                    (response.body() != null) -> Success(response.body()!!, token)
                    else -> ServerError("The application has encountered an unknown error.")
                }
            }

            // Exact 500 only; other 5xx codes become ApiError.
            500 -> ServerError("Service unavailable, try again later.")
            else -> ApiError(response.errorMessage() ?: "An unexpected error has occurred. Please try again later.")
        }
    } catch (exception: UnknownHostException) {
        exception.printStackTrace()
        EmptyState
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        ResultFactory.failure("Service unavailable, try again later.", exception)
    }

    /**
     * The dial code and phone are taken out of the request and passed as separate arguments, and
     * the whole request is passed too.
     */
    override suspend fun verifyResetOtp(requestBody: ResetVerifyOTPRequest): ApiResult = try {
        // orEmpty turns a null dialCode or phone into an empty string, so the endpoint call always
        // receives non-null strings and the request object still carries its original nulls.
        val response = service.verifyResetPinOtp(
            dialCode = requestBody.dialCode.orEmpty(),
            phone = requestBody.phone.orEmpty(),
            resetVerifyOTPRequest = requestBody)
        // The mapping runs on the verifyResetPinOtp reply exactly as in the other methods.
        when (response.code()) {
            in 200..300 -> {
                val token = response.headers()["accesstoken"]
                when {
                    (response.body() != null) -> Success(response.body()!!, token)
                    else -> ServerError("The application has encountered an unknown error.")
                }
            }

            // Server failure text is fixed here and does not use errorMessage.
            500 -> ServerError("Service unavailable, try again later.")
            else -> ApiError(response.errorMessage() ?: "An unexpected error has occurred. Please try again later.")
        }
    } catch (exception: UnknownHostException) {
        exception.printStackTrace()
        EmptyState
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        ResultFactory.failure("Service unavailable, try again later.", exception)
    }

    /**
     * The parameter is named response, so the reply below is held in apiResponse to keep the two
     * apart.
     */
    override suspend fun submitAddress(response: AddressStandardResponse): ApiResult = try {
        // The address passed in is sent unchanged to standardiseAddress.
        val apiResponse = service.standardiseAddress(response)
        // Status, header and body are all read from apiResponse, not from the incoming parameter.
        when (apiResponse.code()) {
            in 200..300 -> {
                val token = apiResponse.headers()["accesstoken"]
                when {
                    (apiResponse.body() != null) -> Success(apiResponse.body()!!, token)
                    else -> ServerError("The application has encountered an unknown error.")
                }
            }

            // A 500 from standardiseAddress gives ServerError.
            500 -> ServerError("Service unavailable, try again later.")
            else -> ApiError(apiResponse.errorMessage() ?: "An unexpected error has occurred. Please try again later.")
        }
    } catch (exception: UnknownHostException) {
        exception.printStackTrace()
        EmptyState
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        ResultFactory.failure("Service unavailable, try again later.", exception)
    }

    /**
     * Sends the profile body to setProfile.
     */
    override suspend fun updateProfile(requestBody: ProfileRequest): ApiResult = try {
        val response = service.setProfile(requestBody)
        // A 201 with a body gives Success; a 400 gives ApiError.
        when (response.code()) {
            in 200..300 -> {
                val token = response.headers()["accesstoken"]
                when {
                    (response.body() != null) -> Success(response.body()!!, token)
                    else -> ServerError("The application has encountered an unknown error.")
                }
            }

            // Exactly 500 gives the service unavailable text.
            500 -> ServerError("Service unavailable, try again later.")
            else -> ApiError(response.errorMessage() ?: "An unexpected error has occurred. Please try again later.")
        }
    } catch (exception: UnknownHostException) {
        exception.printStackTrace()
        EmptyState
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        ResultFactory.failure("Service unavailable, try again later.", exception)
    }

    /**
     * Sends the store selection to setPreferredStore.
     */
    override suspend fun setDefaultStore(requestBody: SetDefaultStoreRequest): ApiResult = try {
        val response = service.setPreferredStore(requestBody)
        // Same mapping as the other methods; only the endpoint call differs.
        when (response.code()) {
            in 200..300 -> {
                val token = response.headers()["accesstoken"]
                when {
                    (response.body() != null) -> Success(response.body()!!, token)
                    else -> ServerError("The application has encountered an unknown error.")
                }
            }

            // A 500 from setPreferredStore gives ServerError.
            500 -> ServerError("Service unavailable, try again later.")
            else -> ApiError(response.errorMessage() ?: "An unexpected error has occurred. Please try again later.")
        }
    } catch (exception: UnknownHostException) {
        exception.printStackTrace()
        EmptyState
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        ResultFactory.failure("Service unavailable, try again later.", exception)
    }

    /**
     * Sends the PIN request to setPin on the client, which shares the method's name.
     */
    override suspend fun setPin(requestBody: SetPinRequest): ApiResult = try {
        val response = service.setPin(requestBody)
        // A 200 with a body gives Success; other non-500 codes outside 200 to 300 give ApiError.
        when (response.code()) {
            in 200..300 -> {
                val token = response.headers()["accesstoken"]
                when {
                    (response.body() != null) -> Success(response.body()!!, token)
                    else -> ServerError("The application has encountered an unknown error.")
                }
            }

            // Only exact 500 reaches this branch.
            500 -> ServerError("Service unavailable, try again later.")
            else -> ApiError(response.errorMessage() ?: "An unexpected error has occurred. Please try again later.")
        }
    } catch (exception: UnknownHostException) {
        exception.printStackTrace()
        EmptyState
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        ResultFactory.failure("Service unavailable, try again later.", exception)
    }

    /**
     * Sends the PIN change request to updatePin.
     */
    override suspend fun updatePin(requestBody: UpdatePinRequest): ApiResult = try {
        val response = service.updatePin(requestBody)
        // Statuses from 200 to 300 need a body to count as success.
        when (response.code()) {
            in 200..300 -> {
                val token = response.headers()["accesstoken"]
                when {
                    (response.body() != null) -> Success(response.body()!!, token)
                    else -> ServerError("The application has encountered an unknown error.")
                }
            }

            // Exact 500 only.
            500 -> ServerError("Service unavailable, try again later.")
            else -> ApiError(response.errorMessage() ?: "An unexpected error has occurred. Please try again later.")
        }
    } catch (exception: UnknownHostException) {
        exception.printStackTrace()
        EmptyState
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        ResultFactory.failure("Service unavailable, try again later.", exception)
    }

    /**
     * The part may be null and is passed to setProfilePicture as given, with no check here.
     */
    override suspend fun updateUserDetails(multipartBody: MultipartBody.Part?): ApiResult = try {
        val response = service.setProfilePicture(multipartBody)
        // The result is mapped the same way whether or not a part was sent.
        when (response.code()) {
            in 200..300 -> {
                val token = response.headers()["accesstoken"]
                when {
                    (response.body() != null) -> Success(response.body()!!, token)
                    else -> ServerError("The application has encountered an unknown error.")
                }
            }

            // A 500 from setProfilePicture gives ServerError.
            500 -> ServerError("Service unavailable, try again later.")
            else -> ApiError(response.errorMessage() ?: "An unexpected error has occurred. Please try again later.")
        }
    } catch (exception: UnknownHostException) {
        exception.printStackTrace()
        EmptyState
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        ResultFactory.failure("Service unavailable, try again later.", exception)
    }

    /**
     * The email is passed both as its own argument and inside the request.
     */
    override suspend fun verifyEmailOtp(requestBody: VerifyEmailOTPRequest): ApiResult = try {
        // A null email becomes an empty string for the separate argument only; the request body
        // still carries null.
        val response = service.verifyEmailUpdate(requestBody.email.orEmpty(), requestBody)
        when (response.code()) {
            in 200..300 -> {
                val token = response.headers()["accesstoken"]
                when {
                    (response.body() != null) -> Success(response.body()!!, token)
                    else -> ServerError("The application has encountered an unknown error.")
                }
            }

            // Exact 500 only; a 504, for instance, becomes ApiError.
            500 -> ServerError("Service unavailable, try again later.")
            else -> ApiError(response.errorMessage() ?: "An unexpected error has occurred. Please try again later.")
        }
    } catch (exception: UnknownHostException) {
        exception.printStackTrace()
        EmptyState
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        ResultFactory.failure("Service unavailable, try again later.", exception)
    }

    /**
     * Dial code and phone are lifted out of the request, with null turned into an empty string by
     * orEmpty, and the full request is passed as well.
     */
    override suspend fun verifyRegistrationOtp(requestBody: VerifyOTPRequest): ApiResult = try {
        val response = service.verifyRegistrationOtp(
            dialCode = requestBody.dialCode.orEmpty(),
            phone = requestBody.phone.orEmpty(),
            verifyOTPRequest = requestBody)
        // The reply from verifyRegistrationOtp is mapped like every other reply here.
        when (response.code()) {
            in 200..300 -> {
                val token = response.headers()["accesstoken"]
                when {
                    (response.body() != null) -> Success(response.body()!!, token)
                    else -> ServerError("The application has encountered an unknown error.")
                }
            }

            // A 500 from verifyRegistrationOtp gives ServerError.
            500 -> ServerError("Service unavailable, try again later.")
            else -> ApiError(response.errorMessage() ?: "An unexpected error has occurred. Please try again later.")
        }
    } catch (exception: UnknownHostException) {
        exception.printStackTrace()
        EmptyState
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        ResultFactory.failure("Service unavailable, try again later.", exception)
    }

    /**
     * Calls verifyUpdatePhoneOtp, passing the VerifyOTPRequest under the requestOTPRequest
     * parameter together with the dial code and phone.
     */
    override suspend fun verifyOtpForLogin(requestBody: VerifyOTPRequest): ApiResult = try {
        val response = service.verifyUpdatePhoneOtp(
            dialCode = requestBody.dialCode.orEmpty(),
            phone = requestBody.phone.orEmpty(),
            requestOTPRequest = requestBody)
        // A 200 with a body gives Success; a 422 gives ApiError with the server text or the
        // generic message.
        when (response.code()) {
            in 200..300 -> {
                val token = response.headers()["accesstoken"]
                when {
                    (response.body() != null) -> Success(response.body()!!, token)
                    else -> ServerError("The application has encountered an unknown error.")
                }
            }

            // Only exact 500 reaches this branch.
            500 -> ServerError("Service unavailable, try again later.")
            else -> ApiError(response.errorMessage() ?: "An unexpected error has occurred. Please try again later.")
        }
    } catch (exception: UnknownHostException) {
        exception.printStackTrace()
        EmptyState
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        ResultFactory.failure("Service unavailable, try again later.", exception)
    }

    /**
     * Passes the Long productId straight to viewProduct and waits for its reply.
     */
    override suspend fun awaitDelay(productId: Long): ApiResult = try {
        val response = service.viewProduct(productId)
        // A 300 counts as success because the range is inclusive at both ends.
        when (response.code()) {
            in 200..300 -> {
                val token = response.headers()["accesstoken"]
                when {
                    (response.body() != null) -> Success(response.body()!!, token)
                    else -> ServerError("The application has encountered an unknown error.")
                }
            }

            // Exact 500 only.
            500 -> ServerError("Service unavailable, try again later.")
            else -> ApiError(response.errorMessage() ?: "An unexpected error has occurred. Please try again later.")
        }
    } catch (exception: UnknownHostException) {
        exception.printStackTrace()
        EmptyState
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        ResultFactory.failure("Service unavailable, try again later.", exception)
    }

    /**
     * Forwards the likes request to addWishlistLikes unchanged.
     */
    override suspend fun addWishlistLikes(request: AddWishlistLikesRequest): ApiResult = try {
        val response = service.addWishlistLikes(request)
        // A success status with no body gives ServerError, not Success.
        when (response.code()) {
            in 200..300 -> {
                val token = response.headers()["accesstoken"]
                when {
                    (response.body() != null) -> Success(response.body()!!, token)
                    else -> ServerError("The application has encountered an unknown error.")
                }
            }

            // A 500 from addWishlistLikes gives ServerError.
            500 -> ServerError("Service unavailable, try again later.")
            else -> ApiError(response.errorMessage() ?: "An unexpected error has occurred. Please try again later.")
        }
    } catch (exception: UnknownHostException) {
        exception.printStackTrace()
        EmptyState
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        ResultFactory.failure("Service unavailable, try again later.", exception)
    }

    /**
     * Takes no input and calls getOrderSummary.
     */
    override suspend fun fetchContent(): ApiResult = try {
        val response = service.getOrderSummary()
        // The mapping does not look at the body's content, only whether it is null.
        when (response.code()) {
            in 200..300 -> {
                val token = response.headers()["accesstoken"]
                when {
                    (response.body() != null) -> Success(response.body()!!, token)
                    else -> ServerError("The application has encountered an unknown error.")
                }
            }

            // Exact 500 only.
            500 -> ServerError("Service unavailable, try again later.")
            else -> ApiError(response.errorMessage() ?: "An unexpected error has occurred. Please try again later.")
        }
    } catch (exception: UnknownHostException) {
        exception.printStackTrace()
        EmptyState
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        ResultFactory.failure("Service unavailable, try again later.", exception)
    }

    /**
     * Every method reads the client through this getter, so the first call of any method builds it
     * and later calls reuse the same instance.
     */
    override val service: ApiService3
        get() = apiService.value

    /**
     * The promo code may be null and is passed to getSideMenu as given.
     */
    override suspend fun fetchPromotion(promoCode: String?): ApiResult = try {
        val response = service.getSideMenu(promoCode)
        // A 200 with a body gives Success; a null body gives ServerError.
        when (response.code()) {
            in 200..300 -> {
                val token = response.headers()["accesstoken"]
                when {
                    (response.body() != null) -> Success(response.body()!!, token)
                    else -> ServerError("The application has encountered an unknown error.")
                }
            }

            // A 500 from getSideMenu gives ServerError.
            500 -> ServerError("Service unavailable, try again later.")
            else -> ApiError(response.errorMessage() ?: "An unexpected error has occurred. Please try again later.")
        }
    } catch (exception: UnknownHostException) {
        exception.printStackTrace()
        EmptyState
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        ResultFactory.failure("Service unavailable, try again later.", exception)
    }

    /**
     * Calls getProfile; the reply is held in apiResponse, as in submitAddress.
     */
    override suspend fun getStores(): ApiResult = try {
        val apiResponse = service.getProfile()
        // Status, header and body come from the getProfile reply.
        when (apiResponse.code()) {
            in 200..300 -> {
                val token = apiResponse.headers()["accesstoken"]
                when {
                    (apiResponse.body() != null) -> Success(apiResponse.body()!!, token)
                    else -> ServerError("The application has encountered an unknown error.")
                }
            }

            // Exact 500 only.
            500 -> ServerError("Service unavailable, try again later.")
            else -> ApiError(apiResponse.errorMessage() ?: "An unexpected error has occurred. Please try again later.")
        }
    } catch (exception: UnknownHostException) {
        exception.printStackTrace()
        EmptyState
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        ResultFactory.failure("Service unavailable, try again later.", exception)
    }

    /**
     * Takes no input and calls getDobYears.
     */
    override suspend fun getAddresses(): ApiResult = try {
        val response = service.getDobYears()
        // A 404 gives ApiError with the message errorMessage returns, or the generic text when
        // that is null.
        when (response.code()) {
            in 200..300 -> {
                val token = response.headers()["accesstoken"]
                when {
                    (response.body() != null) -> Success(response.body()!!, token)
                    else -> ServerError("The application has encountered an unknown error.")
                }
            }

            // Exact 500 only.
            500 -> ServerError("Service unavailable, try again later.")
            else -> ApiError(response.errorMessage() ?: "An unexpected error has occurred. Please try again later.")
        }
    } catch (exception: UnknownHostException) {
        exception.printStackTrace()
        EmptyState
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        ResultFactory.failure("Service unavailable, try again later.", exception)
    }

    /**
     * The arguments are passed in the order the endpoint takes them: storeId first, then orderId.
     * For getOrderDetails("A1", 7) the call is getTransactionReceipts(7, "A1").
     */
    override suspend fun getOrderDetails(orderId: String, storeId: Int): ApiResult = try {
        val response = service.getTransactionReceipts(storeId, orderId)
        // The reply from getTransactionReceipts is mapped like every other reply here.
        when (response.code()) {
            in 200..300 -> {
                val token = response.headers()["accesstoken"]
                when {
                    (response.body() != null) -> Success(response.body()!!, token)
                    else -> ServerError("The application has encountered an unknown error.")
                }
            }

            // A 500 from getTransactionReceipts gives ServerError.
            500 -> ServerError("Service unavailable, try again later.")
            else -> ApiError(response.errorMessage() ?: "An unexpected error has occurred. Please try again later.")
        }
    } catch (exception: UnknownHostException) {
        exception.printStackTrace()
        EmptyState
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        ResultFactory.failure("Service unavailable, try again later.", exception)
    }

    /**
     * Takes no input and calls getDynamicText.
     */
    override suspend fun getCart(): ApiResult = try {
        val response = service.getDynamicText()
        // Codes 200 through 300 with a body give Success.
        when (response.code()) {
            in 200..300 -> {
                val token = response.headers()["accesstoken"]
                when {
                    (response.body() != null) -> Success(response.body()!!, token)
                    else -> ServerError("The application has encountered an unknown error.")
                }
            }

            // Exact 500 only.
            500 -> ServerError("Service unavailable, try again later.")
            else -> ApiError(response.errorMessage() ?: "An unexpected error has occurred. Please try again later.")
        }
    } catch (exception: UnknownHostException) {
        exception.printStackTrace()
        EmptyState
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        ResultFactory.failure("Service unavailable, try again later.", exception)
    }

    /**
     * The Int argument goes to getDepartments unchanged.
     */
    override suspend fun getProductById(productId: Int): ApiResult = try {
        val response = service.getDepartments(productId)
        // A 204 with no body gives ServerError, not an empty Success.
        when (response.code()) {
            in 200..300 -> {
                val token = response.headers()["accesstoken"]
                when {
                    (response.body() != null) -> Success(response.body()!!, token)
                    else -> ServerError("The application has encountered an unknown error.")
                }
            }

            // A 500 from getDepartments gives ServerError.
            500 -> ServerError("Service unavailable, try again later.")
            else -> ApiError(response.errorMessage() ?: "An unexpected error has occurred. Please try again later.")
        }
    } catch (exception: UnknownHostException) {
        exception.printStackTrace()
        EmptyState
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        ResultFactory.failure("Service unavailable, try again later.", exception)
    }

    /**
     * The two ids swap places in the call: storeDetailsId comes first, then storeId. For
     * getStoreDetails("S9", 3) the call is getTransactionSummaries(3, "S9").
     */
    override suspend fun getStoreDetails(storeId: String, storeDetailsId: Int): ApiResult = try {
        val response = service.getTransactionSummaries(storeDetailsId, storeId)
        // The reply from getTransactionSummaries is mapped the same way as the others.
        when (response.code()) {
            in 200..300 -> {
                val token = response.headers()["accesstoken"]
                when {
                    (response.body() != null) -> Success(response.body()!!, token)
                    else -> ServerError("The application has encountered an unknown error.")
                }
            }

            // Exact 500 only.
            500 -> ServerError("Service unavailable, try again later.")
            else -> ApiError(response.errorMessage() ?: "An unexpected error has occurred. Please try again later.")
        }
    } catch (exception: UnknownHostException) {
        exception.printStackTrace()
        EmptyState
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        ResultFactory.failure("Service unavailable, try again later.", exception)
    }

    /**
     * Takes no input and calls getMaintenanceStatus; nothing else happens in this method besides
     * mapping that reply.
     */
    override suspend fun logout(): ApiResult = try {
        val response = service.getMaintenanceStatus()
        // A 503 falls to the else branch and becomes ApiError, not ServerError.
        when (response.code()) {
            in 200..300 -> {
                val token = response.headers()["accesstoken"]
                when {
                    (response.body() != null) -> Success(response.body()!!, token)
                    else -> ServerError("The application has encountered an unknown error.")
                }
            }

            // Only exact 500 gives this text.
            500 -> ServerError("Service unavailable, try again later.")
            else -> ApiError(response.errorMessage() ?: "An unexpected error has occurred. Please try again later.")
        }
    } catch (exception: UnknownHostException) {
        exception.printStackTrace()
        EmptyState
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        ResultFactory.failure("Service unavailable, try again later.", exception)
    }

    /**
     * Passes the Int id to getReceiptPdfUrl.
     */
    override suspend fun removeAddress(addressId: Int): ApiResult = try {
        val response = service.getReceiptPdfUrl(addressId)
        // Success requires a body along with a status from 200 to 300.
        when (response.code()) {
            in 200..300 -> {
                val token = response.headers()["accesstoken"]
                when {
                    (response.body() != null) -> Success(response.body()!!, token)
                    else -> ServerError("The application has encountered an unknown error.")
                }
            }

            // A 500 from getReceiptPdfUrl gives ServerError.
            500 -> ServerError("Service unavailable, try again later.")
            else -> ApiError(response.errorMessage() ?: "An unexpected error has occurred. Please try again later.")
        }
    } catch (exception: UnknownHostException) {
        exception.printStackTrace()
        EmptyState
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        ResultFactory.failure("Service unavailable, try again later.", exception)
    }

    /**
     * Takes no input and calls getPreferenceCenter.
     */
    override suspend fun getLoyaltyInfo(): ApiResult = try {
        val response = service.getPreferenceCenter()
        // A 401 gives ApiError with the server text or the generic text.
        when (response.code()) {
            in 200..300 -> {
                val token = response.headers()["accesstoken"]
                when {
                    (response.body() != null) -> Success(response.body()!!, token)
                    else -> ServerError("The application has encountered an unknown error.")
                }
            }

            // Exact 500 only.
            500 -> ServerError("Service unavailable, try again later.")
            else -> ApiError(response.errorMessage() ?: "An unexpected error has occurred. Please try again later.")
        }
    } catch (exception: UnknownHostException) {
        exception.printStackTrace()
        EmptyState
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        ResultFactory.failure("Service unavailable, try again later.", exception)
    }

    /**
     * All three arguments go to generateProductShareLink in the same order; productId and channel
     * may be null and are not checked here.
     */
    override suspend fun updateCartItem(productId: Int?, channel: String?, id: Long): ApiResult = try {
        val response = service.generateProductShareLink(productId, channel, id)
        // Codes 200 through 300 with a body give Success.
        when (response.code()) {
            in 200..300 -> {
                val token = response.headers()["accesstoken"]
                when {
                    (response.body() != null) -> Success(response.body()!!, token)
                    else -> ServerError("The application has encountered an unknown error.")
                }
            }

            // A 500 from generateProductShareLink gives ServerError.
            500 -> ServerError("Service unavailable, try again later.")
            else -> ApiError(response.errorMessage() ?: "An unexpected error has occurred. Please try again later.")
        }
    } catch (exception: UnknownHostException) {
        exception.printStackTrace()
        EmptyState
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        ResultFactory.failure("Service unavailable, try again later.", exception)
    }

    /**
     * The query may be null; the ProductRequest is not sent as a body but as the map that
     * toQueryMap returns.
     */
    override suspend fun searchProducts(query: String?, productRequest: ProductRequest): ApiResult = try {
        // The instance's sessionId is added to every search, so repeated searches from one
        // ApiService share that value.
        val response = service.searchProducts(query, productRequest.toQueryMap(), sessionId)
        when (response.code()) {
            in 200..300 -> {
                val token = response.headers()["accesstoken"]
                when {
                    (response.body() != null) -> Success(response.body()!!, token)
                    else -> ServerError("The application has encountered an unknown error.")
                }
            }

            // Exact 500 only.
            500 -> ServerError("Service unavailable, try again later.")
            else -> ApiError(response.errorMessage() ?: "An unexpected error has occurred. Please try again later.")
        }
    } catch (exception: UnknownHostException) {
        exception.printStackTrace()
        EmptyState
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        ResultFactory.failure("Service unavailable, try again later.", exception)
    }

    /**
     * All five arguments go to getNearbyStores in the same order; the coordinates and userId may
     * be null and are passed as given.
     */
    override suspend fun findNearbyStores(zipcode: String, page: Int, latitude: Double?, longitude: Double?, userId: Long?): ApiResult = try {
        val response = service.getNearbyStores(zipcode, page, latitude, longitude, userId)
        // A 200 with a body gives Success; a 400 gives ApiError.
        when (response.code()) {
            in 200..300 -> {
                val token = response.headers()["accesstoken"]
                when {
                    (response.body() != null) -> Success(response.body()!!, token)
                    else -> ServerError("The application has encountered an unknown error.")
                }
            }

            // A 500 from getNearbyStores gives ServerError.
            500 -> ServerError("Service unavailable, try again later.")
            else -> ApiError(response.errorMessage() ?: "An unexpected error has occurred. Please try again later.")
        }
    } catch (exception: UnknownHostException) {
        exception.printStackTrace()
        EmptyState
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        ResultFactory.failure("Service unavailable, try again later.", exception)
    }

    /**
     * The Int argument goes to getStoreInfo unchanged.
     */
    override suspend fun getOrderHistory(tags: Int): ApiResult = try {
        val response = service.getStoreInfo(tags)
        // The reply from getStoreInfo is mapped like the others.
        when (response.code()) {
            in 200..300 -> {
                val token = response.headers()["accesstoken"]
                when {
                    (response.body() != null) -> Success(response.body()!!, token)
                    else -> ServerError("The application has encountered an unknown error.")
                }
            }

            // Exact 500 only.
            500 -> ServerError("Service unavailable, try again later.")
            else -> ApiError(response.errorMessage() ?: "An unexpected error has occurred. Please try again later.")
        }
    } catch (exception: UnknownHostException) {
        exception.printStackTrace()
        EmptyState
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        ResultFactory.failure("Service unavailable, try again later.", exception)
    }

    /**
     * Unlike the other nullable arguments here, a null quantity is replaced before the call.
     */
    override suspend fun addToCart(productId: Int, quantity: Int?): ApiResult = try {
        // quantity ?: 0 sends 0 when quantity is null, so addToCart(5, null) calls
        // getDralelioDetails(5, 0) and addToCart(5, 2) calls getDralelioDetails(5, 2).
        val response = service.getDralelioDetails(productId, quantity ?: 0)
        when (response.code()) {
            in 200..300 -> {
                val token = response.headers()["accesstoken"]
                when {
                    (response.body() != null) -> Success(response.body()!!, token)
                    else -> ServerError("The application has encountered an unknown error.")
                }
            }

            // A 500 from getDralelioDetails gives ServerError.
            500 -> ServerError("Service unavailable, try again later.")
            else -> ApiError(response.errorMessage() ?: "An unexpected error has occurred. Please try again later.")
        }
    } catch (exception: UnknownHostException) {
        exception.printStackTrace()
        EmptyState
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        ResultFactory.failure("Service unavailable, try again later.", exception)
    }

    /**
     * The arguments are reordered for the call: id first, then quantity, then page; quantity and
     * page may be null and are passed as given, with no default for quantity here.
     */
    override suspend fun updateQuantity(quantity: Int?, id: Int, page: Int?): ApiResult = try {
        val response = service.getDralelioEligibleTransactions(id, quantity, page)
        // The reply from getDralelioEligibleTransactions is mapped the same way as the others.
        when (response.code()) {
            in 200..300 -> {
                val token = response.headers()["accesstoken"]
                when {
                    (response.body() != null) -> Success(response.body()!!, token)
                    else -> ServerError("The application has encountered an unknown error.")
                }
            }

            // Exact 500 only.
            500 -> ServerError("Service unavailable, try again later.")
            else -> ApiError(response.errorMessage() ?: "An unexpected error has occurred. Please try again later.")
        }
    } catch (exception: UnknownHostException) {
        exception.printStackTrace()
        EmptyState
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        ResultFactory.failure("Service unavailable, try again later.", exception)
    }

    /**
     * storeId and page go to getDralelioList in the same order.
     */
    override suspend fun getPaginatedProducts(storeId: Int, page: Int): ApiResult = try {
        val response = service.getDralelioList(storeId, page)
        // A 200 with a body gives Success; a null body gives ServerError.
        when (response.code()) {
            in 200..300 -> {
                val token = response.headers()["accesstoken"]
                when {
                    (response.body() != null) -> Success(response.body()!!, token)
                    else -> ServerError("The application has encountered an unknown error.")
                }
            }

            // A 500 from getDralelioList gives ServerError.
            500 -> ServerError("Service unavailable, try again later.")
            else -> ApiError(response.errorMessage() ?: "An unexpected error has occurred. Please try again later.")
        }
    } catch (exception: UnknownHostException) {
        exception.printStackTrace()
        EmptyState
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        ResultFactory.failure("Service unavailable, try again later.", exception)
    }

    /**
     * Takes no input and calls getWinningSummary.
     */
    override suspend fun getWishlistItems(): ApiResult = try {
        val response = service.getWinningSummary()
        // Codes 200 through 300 with a body give Success.
        when (response.code()) {
            in 200..300 -> {
                val token = response.headers()["accesstoken"]
                when {
                    (response.body() != null) -> Success(response.body()!!, token)
                    else -> ServerError("The application has encountered an unknown error.")
                }
            }

            // Exact 500 only.
            500 -> ServerError("Service unavailable, try again later.")
            else -> ApiError(response.errorMessage() ?: "An unexpected error has occurred. Please try again later.")
        }
    } catch (exception: UnknownHostException) {
        exception.printStackTrace()
        EmptyState
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        ResultFactory.failure("Service unavailable, try again later.", exception)
    }

    /**
     * The Int id goes to getDralelioWinners unchanged.
     */
    override suspend fun deleteWishlistItem(wishlistId: Int): ApiResult = try {
        val response = service.getDralelioWinners(wishlistId)
        // A 404 gives ApiError with the server's text or the generic text.
        when (response.code()) {
            in 200..300 -> {
                val token = response.headers()["accesstoken"]
                when {
                    (response.body() != null) -> Success(response.body()!!, token)
                    else -> ServerError("The application has encountered an unknown error.")
                }
            }

            // A 500 from getDralelioWinners gives ServerError.
            500 -> ServerError("Service unavailable, try again later.")
            else -> ApiError(response.errorMessage() ?: "An unexpected error has occurred. Please try again later.")
        }
    } catch (exception: UnknownHostException) {
        exception.printStackTrace()
        EmptyState
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        ResultFactory.failure("Service unavailable, try again later.", exception)
    }

    /**
     * categoryId and page go to getWishlist in the same order.
     */
    override suspend fun getCategoryProducts(categoryId: Int, page: Int): ApiResult = try {
        val response = service.getWishlist(categoryId, page)
        // The reply from getWishlist is mapped the same way as the others.
        when (response.code()) {
            in 200..300 -> {
                val token = response.headers()["accesstoken"]
                when {
                    (response.body() != null) -> Success(response.body()!!, token)
                    else -> ServerError("The application has encountered an unknown error.")
                }
            }

            // Exact 500 only.
            500 -> ServerError("Service unavailable, try again later.")
            else -> ApiError(response.errorMessage() ?: "An unexpected error has occurred. Please try again later.")
        }
    } catch (exception: UnknownHostException) {
        exception.printStackTrace()
        EmptyState
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        ResultFactory.failure("Service unavailable, try again later.", exception)
    }

    /**
     * Calls login with the dial code and phone as separate arguments plus the full request.
     */
    override suspend fun login(requestBody: LoginRequest): ApiResult = try {
        // orEmpty turns a null dialCode or phone into an empty string for those arguments; the
        // request body keeps its original values.
        val response = service.login(requestBody.dialCode.orEmpty(), requestBody.phone.orEmpty(), requestBody)
        when (response.code()) {
            in 200..300 -> {
                // On success the accesstoken header from the login reply travels with the body
                // inside Success.
                val token = response.headers()["accesstoken"]
                when {
                    (response.body() != null) -> Success(response.body()!!, token)
                    else -> ServerError("The application has encountered an unknown error.")
                }
            }

            // A 500 from login gives ServerError.
            500 -> ServerError("Service unavailable, try again later.")
            else -> ApiError(response.errorMessage() ?: "An unexpected error has occurred. Please try again later.")
        }
    } catch (exception: UnknownHostException) {
        exception.printStackTrace()
        EmptyState
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        ResultFactory.failure("Service unavailable, try again later.", exception)
    }

    /**
     * Takes no input and calls logout on the client; the result is mapped like every other reply,
     * with nothing cleared here.
     */
    override suspend fun getCheckoutSummary(): ApiResult = try {
        val response = service.logout()
        // A 200 with a body gives Success; a null body on a success code gives ServerError.
        when (response.code()) {
            in 200..300 -> {
                val token = response.headers()["accesstoken"]
                when {
                    (response.body() != null) -> Success(response.body()!!, token)
                    else -> ServerError("The application has encountered an unknown error.")
                }
            }

            // Exact 500 only.
            500 -> ServerError("Service unavailable, try again later.")
            else -> ApiError(response.errorMessage() ?: "An unexpected error has occurred. Please try again later.")
        }
    } catch (exception: UnknownHostException) {
        exception.printStackTrace()
        EmptyState
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        // As in every method above, a thrown error other than cancellation or host lookup becomes
        // a failure result rather than leaving this method.
        ResultFactory.failure("Service unavailable, try again later.", exception)
    }
}
