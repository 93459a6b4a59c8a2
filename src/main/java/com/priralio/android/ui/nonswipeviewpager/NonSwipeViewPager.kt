/*
 * A ViewPager that takes no touch input, so users cannot swipe between pages and any page change
 * has to be made from code.
 */
package com.priralio.android.ui.nonswipeviewpager

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class NonSwipeViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    /**
     * Returning false means child views always keep their gestures and the pager never claims a
     * drag.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false consumes no touch, so swipes cannot move pages.
        return false
    }
}
