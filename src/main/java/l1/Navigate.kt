package l1

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2

fun Fragment.navigate(directions: NavDirections) = findNavController().navigate(directions)

/** Scrolls to page [index] over [duration] ms by dragging the pager [pageWidth] pixels a page. */
fun ViewPager2.animateToPage(index: Int, duration: Long, interpolator: TimeInterpolator, pageWidth: Int) {
    val distance = (index - currentItem) * pageWidth
    var dragged = 0
    ValueAnimator.ofInt(0, distance).apply {
        addUpdateListener {
            val value = it.animatedValue as Int
            fakeDragBy(-(value - dragged).toFloat())
            dragged = value
        }
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) { beginFakeDrag() }
            override fun onAnimationEnd(animation: Animator) { endFakeDrag() }
        })
        this.interpolator = interpolator
        this.duration = duration
        start()
    }
}
