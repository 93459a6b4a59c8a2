/*
 * Builds the full-reward screen by inflating its layout into itself, looking up every required
 * child view by id and packing them into the generated binding. The only behaviour wired here is
 * the button, which forwards taps to whatever OnContinueListener is set at that moment. survey and
 * amount are plain settable properties that the host fills in.
 */
package com.priralio.android.sweepstakeSurvey.views.FullReward

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.priralio.android.R
import com.priralio.android.offerwall.views.CashoutBalanceProgressAnimationView
import com.priralio.android.shared.models.Survey
import com.priralio.android.shared.views.buttons.BigRoundedButton
import com.priralio.android.databinding.FullRewardContentViewBinding

class FullRewardContentView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0) {

    private val binding: FullRewardContentViewBinding

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with attachToRoot false and then added by hand, so the layout's root becomes
        // the single child of this ConstraintLayout.
        val view = inflater.inflate(R.layout.full_reward_content_view, this, false)
        addView(view)

        // Looks up a required child view, failing with its resource name when it is missing
        fun <T : View> requireView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup throws at construction if its id is absent from the layout, naming the
        // resource, so a renamed or removed view fails at once rather than at first use.
        val button = requireView<BigRoundedButton>(R.id.bt_frcv)
        val layout = requireView<ConstraintLayout>(R.id.cl2_frcv)
        val root = view as ConstraintLayout
        val cardView1 = requireView<CardView>(R.id.cv1_frcv)
        val cardView2 = requireView<CardView>(R.id.cv2_frcv)
        val imageView = requireView<ImageView>(R.id.iv_frcv)
        val progress = requireView<CashoutBalanceProgressAnimationView>(R.id.progress_frcv)
        val earnings = requireView<TextView>(R.id.tv_earnings_frcv)
        val newBalance = requireView<TextView>(R.id.tv_new_balance_frcv)
        val subtitle = requireView<TextView>(R.id.tv_subtitle_frcv)
        val title = requireView<TextView>(R.id.tv_title_frcv)
        // The argument order must match the generated binding's constructor; the inflated root is
        // passed in two positions.
        binding = FullRewardContentViewBinding(
            root, button, layout, root, cardView1, cardView2, imageView,
            progress, earnings, newBalance, subtitle, title
        )
        // The listener is read at click time, so it can be set or replaced after construction;
        // with none set, a tap does nothing.
        button.setOnClickListener { listener?.onContinue(this) }
    }

    /**
     * The view passes itself, so one listener shared by several instances can tell which one was
     * tapped.
     */
    interface OnContinueListener {
        fun onContinue(view: FullRewardContentView)
    }

    var listener: OnContinueListener? = null
    var survey: Survey? = null
    var amount = 0


}
