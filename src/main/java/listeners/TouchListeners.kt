package listeners

import android.view.MotionEvent
import android.view.View
import com.priralio.android.shared.views.buttons.SurveyStartButton

/** Shrinks a button while it is pressed and clicks it when it is released. */
open class PressTouchListener(private val view: View) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> scale(.94f)
            MotionEvent.ACTION_UP -> {
                scale(1f)
                release()
            }
            MotionEvent.ACTION_CANCEL -> scale(1f)
            else -> return false
        }
        return true
    }

    private fun scale(to: Float) = view.animate().scaleX(to).scaleY(to).setDuration(75).start()

    protected open fun release() {
        view.callOnClick()
    }
}

/** The start button tells its listener only once its countdown has armed it. */
class SurveyStartButtonTouchListener(private val button: SurveyStartButton) : PressTouchListener(button) {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        button.held = when (event?.action) {
            MotionEvent.ACTION_DOWN -> true
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> false
            else -> button.held
        }
        return super.onTouch(v, event)
    }

    override fun release() {
        if (button.armed) button.listener?.onStartClicked(button)
    }
}
