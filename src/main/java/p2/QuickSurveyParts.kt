package p2

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.core2.ProtoEnumMap
import com.priralio.android.quickSurvey.controller.QuickSurveyController
import com.priralio.android.quickSurvey.models.QuickSurvey
import com.priralio.android.shared.views.dialogs.MessageAlertButtonModel
import home.HomeViewModel

/** The quick-survey screen's argument. */
class QuickSurveyControllerArgs(val quickSurvey: QuickSurvey)

/** Back on a quick survey asks the user why he leaves instead of leaving. */
class ActivityStateObserver(private val controller: QuickSurveyController) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        ViewModelProvider(controller.requireActivity())[HomeViewModel::class.java].requestFeedback()
    }
}

/** Any answer but [cancel] leaves the survey, with the reason tracked. */
class FeedbackDialogListener(private val cancel: MessageAlertButtonModel, private val controller: QuickSurveyController) :
    (MessageAlertButtonModel) -> Unit {
    override fun invoke(button: MessageAlertButtonModel) {
        if (button == cancel) return
        ProtoEnumMap.getSharedOptions().track("Quick Survey User Exited", mapOf("Issue" to button.title))
        controller.findNavController().navigateUp()
    }
}
