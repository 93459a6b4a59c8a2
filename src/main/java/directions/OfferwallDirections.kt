package directions

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.priralio.android.R
import com.priralio.android.dailyPoll.models.DailyPoll
import com.priralio.android.quickSurvey.models.QuickSurvey
import com.priralio.android.shared.models.SweepstakeSurvey

data class DailyPollAction(val dailyPoll: DailyPoll) : NavDirections {
    override val actionId get() = R.id.action_homeFragment_to_dailyPollController
    override val arguments: Bundle get() = bundleOf("dailyPoll" to dailyPoll)
}

data class QuickSurveyAction(val quickSurvey: QuickSurvey) : NavDirections {
    override val actionId get() = R.id.action_homeFragment_to_quickSurveyController
    override val arguments: Bundle get() = bundleOf("quickSurvey" to quickSurvey)
}

data class SweepstakeSurveyAction(val sweepstakeSurvey: SweepstakeSurvey) : NavDirections {
    override val actionId get() = R.id.action_homeFragment_to_sweepstakeSurveyController
    override val arguments: Bundle get() = bundleOf("sweepstakeSurvey" to sweepstakeSurvey)
}

data class SweepstakeSurveyWithScreenersAction(val sweepstakeSurvey: SweepstakeSurvey) : NavDirections {
    override val actionId get() = R.id.action_homeFragment_to_sweepstakeSurveyScreenerController
    override val arguments: Bundle get() = bundleOf("sweepstakeSurvey" to sweepstakeSurvey)
}
