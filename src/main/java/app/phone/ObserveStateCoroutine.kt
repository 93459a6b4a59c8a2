/*
 * Collects the view model's splash events until the channel closes or the caller is cancelled,
 * passing each one to a SplashEventEmitter built from the flag and nav controller.
 */
package app.phone

import androidx.navigation.NavController

suspend fun observeState(
    viewModel: PhoneViewModel,
    enabled: Boolean,
    navController: NavController
) {
    viewModel.eventFlow.collect(SplashEventEmitter(enabled, navController))
}
