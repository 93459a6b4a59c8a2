package lib.shared.core.ui.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

/**
 * Pages made by their factories; pages can be added at the end, or cut back to the first few.
 */
class PageAdapter(
    private val fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    fragments: List<() -> Fragment>
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    private var nextId = 0L
    private val pages = fragments.map { Page(nextId++, it) }.toMutableList()
    private val created = mutableMapOf<Long, Fragment>()
    private var pager: ViewPager2? = null

    private class Page(val id: Long, val factory: () -> Fragment)

    override fun getItemCount() = pages.size

    override fun getItemId(position: Int) = pages[position].id

    override fun containsItem(itemId: Long) = pages.any { it.id == itemId }

    override fun createFragment(position: Int): Fragment =
        pages[position].factory().also { created[pages[position].id] = it }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        pager = recyclerView.parent as? ViewPager2
    }

    /**
     * Keeps only the first [count] pages.
     */
    fun setCurrentPage(count: Int) {
        val removed = pages.size - count
        if (removed <= 0) return
        while (pages.size > count) created.remove(pages.removeAt(pages.size - 1).id)
        notifyItemRangeRemoved(count, removed)
    }

    fun addFragment(fragment: () -> Fragment) {
        pages += Page(nextId++, fragment)
        notifyItemInserted(pages.size - 1)
    }

    /**
     * Whether there is a page after the one at [position] to move to.
     */
    fun isItemMovable(position: Int) = position < pages.size - 1

    fun getCurrentFragment(): Fragment {
        val id = pages[pager?.currentItem ?: 0].id
        return created[id] ?: fragmentManager.findFragmentByTag("f$id") ?: created.getValue(id)
    }

    /**
     * Runs [then] once the pages are up to date (each change is told as it is made).
     */
    fun refresh(then: () -> Unit) = then()
}
