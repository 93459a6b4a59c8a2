/*
 * Inflates an outlined small button, binds its root and title TextView by hand, and attaches a
 * press touch listener to the whole button. setUpViews writes the title text through that binding.
 */
package com.priralio.android.shared.views.buttons

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.priralio.android.R
import androidx.viewbinding.ViewBindings
import com.priralio.android.databinding.OutlinedSmallButtonBinding
import listeners.PressTouchListener

class OutlinedSmallButton(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    lateinit var binding: OutlinedSmallButtonBinding

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.outlined_small_button, this, false)
        addView(view)

        val layout = view as ConstraintLayout
        val titleView = ViewBindings.findChildViewById<TextView>(view, R.id.tv_osb)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_osb))
        binding = OutlinedSmallButtonBinding(layout, layout, titleView)

        // The listener receives this outer view, not the inflated child.
        setOnTouchListener(PressTouchListener(this))
    }

    fun setUpViews(title: String) {
        (binding.titleView as TextView).text = title
    }
}
