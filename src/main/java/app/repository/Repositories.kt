package app.repository

import app.api.GetTasksResponse
import app.model2.CheckIn
import app.model2.GetSurveysResponse
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.ApiClient

/** The feed's surveys as the server last sent them (null until the first load). */
object SurveysRepository {
    val state = MutableStateFlow<GetSurveysResponse?>(null)

    suspend fun getSurveys(): GetSurveysResponse? = (ApiClient.getSurveys() as? GetSurveysResponse)?.also { state.value = it }
}

/** The feed's tasks (banners, offers, daily poll, rewarded video) as the server last sent them. */
object TasksRepository {
    val state = MutableStateFlow<GetTasksResponse?>(null)

    suspend fun getTasks(): GetTasksResponse? = (ApiClient.getTasks() as? GetTasksResponse)?.also { state.value = it }
}

/** The check-ins the server offers with the surveys. */
object CheckInRepository {
    val availableCheckIns = MutableStateFlow<List<CheckIn>>(emptyList())

    suspend fun getCheckIns(): List<CheckIn>? =
        SurveysRepository.getSurveys()?.dummyCheckins?.filterIsInstance<CheckIn>()?.also { availableCheckIns.value = it }
}
