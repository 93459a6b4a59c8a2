/*
 * Inflates the big red rounded button layout into this ConstraintLayout and checks that its
 * background card and image exist. It then gives the whole view a press touch listener. A missing
 * child throws NullPointerException naming the resource, so a broken layout fails while the view
 * is being constructed.
 */
package com.priralio.android.shared.views.buttons

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.priralio.android.R
import androidx.viewbinding.ViewBindings
import listeners.PressTouchListener

class BigRedRoundedButton(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is false, so the inflated root is returned and then attached explicitly by
        // addView.
        val view = inflater.inflate(R.layout.big_red_rounded_button, this, false)
        addView(view)

        // The child views are only checked for presence, they are not kept
        if (ViewBindings.findChildViewById<CardView>(view, R.id.cd_background_brrb) == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.cd_background_brrb))
        }
        // Smart-casts the root for the next lookup; a root of another type throws
        // ClassCastException here.
        view as ConstraintLayout
        if (ViewBindings.findChildViewById<ImageView>(view, R.id.iv_brrb) == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_brrb))
        }

        setOnTouchListener(PressTouchListener(this))
    }

}
