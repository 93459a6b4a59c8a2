/*
 * Custom view that shows a cashout progress bar, placing its knob by horizontal constraint bias,
 * with text for pending earnings and the cashout threshold. The constructor inflates the layout
 * and builds the view binding by hand, throwing if any expected child is absent. updateBalances
 * stores the three amounts and snaps the knob to the base balance. animateProgress then moves the
 * knob from that point toward base plus pending, reading the amounts stored by the last
 * updateBalances call.
 */
package com.priralio.android.offerwall.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.priralio.android.R
import com.priralio.android.databinding.CashoutBalanceProgressAnimationViewBinding
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import l1.animateValue
import l1.formatCents

class CashoutBalanceProgressAnimationView : ConstraintLayout {

    private lateinit var binding: CashoutBalanceProgressAnimationViewBinding

    var thresholdCents = 0
    var baseCents = 0
    var pendingCents = 0
    public fun updateBalances(baseCents: Int, pendingCents: Int, thresholdCents: Int) {
        this.baseCents = baseCents
        this.pendingCents = pendingCents
        this.thresholdCents = thresholdCents

        binding.earningText.text = "+" + formatCents(pendingCents)
        binding.thresholdText.text = formatCents(thresholdCents)

        // Example: base 250 with threshold 1000 gives bias 0.25, while base 1500 gives 1.5, which
        // is capped at 1 and pins the knob to the right end.
        val base = baseCents / thresholdCents.toFloat()
        val progress = min(base, 1f)

        (binding.knob.layoutParams as LayoutParams).horizontalBias = progress
        // Editing the layout params in place takes effect only after requestLayout is called.
        binding.knob.requestLayout()
    }

    public fun animateProgress(ratio: Float) {
        animateValue(CoroutineScope(Dispatchers.Main), ratio) { _, fraction, _ ->
            val newBalance = baseCents + (pendingCents * fraction)
            val newProgress = min(newBalance / thresholdCents.toFloat(), 1f)

            (binding.knob.layoutParams as LayoutParams).horizontalBias = newProgress
            binding.knob.requestLayout()
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val root = inflater.inflate(R.layout.cashout_balance_progress_animation_view, this, false)
        addView(root)
        // missingId holds the id of the child view currently looked up, reported if it is absent
        var missingId = R.id.background_cashout_balance_view
        // Each lookup leaves run with null at the first absent child, and missingId still holds
        // that child's id for the exception message.
        val found = run {
            val background = ViewBindings.findChildViewById<CardView>(root, missingId) ?: return@run null
            missingId = R.id.container_cash_balance_progress_view
            val container = ViewBindings.findChildViewById<ConstraintLayout>(root, missingId) ?: return@run null
            missingId = R.id.foreground_cashout_balance_view
            val foreground = ViewBindings.findChildViewById<CardView>(root, missingId) ?: return@run null
            val rootLayout = root as ConstraintLayout
            missingId = R.id.imageView13
            val image = ViewBindings.findChildViewById<ImageView>(root, missingId) ?: return@run null
            missingId = R.id.knob_cashout_balance_view
            val knob = ViewBindings.findChildViewById<CardView>(root, missingId) ?: return@run null
            missingId = R.id.tv_cashout_threshold_cashout_progress
            val threshold = ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@run null
            missingId = R.id.tv_user_earning_cents_cashout_progress
            val earning = ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@run null
            CashoutBalanceProgressAnimationViewBinding(rootLayout, background, container, foreground, rootLayout, image, knob, threshold, earning)
        }
        // A missing child throws during construction, so the view fails at inflation rather than
        // on a later binding access.
        binding = found
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }
}
