/*
 * Top bar view that inflates its own layout, checks that its icon, nested BalanceLabel and divider
 * view exist, and wraps them in a TopNavBarBinding. setBalance then writes the amount straight
 * into the nested label's earnings text.
 */
package com.priralio.android.topNavBar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.priralio.android.R
import com.priralio.android.databinding.TopNavBarBinding

class TopNavBarView(context: Context, set: AttributeSet?) : ConstraintLayout(context, set, 0) {

    lateinit var binding: TopNavBarBinding

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The layout is inflated without attaching and then added as a child. The cast below
        // requires its root to be a ConstraintLayout.
        val root = inflater.inflate(R.layout.top_nav_bar, this, false)
        addView(root)

        val constraintLayout = root as ConstraintLayout
        val imageView = root.findViewById<ImageView?>(R.id.iv_tnb)
            ?: throw NullPointerException("Missing required view with ID: ${root.getResources().getResourceName(R.id.iv_tnb)}")
        // This id must resolve to a BalanceLabel, or the lookup throws before setBalance can ever
        // run.
        val balanceLabel = root.findViewById<BalanceLabel?>(R.id.tv_balance_tnb)
            ?: throw NullPointerException("Missing required view with ID: ${root.getResources().getResourceName(R.id.tv_balance_tnb)}")
        val view = root.findViewById<View?>(R.id.v_tnb)
            ?: throw NullPointerException("Missing required view with ID: ${root.getResources().getResourceName(R.id.v_tnb)}")

        binding = TopNavBarBinding(constraintLayout, constraintLayout, imageView, balanceLabel, view)
    }

    /**
     * Removes every "$" character and shows the rest as it is, so "$12.50" becomes "12.50".
     * Nothing checks that the rest is a number.
     */
    fun setBalance(centsToString: String) {
        val numberString = centsToString.replace("$", "")

        ((binding.balanceLabel as BalanceLabel).binding.earningsText as TextView).setText(numberString)
    }

}
