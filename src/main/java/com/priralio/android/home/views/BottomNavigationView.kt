/*
 * Builds a three-tab bar (Cashout, Surveys, Profile) from an inflated layout, reports taps on each
 * tab to a single listener, and recolors the icons and labels when it is told which tab is
 * selected. The constructor inflates the layout, checks that every child view exists and wraps
 * them in a binding, then wires one click handler per tab. A tap does not change the highlight by
 * itself. The owner receives the tab through the listener and calls selectTab to show it, so both
 * the listener and the selection are driven from outside.
 */
package com.priralio.android.home.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.priralio.android.R
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.priralio.android.databinding.BottomNavigationViewBinding

/**
 * Uses the two-argument constructor that XML inflation calls, and passes a default style attribute
 * of 0 so no theme attribute supplies default styling.
 */
class BottomNavigationView(context: Context, attrs: AttributeSet?):
    ConstraintLayout(context, attrs, DEFAULT_STYLE) {
        companion object {
            const val DEFAULT_STYLE = 0
        }

        enum class Tab {
            Cashout,
            Surveys,
            Profile
        }

        interface OnTabSelectedListener {
            fun onTabSelected(bottomNavigationView: BottomNavigationView, tab: Tab)
        }

    private val binding: BottomNavigationViewBinding

    /**
     * Must be set before any tab is tapped, because each click handler dereferences it with a
     * non-null assertion and would otherwise throw.
     */
    var listener: OnTabSelectedListener? = null

    init {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // attachToRoot is false, so the call returns the layout's own root, which the next line
        // adds as this view's only child.
        val view = inflater.inflate(R.layout.bottom_navigation_view, this, false)

        this.addView(view)

        // Every child view is required; a missing one is reported by its resource name
        fun missingView(id: Int) = NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(id)
        )

        // The cast throws ClassCastException if the layout's root is not a ConstraintLayout. Each
        // lookup below throws a NullPointerException naming the resource if its ID is absent.
        val rootLayout = view as ConstraintLayout
        val cashoutLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_cashout_bnv)
            ?: throw missingView(R.id.cl_cashout_bnv)
        val profileLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_profile_bnv)
            ?: throw missingView(R.id.cl_profile_bnv)
        val surveysLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_surveys_bnv)
            ?: throw missingView(R.id.cl_surveys_bnv)
        val cashoutImage = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_cashout_bnv)
            ?: throw missingView(R.id.iv_cashout_bnv)
        val profileImage = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_profile_bnv)
            ?: throw missingView(R.id.iv_profile_bnv)
        val surveysImage = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_surveys_bnv)
            ?: throw missingView(R.id.iv_surveys_bnv)
        val linearLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_bnv)
            ?: throw missingView(R.id.ll_bnv)
        val cashoutText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_cashout_bnv)
            ?: throw missingView(R.id.tv_cashout_bnv)
        val profileText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_profile_bnv)
            ?: throw missingView(R.id.tv_profile_bnv)
        val surveysText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_surveys_bnv)
            ?: throw missingView(R.id.tv_surveys_bnv)

        // The root layout is passed twice, once as the binding's root and once as its named root
        // field.
        this.binding = BottomNavigationViewBinding(
            rootLayout, rootLayout, cashoutLayout, profileLayout, surveysLayout,
            cashoutImage, profileImage, surveysImage, linearLayout,
            cashoutText, profileText, surveysText
        )

        cashoutLayout.setOnClickListener {
            this.listener!!.onTabSelected(this, Tab.Cashout)
        }

        surveysLayout.setOnClickListener {
            this.listener!!.onTabSelected(this, Tab.Surveys)
        }

        profileLayout.setOnClickListener {
            this.listener!!.onTabSelected(this, Tab.Profile)
        }
    }

    /**
     * Resets all three icons and labels to the non-selected color first, then recolors only the
     * requested tab. Exactly one tab therefore looks selected whatever was selected before, and
     * repeating a call with the same tab gives the same result.
     */
    fun selectTab(tab: Tab) {
        val theme = context.theme

        val nonSelectedColor = ContextCompat.getColor(context, R.color.textLighterText)
        this.binding.imageViewCashoutBottomNavigationView.setColorFilter(nonSelectedColor)
        this.binding.imageViewProfileBottomNavigationView.setColorFilter(nonSelectedColor)
        this.binding.imageViewSurveysBottomNavigationView.setColorFilter(nonSelectedColor)
        this.binding.textViewCashoutBottomNavigationView.setTextColor(nonSelectedColor)
        this.binding.textViewProfileBottomNavigationView.setTextColor(nonSelectedColor)
        this.binding.textViewSurveysBottomNavigationView.setTextColor(nonSelectedColor)

        // The selected icon tint and the selected label color come from separate resources, so the
        // chosen tab's icon and text need not match.
        val selectedColor = ContextCompat.getColor(context, R.color.greenPrimaryTint)
        val selectedTextColor = ContextCompat.getColor(context, R.color.textEurekaBlack)

        when (tab) {
            Tab.Cashout -> {
                this.binding.imageViewCashoutBottomNavigationView.setColorFilter(selectedColor)
                this.binding.textViewCashoutBottomNavigationView.setTextColor(selectedTextColor)
            }

            Tab.Profile -> {
                this.binding.imageViewProfileBottomNavigationView.setColorFilter(selectedColor)
                this.binding.textViewProfileBottomNavigationView.setTextColor(selectedTextColor)
            }

            Tab.Surveys -> {
                this.binding.imageViewSurveysBottomNavigationView.setColorFilter(selectedColor)
                this.binding.textViewSurveysBottomNavigationView.setTextColor(selectedTextColor)
            }

        }
    }
}
