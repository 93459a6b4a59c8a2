package com.priralio.android.cashout.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.priralio.android.R
import com.priralio.android.shared.views.buttons.BigRoundedButton
import com.priralio.android.databinding.CashoutFlowContentViewBinding
import l1.formatCents

/**
 * The [CashoutFlowContentView] class is the content view displayed in the cashout flow.
 * It has a root layout with a button
 */
class CashoutFlowContentView(context: Context, attrs: AttributeSet?): ConstraintLayout(context, attrs,
    defaultStyle
) {
    // MARK: Internal interface

    /**
     * The [Listener] interface defines the action event of this view.
     */
    interface Listener {
        /**
         * Reacts to users selecting the action button.
         */
        fun cashoutFlowContentViewDidTapContinue(view: CashoutFlowContentView)
    }

    // MARK: Public properties
    /**
     * Corresponding listener for the content.
     */
    var listener: Listener? = null

    // MARK: Private properties
    /**
     * [CashoutFlowContentViewBinding] storing references to subviews in this view.
     */
    private val binding: CashoutFlowContentViewBinding

    // MARK: Lifecycle
    companion object {
        /**
         * Default style attribute used when creating this view.
         */
        private const val defaultStyle = 0
    }

    /**
     * Constructor for inflating instances of this view from XML.
     */
    init {
        // Inflate from XML
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing this as parent without attaching applies its layout params. The inflated layout
        // then becomes a single child, so the binding root is that layout, not this view.
        val root = inflater.inflate(R.layout.cashout_flow_content_view, this, false)
        addView(root)

        // Fails when a required subview is missing from the inflated layout
        fun missingView(id: Int): Nothing {
            // The resource name goes into the message so the failing ID is readable. This is only
            // reached for IDs already missing from the layout.
            val resourceName = root.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        // Initialize binding
        val button = ViewBindings.findChildViewById<BigRoundedButton>(root, R.id.bt_cfcv)
            ?: missingView(R.id.bt_cfcv)
        // Each lookup searches the inflated layout's descendants. Any ID that is absent aborts
        // construction instead of leaving a null in the binding.
        val cardLayout = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.cl2_cfcv)
            ?: missingView(R.id.cl2_cfcv)
        // Throws ClassCastException if the layout's top element is not a ConstraintLayout.
        val rootLayout = root as ConstraintLayout
        val firstCard = ViewBindings.findChildViewById<CardView>(root, R.id.cv1_cfcv)
            ?: missingView(R.id.cv1_cfcv)
        val secondCard = ViewBindings.findChildViewById<CardView>(root, R.id.cv2_cfcv)
            ?: missingView(R.id.cv2_cfcv)
        val image = ViewBindings.findChildViewById<ImageView>(root, R.id.iv_cfcv)
            ?: missingView(R.id.iv_cfcv)
        val description = ViewBindings.findChildViewById<TextView>(root, R.id.tv_description_cfcv)
            ?: missingView(R.id.tv_description_cfcv)
        val earnings = ViewBindings.findChildViewById<TextView>(root, R.id.tv_earnings_cfcv)
            ?: missingView(R.id.tv_earnings_cfcv)
        val email = ViewBindings.findChildViewById<TextView>(root, R.id.tv_email_cfvc)
            ?: missingView(R.id.tv_email_cfvc)
        val emailTitle = ViewBindings.findChildViewById<TextView>(root, R.id.tv_email_title_cfvc)
            ?: missingView(R.id.tv_email_title_cfvc)
        val newBalance = ViewBindings.findChildViewById<TextView>(root, R.id.tv_new_balance_cfcv)
            ?: missingView(R.id.tv_new_balance_cfcv)
        val subtitle = ViewBindings.findChildViewById<TextView>(root, R.id.tv_subtitle_cfcv)
            ?: missingView(R.id.tv_subtitle_cfcv)
        val title = ViewBindings.findChildViewById<TextView>(root, R.id.tv_title_cfcv)
            ?: missingView(R.id.tv_title_cfcv)

        // Arguments are positional, and several share the TextView or CardView type. Swapping two
        // of them still compiles but wires the wrong views. rootLayout fills two parameters.
        binding = CashoutFlowContentViewBinding(
            rootLayout,
            button,
            cardLayout,
            rootLayout,
            firstCard,
            secondCard,
            image,
            description,
            earnings,
            email,
            emailTitle,
            newBalance,
            subtitle,
            title
        )
        button.setTitleAndStyle("Continue", BigRoundedButton.ButtonStyle.Primary)
        button.setOnClickListener { listener?.cashoutFlowContentViewDidTapContinue(this) }
    }

    /** Shows the amount cashed out and the address it goes to. */
    fun fill(amount: Int, email: String) {
        binding.tvEarnings.text = formatCents(amount)
        binding.tvEmail.text = email
        binding.tvNewBalance.text = formatCents(0)
    }

    /** Brings the confirmation in over the screen. */
    fun animateIn() {
        alpha = 0f
        visibility = VISIBLE
        animate().alpha(1f).setDuration(300).start()
    }
}
