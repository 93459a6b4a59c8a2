/*
 * Inflates the dismiss button layout into this ConstraintLayout and builds its view binding by
 * hand from the inflated root and its icon. A missing icon throws NullPointerException naming the
 * ID. setTintColor recolors that icon.
 */
package com.priralio.android.shared.views.buttons

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.priralio.android.R
import androidx.viewbinding.ViewBindings
import com.priralio.android.databinding.DismissButtonBinding

class DismissButton(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    lateinit var binding: DismissButtonBinding

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.dismiss_button, this, false)
        addView(view)

        val layout = view as ConstraintLayout
        val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_db)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_db))
        // The inflated root is passed as both of the binding's first two arguments.
        binding = DismissButtonBinding(layout, layout, icon)
    }

    /**
     * Takes a resolved color int, not a resource ID, and applies it as a color filter over the
     * icon image.
     */
    fun setTintColor(tintColor: Int) {
        (binding.icon as ImageView).setColorFilter(tintColor)
    }
}
