/*
 * A FrameLayout that inflates a layout holding a ViewPager2 and adds helpers for paging through
 * fragments built on demand from factory lambdas. A host calls initWithActivity or
 * initWithFragment, which pick a FragmentManager and Lifecycle and hand them to setupPager.
 * setupPager installs a PageAdapter and a callback that forwards scroll states and selections to
 * the optional onPageChangeListener. The other helpers look the pager up by id on each call, and
 * those using !! on the adapter need setupPager to have run first.
 */
package com.priralio.android.ui.unlockable

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.priralio.android.R
import lib.shared.core.ui.pager.PageAdapter
import lib.shared.core.util.applyStylings

class UnlockableFragmentViewPager @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  interface PageChangeListener {

    @Keep
    enum class ScrollState {
      IDLE, DRAGGING, SETTLING
    }

    fun onScrollStateChanged(scrollState: ScrollState)
    fun onPageSelected(position: Int)
  }

  companion object {
    private val TAG = UnlockableFragmentViewPager::class.java.simpleName

    fun getTag() = TAG
  }

  var onPageChangeListener: PageChangeListener? = null

  /**
   * Kept alongside isUserInputEnabled so getIsScrollEnabled returns the last value set; it starts
   * as true.
   */
  private var scrollEnabled = true

  init {
    View.inflate(context, R.layout.unlockable_viewpager, this)
  }

  /* Move to next page
   * */
  fun moveToNext() {
    with(findViewById<ViewPager2>(R.id.unlockableViewPager)) {
      // ViewPager2 clamps the target to the adapter range, so on the last page this leaves the
      // position unchanged.
      currentItem += 1
    }
  }

  fun setCurrentPage(position: Int) {
    // Does nothing until setupPager has installed a PageAdapter.
    getViewPagerAdapter()?.setCurrentPage(position)
  }

  /***********************************************************************************************
   * Adapter helpers
   ***********************************************************************************************/
  fun initWithActivity(
    activity: AppCompatActivity,
    fragments: List<() -> Fragment>
  ) {

    val fragmentManager: FragmentManager = activity.supportFragmentManager
    val lifecycle: Lifecycle = activity.lifecycle

    setupPager(fragmentManager, lifecycle, fragments)
  }

  fun initWithFragment(
    fragment: Fragment,
    fragments: List<() -> Fragment>
  ) {
    // The child manager nests the pages inside the host fragment and ties them to its lifecycle
    // rather than the activity's.
    val fragmentManager: FragmentManager = fragment.childFragmentManager
    val lifecycle: Lifecycle = fragment.lifecycle

    setupPager(fragmentManager, lifecycle, fragments)
  }

  fun addFragment(
    newFragment: () -> Fragment,
    actionAfterAdd: AfterAddAction = AfterAddAction.DoNothing
  ) {
    // The adapter is looked up only when the 300 ms delay ends, so the add is silently skipped if
    // no PageAdapter is set by then.
    this.postDelayed({
      getViewPagerAdapter()?.addFragment(newFragment)

      // MoveTo(false) still refreshes the adapter but stays on the current page, while
      // MoveTo(true) refreshes and then advances one page.
      when (actionAfterAdd) {
        is AfterAddAction.DoNothing -> {
          Log.d(TAG, "AfterAddAction is DoNothing")
        }
        is AfterAddAction.MoveTo -> refreshAndAdvance(actionAfterAdd.moveTo)
      }
    }, 300)
  }

  sealed class AfterAddAction {
    object DoNothing : AfterAddAction()
    class MoveTo(val moveTo: Boolean) : AfterAddAction()
  }

  fun getIsFirstPage(): Boolean {
    return findViewById<ViewPager2>(R.id.unlockableViewPager).currentItem == 0
  }

  fun getViewPagerAdapter(): PageAdapter? {
    // The safe cast yields null when there is no adapter or it is another type.
    val adapter: PageAdapter? = findViewById<ViewPager2>(R.id.unlockableViewPager).adapter as? PageAdapter
    return adapter
  }

  fun getIsCurrentItemMovable(): Boolean {
    // Throws if setupPager has not run, because the adapter is asserted non-null.
    return getViewPagerAdapter()!!.isItemMovable(findViewById<ViewPager2>(R.id.unlockableViewPager).currentItem)
  }

  fun getCurrentItem(): Int {
    return findViewById<ViewPager2>(R.id.unlockableViewPager).currentItem
  }

  fun setCurrentItem(item: Int) {
    findViewById<ViewPager2>(R.id.unlockableViewPager).setCurrentItem(item)
  }

  fun getCurrentFragment(): Fragment {
    return getViewPagerAdapter()!!.getCurrentFragment()
  }

  fun setupPager(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    fragments: List<() -> Fragment>
  ) {
    with(findViewById<ViewPager2>(R.id.unlockableViewPager)) {
      this.overScrollMode = RecyclerView.OVER_SCROLL_NEVER

      this.applyStylings()

      // This keeps every initial page alive. An empty list gives 0, which ViewPager2 rejects, so
      // at least one factory is required.
      this.offscreenPageLimit = fragments.size

      registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
          super.onPageScrollStateChanged(state)
          // Any unknown state code is reported as IDLE.
          onPageChangeListener?.onScrollStateChanged(
            when (state) {
              ViewPager2.SCROLL_STATE_DRAGGING -> PageChangeListener.ScrollState.DRAGGING
              ViewPager2.SCROLL_STATE_IDLE -> PageChangeListener.ScrollState.IDLE
              ViewPager2.SCROLL_STATE_SETTLING -> PageChangeListener.ScrollState.SETTLING
              else -> PageChangeListener.ScrollState.IDLE
            })
        }

        override fun onPageSelected(position: Int) {
          onPageChangeListener?.onPageSelected(position)
        }
      })

      // The adapter is set after the callback is registered, so the callback is in place before
      // the pager first shows pages.
      adapter = PageAdapter(fragmentManager, lifecycle, fragments)
    }
  }

  // Refreshes the adapter, re-applies the pager styling and optionally moves to the next page
  fun refreshAndAdvance(nextItemMovable: Boolean = true) {
    // Styling and the page step run inside the refresh callback, after the refresh. Without an
    // adapter nothing happens.
    getViewPagerAdapter()?.refresh {
      findViewById<ViewPager2>(R.id.unlockableViewPager)?.applyStylings()
      if (nextItemMovable) moveToNext()
    }
  }

  fun setScrollEnabled(enabled: Boolean) {
    scrollEnabled = enabled
    // This blocks only swipes; moveToNext and setCurrentItem can still change pages.
    findViewById<ViewPager2>(R.id.unlockableViewPager).isUserInputEnabled = enabled
  }

  fun getIsScrollEnabled(): Boolean {
    return scrollEnabled
  }
}
