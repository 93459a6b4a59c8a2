package com.priralio.android.dailyPoll.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.priralio.android.R
import com.priralio.android.dailyPoll.models.DailyPollResponse
import kotlinx.coroutines.CoroutineScope
import kotlin.math.roundToInt

/** One answer of the daily poll; a tap picks it until the results are shown. */
class DailyPollResponseView(context: Context, val response: DailyPollResponse) : ConstraintLayout(context) {
    interface Listener {
        fun onResponseSelected(view: DailyPollResponseView, responseOption: DailyPollResponse)
    }

    class Binding(view: View) {
        val backgroundView: View = view.findViewById(R.id.v_background_dprv)
        val foregroundView: View = view.findViewById(R.id.v_foreground_dprv)
        val percentText: TextView = view.findViewById(R.id.tv_percent_dprv)
    }

    val binding = Binding(LayoutInflater.from(context).inflate(R.layout.daily_poll_response_view, this, true))
    var listener: Listener? = null
    var resultsShown = false

    init {
        findViewById<TextView>(R.id.tv_text_dprv).text = response.text
        binding.backgroundView.setBackgroundResource(R.drawable.dp_response_unselected_background)
        setOnClickListener { if (!resultsShown) listener?.onResponseSelected(this, response) }
    }
}

/** Grows an answer's bar and percentage up to its share of the votes. */
class OptionAnimation(private val view: DailyPollResponseView) : (CoroutineScope, Float, Boolean) -> Unit {
    override fun invoke(scope: CoroutineScope, fraction: Float, finished: Boolean) {
        val share = fraction * view.response.percentage / 100f
        view.binding.percentText.text = "${(share * 100).roundToInt()}%"
        view.binding.foregroundView.layoutParams = view.binding.foregroundView.layoutParams.apply { width = (view.width * share).toInt() }
    }
}
