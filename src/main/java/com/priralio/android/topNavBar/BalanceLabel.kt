/*
 * Custom view that inflates the balance label layout into itself, checks that its inner layout,
 * icon and earnings text exist, and packs them by hand into a BalanceLabelBinding. The earnings
 * text starts at "0.00". TopNavBarView later reaches through this binding to replace the shown
 * amount.
 */
package com.priralio.android.topNavBar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.priralio.android.R
import com.priralio.android.databinding.BalanceLabelBinding

class BalanceLabel(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {

    lateinit var binding: BalanceLabelBinding

    init {
        val inflater = this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The layout is inflated with attachToRoot false and then added with addView, so its root
        // becomes the only child that this view adds itself.
        val root = inflater.inflate(R.layout.balance_label, this, false)
        addView(root)

        // This cast fails with ClassCastException if the layout's root is not a CardView.
        val cardView = root as CardView
        // Each lookup throws NullPointerException with the resource name when the id is absent, so
        // a layout mismatch fails while the view is being built.
        val constraintLayout = root.findViewById<ConstraintLayout?>(R.id.cl_bl)
            ?: throw NullPointerException("Missing required view with ID: ${root.getResources().getResourceName(R.id.cl_bl)}")
        val imageView = root.findViewById<ImageView?>(R.id.iv_bl)
            ?: throw NullPointerException("Missing required view with ID: ${root.getResources().getResourceName(R.id.iv_bl)}")
        val textView = root.findViewById<TextView?>(R.id.tv_earnings_bl)
            ?: throw NullPointerException("Missing required view with ID: ${root.getResources().getResourceName(R.id.tv_earnings_bl)}")

        // The card view is passed as both of the first two constructor arguments.
        binding = BalanceLabelBinding(cardView,cardView, constraintLayout, imageView, textView)
        textView.text = "0.00"
    }

}
