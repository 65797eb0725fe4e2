package app.account

import com.alvozo.model.request.SetPinRequest

/**
 * Sets the account PIN and publishes the result.
 */
class SetPinAction(
    private val repository: AccountRepository,
    private val pin: String
) {
    /**
     * Executes the action and publishes the result on the corresponding channel.
     */
    suspend fun invoke() {
        val resultChannel = repository.setPinResult
        val request = SetPinRequest(pin)
        val response = repository.api.setPin(request)
        // The response is published whatever its outcome. Nothing is stored locally.
        resultChannel.value = response
    }

}
