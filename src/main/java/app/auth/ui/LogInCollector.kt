package app.auth.ui

import app.auth.event.LogInEventCollector
import k4.a0_2
import k4.o_2

suspend fun logInCollector(viewModel: LogInViewModel, store : o_2, dataStore: a0_2) {
    // Suspends while collecting; every event is handed to LogInEventCollector.
    viewModel.eventFlow.collect(LogInEventCollector(store , dataStore))
}
