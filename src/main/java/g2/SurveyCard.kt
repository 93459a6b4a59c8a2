package g2

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.priralio.android.R
import com.priralio.android.shared.models.Survey

/** A survey on the offerwall: its kind, pay and length; a tap goes to [listener]. */
class SurveyCard(context: Context, val survey: Survey) : CardView(context) {
    interface Listener {
        fun surveyCardViewDidTap(view: View?, survey: Survey)
    }

    var listener: Listener? = null

    init {
        useCompatPadding = true
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32, 24, 32, 24)
            addView(TextView(context).apply { text = survey.surveyType.toDescription(); setTextAppearance(R.style.H3) })
            addView(TextView(context).apply { text = "${survey.userEarningsString} · ${survey.userEstimatedDurationString} min" })
        })
        setOnClickListener { listener?.surveyCardViewDidTap(this, survey) }
    }
}
