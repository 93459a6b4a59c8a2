/*
 * Shows a subsidized reward: it inflates its layout, binds the child views, and then follows a
 * fixed order. First, updateBalance stores the base balance, draws the balance bar and leaves a
 * disabled Continue button. Then animateProgress counts the earnings label up from that base while
 * the progress bar animates, and it enables the button only on the last animation tick. amount is
 * the shared state between the two calls, and listener is read only when the button is tapped.
 */
package com.priralio.android.sweepstakeSurvey.views.SubsidizedReward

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
import com.priralio.android.shared.views.buttons.BigRoundedButton
import com.priralio.android.databinding.SubsidizedRewardContentViewBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import l1.Wallet
import l1.animateValue
import l1.formatCents

class SubsidizedRewardContentView : ConstraintLayout {

    private val binding: SubsidizedRewardContentViewBinding

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with attachToRoot false and then added by hand, so the layout's root becomes
        // the single child of this view.
        val view = inflater.inflate(R.layout.subsidized_reward_content_view, this, false)
        addView(view)

        // Looks up a required child view, failing with its resource name when it is missing
        fun <T : View> requireView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup throws at construction if its id is missing, naming the resource, so layout
        // changes fail immediately.
        val button = requireView<BigRoundedButton>(R.id.bt_srcv)
        val layout = requireView<ConstraintLayout>(R.id.cl2_srcv)
        val root = view as ConstraintLayout
        val cardView1 = requireView<CardView>(R.id.cv1_srcv)
        val cardView2 = requireView<CardView>(R.id.cv2_srcv)
        val imageView = requireView<ImageView>(R.id.iv_srcv)
        val progress = requireView<CashoutBalanceProgressAnimationView>(R.id.progress_srcv)
        val earnings = requireView<TextView>(R.id.tv_earnings_srcv)
        val newBalance = requireView<TextView>(R.id.tv_new_balance_srcv)
        val subtitle = requireView<TextView>(R.id.tv_subtitle_srcv)
        val title = requireView<TextView>(R.id.tv_title_srcv)
        binding = SubsidizedRewardContentViewBinding(
            root, button, layout, root, cardView1, cardView2, imageView,
            progress, earnings, newBalance, subtitle, title
        )
    }

    interface OnContinueListener {
        fun onContinue(view: SubsidizedRewardContentView)
    }

    var listener: OnContinueListener? = null
    var amount = 0

    /**
     * This is the only constructor; the init block runs after the superclass constructor returns,
     * so context is ready for inflation.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)


    fun animateProgress(progress: Int) {
        // A new main-thread scope is created on every call. The same duration value is handed to
        // the progress bar below, so both animations start together.
        animateValue(CoroutineScope(Dispatchers.Main), 2.toFloat()) { _, realValue, isFinished ->
            val p = realValue * progress
            // Example: with amount 150, progress 50 and realValue 0.5, p is 25.0, so b is 175
            // cents. toInt truncates, so a fractional cent is dropped.
            val b = amount + p.toInt()
            binding.tvEarnings.text = formatCents(b, true)
            // Enabling waits for the final tick, so the button set to Disabled in updateBalance
            // stays unusable until the count finishes.
            if (isFinished) {
                binding.button.style = BigRoundedButton.ButtonStyle.Primary
            }
        }

        binding.progress.animateProgress(2.toFloat())
    }

    /**
     * This must run before animateProgress, because it sets amount, the base that the animation
     * adds to. The bar is scaled against the wallet's cashout threshold.
     */
    fun updateBalance(balance: Int, pending: Int) {
        binding.apply {
            amount = balance
            tvEarnings.text = formatCents(balance, true)
            progress.updateBalances(
                balance,
                pending,
                Wallet.cashoutThresholdCents
            )
            button.setTitleAndStyle("Continue", BigRoundedButton.ButtonStyle.Disabled)
            // The click handler is wired here rather than in init, so taps are handled only after
            // a balance has been shown; calling this again replaces it.
            button.setOnClickListener { listener?.onContinue(this@SubsidizedRewardContentView) }
        }
    }


}
