/*
 * Sends a navigation event into the view model's conflated navigation channel.
 */
package app.splash

suspend fun SplashViewModel.effectCollector(ui: NavigationEvent) {
    navigationChannel.send(ui)
}
