package o1

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.priralio.android.cashout.controller.CashoutController
import com.priralio.android.cashout.models.CashoutOption
import kotlinx.coroutines.CoroutineScope
import navigation.Navigator
import r1.AllOptionsTab
import r1.PopularTab

/** The cashout tab's pages: popular rewards, then all of them. */
class CashoutPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount() = 2

    override fun createFragment(position: Int): Fragment = if (position == 0) PopularTab() else AllOptionsTab()
}

/** Loads the balance and keeps the cashout tab's copy of it. */
class ObserveBalance(private val controller: CashoutController) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = controller.viewModel.observeUpdates(controller.viewLifecycleOwner, null)
}

/** Loads the cashout options; a failure is shown by [helper]. */
class ObserveOptions(private val controller: CashoutController, private val helper: Navigator) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = controller.viewModel.loadOptions(helper)
}

/** Lets the neighbouring pages show [offsetPx] beside the current one, [marginPx] apart. */
class PageTransformer(private val offsetPx: Int, private val marginPx: Int) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.translationX = -position * (2 * offsetPx + marginPx)
    }
}

class CashoutFlowControllerArgs(val cashoutOption: CashoutOption) {
    companion object {
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle) = CashoutFlowControllerArgs(
            bundle.apply { classLoader = CashoutOption::class.java.classLoader }.getParcelable("cashoutOption")!!
        )
    }
}

class CashoutNotEnoughBalanceControllerArgs(val option: CashoutOption, val balance: Int) {
    companion object {
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle) = CashoutNotEnoughBalanceControllerArgs(
            bundle.apply { classLoader = CashoutOption::class.java.classLoader }.getParcelable("option")!!, bundle.getInt("balance")
        )
    }
}
