package n1

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.priralio.android.R
import com.priralio.android.banner.model.Banner
import com.priralio.android.dailyPoll.models.DailyPoll
import l1.formatCents

/** Told when a daily poll card is tapped. */
interface CardTapListener {
    fun dailyPollBannerDidTap(view: View)
}

/** The daily poll on the offerwall, with a line under its question. */
abstract class DailyPollCard(context: Context, dailyPoll: DailyPoll, detail: String) : CardView(context) {
    var listener: CardTapListener? = null

    init {
        useCompatPadding = true
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32, 24, 32, 24)
            addView(TextView(context).apply { text = "Daily Poll"; setTextAppearance(R.style.H3) })
            addView(TextView(context).apply { text = dailyPoll.questionText })
            addView(TextView(context).apply { text = detail })
        })
        setOnClickListener { listener?.dailyPollBannerDidTap(this) }
    }
}

class UnansweredDailyPollCard(context: Context, dailyPoll: DailyPoll) :
    DailyPollCard(context, dailyPoll, "Answer to earn ${formatCents(dailyPoll.userEarningsCents)} · ${dailyPoll.timeRemaining} left")

class AnsweredDailyPollCard(context: Context, dailyPoll: DailyPoll) :
    DailyPollCard(context, dailyPoll, "You answered: ${dailyPoll.responseText}")

/** An announcement in the banner's colours; a tap goes to [listener]. */
class BannerView(context: Context, val banner: Banner) : TextView(context) {
    interface Listener {
        fun onBannerTap(card: BannerView?, banner: Banner)
    }

    var listener: Listener? = null

    init {
        text = banner.text
        setPadding(32, 24, 32, 24)
        setBackgroundColor(Color.parseColor(banner.backgroundColor))
        setTextColor(Color.parseColor(banner.textColor))
        setOnClickListener { listener?.onBannerTap(this, banner) }
    }
}
