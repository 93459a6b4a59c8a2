package app.auth.ui

import app.navigation.NavigationCollector
import k4.a0_2

suspend fun sendMagicLinkCollector(viewModel: SendMagicLinkViewModel, dataStore: a0_2) {
    // Suspends while collecting; every event is handed to NavigationCollector with type 3.
    viewModel.eventFlow.collect(NavigationCollector(dataStore, 3))
}
