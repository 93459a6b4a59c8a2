package lib.shared.core.util

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * The pager's page list does not glow at its ends either.
 */
fun ViewPager2.applyStylings() {
    getChildAt(0)?.overScrollMode = View.OVER_SCROLL_NEVER
}
