package poll

import androidx.lifecycle.viewModelScope
import app.api.CompleteDailyPollPayload
import app.model2.DailyPoll
import app.model2.DailyPollResponseOption
import app.repository.TasksRepository
import kotlinx.coroutines.launch
import unnamed.ApiClient

/**
 * The user's answer to the daily poll: the card shows it at once, and the server records it; a
 * recorded answer reloads the poll with the server's counts, a refused one puts the poll back
 * unanswered.
 */
fun ScreenViewModel.onOptionClick(poll: DailyPoll, option: DailyPollResponseOption) {
    val answered = poll.copy(responseObjectsOrdered = poll.responseObjectsOrdered.map { it.copy(isSelected = it == option) }, responseText = option.text)
    state.value = answered
    viewModelScope.launch {
        if (ApiClient.completeDailyPoll(CompleteDailyPollPayload(poll.dailyPollId, option.text)) == null) state.value = poll
        else TasksRepository.getTasks()?.dailyPoll?.let { state.value = it }
    }
}
