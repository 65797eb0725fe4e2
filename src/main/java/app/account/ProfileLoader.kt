/*
 * Calls logout on the API and posts its result to logoutState.
 */
package app.account

class ProfileLoader(private val viewModel: AccountViewModel) {

    suspend fun load() {
        viewModel.logoutState.value = viewModel.api.logout()
    }
}
