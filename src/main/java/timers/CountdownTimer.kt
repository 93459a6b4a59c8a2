package timers

import android.os.CountDownTimer
import com.priralio.android.shared.views.buttons.SurveyStartButton
import kotlin.jvm.internal.Ref

/**
 * Fills the start button's foreground one tick at a time; once [ticks] ticks have passed the button
 * is armed and can start the survey.
 */
class CountdownTimer(
    private val tickCounter: Ref.IntRef,
    private val ticks: Int,
    private val startButton: SurveyStartButton,
    totalMillis: Long,
    intervalMillis: Long,
) : CountDownTimer(totalMillis, intervalMillis) {
    override fun onTick(millisUntilFinished: Long) {
        tickCounter.element++
        val fraction = minOf(tickCounter.element / ticks.toFloat(), 1f)
        startButton.binding.foreground.layoutParams = startButton.binding.foreground.layoutParams.apply {
            width = (startButton.width * fraction).toInt()
        }
        if (tickCounter.element >= ticks) startButton.armed = true
    }

    override fun onFinish() {
        startButton.armed = true
    }
}
