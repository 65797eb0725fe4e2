/*
 * Fetches loyalty info; on success any access token replaces appManager's, then the result goes to
 * loyaltyState.
 */
package app.account

import app.api.Success

class ProfileNameLoader(private val viewModel: AccountViewModel) {

    suspend fun load() {

        val result = viewModel.api.getLoyaltyInfo()

        if (result is Success<*>) {
            result.accessToken?.let { viewModel.appManager.accessToken = it }
        }

        viewModel.loyaltyState.value = result
    }
}
