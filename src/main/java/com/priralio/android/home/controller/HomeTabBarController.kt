/*
 * Hosts the home screen's bottom tab bar, a top bar that shows the balance, and a child container
 * that shows one screen per tab. onCreate reads the required initialOfferwallResponseModel
 * argument and gets an activity-scoped HomeTabBarViewModel, and onCreateView binds the layout.
 * onViewCreated then wires the rest, so the arguments must be present or viewModel is still unset
 * when it is read. A tab tap only writes selectedTab, and a collector on selectedTab marks the tab
 * and swaps the child screen. A second collector copies Wallet balance changes into the top bar.
 */
package com.priralio.android.home.controller

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBindings
import app.core2.ProtoEnumMap
import com.priralio.android.databinding.HomeTabBarControllerBinding

import com.priralio.android.R
import com.priralio.android.cashout.controller.CashoutController
import com.priralio.android.offerwall.controller.OfferwallController
import com.priralio.android.profile.controller.ProfileController
import com.priralio.android.home.views.BottomNavigationView
import com.priralio.android.offerwall.models.OfferwallResponseModel
import com.priralio.android.splash.models.CurrentNavigation
import com.priralio.android.topNavBar.TopNavBarView

import logging.DebugLog

import factories.HomeTabBarViewModelFactory

import java.io.Serializable

import kotlinx.coroutines.launch

import navargs.HomeTabBarControllerArgs

import home.HomeViewModel

import l1.Wallet
import l1.formatCents

import viewmodels.HomeTabBarViewModel

class HomeTabBarController : Fragment(), BottomNavigationView.OnTabSelectedListener {

  private lateinit var binding: HomeTabBarControllerBinding
  /**
   * Shared with anything else that asks the same activity for HomeTabBarViewModel, and kept when
   * this fragment is re-created.
   */
  private lateinit var viewModel: HomeTabBarViewModel
  private lateinit var fragmentManager: FragmentManager

  private val listener = NavController.OnDestinationChangedListener { _, _, _ -> }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    DebugLog.log("HomeTabBar onCreate")

    // Without arguments onCreate stops here and viewModel is never assigned.
    val initialData = arguments ?: return
    // The bundle needs the app's class loader to unpack the OfferwallResponseModel it carries.
    initialData.classLoader = HomeTabBarControllerArgs::class.java.classLoader
    // Only the key has to be present; its value may still be null.
    if (!initialData.containsKey("initialOfferwallResponseModel")) {
      throw IllegalArgumentException("Required argument \"initialOfferwallResponseModel\" is missing and does not have an android:defaultValue")
    }
    // Checks the model class itself, not the value, so for a given build it either always passes
    // or always throws.
    if (!Parcelable::class.java.isAssignableFrom(OfferwallResponseModel::class.java)
      && !Serializable::class.java.isAssignableFrom(OfferwallResponseModel::class.java)) {
      throw UnsupportedOperationException(
        OfferwallResponseModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
      )
    }
    val initialOfferwallResponseModel = initialData.get("initialOfferwallResponseModel") as OfferwallResponseModel?
    val args = HomeTabBarControllerArgs(initialOfferwallResponseModel)
    val factory = HomeTabBarViewModelFactory(args.initialOfferwallResponseModel)

    // The factory runs only if the activity has no HomeTabBarViewModel yet. Otherwise the existing
    // one is returned, still holding the model it was first built from.
    viewModel = ViewModelProvider(requireActivity(), factory).get(HomeTabBarViewModel::class.java);
    val homeViewModel = ViewModelProvider(requireActivity()).get(HomeViewModel::class.java);

  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val view = inflater.inflate(R.layout.home_tab_bar_controller, container, false)

    // Fails with the resource name of a required view that is missing
    fun missingView(id: Int): Nothing =
      throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    val bottomNavBar = ViewBindings.findChildViewById<View>(view, R.id.bottom_nav_bar_htbc) as BottomNavigationView?
      ?: missingView(R.id.bottom_nav_bar_htbc)
    val layout = view as ConstraintLayout
    val contentView = ViewBindings.findChildViewById<View>(view, R.id.content_view_htbc) as FragmentContainerView?
      ?: missingView(R.id.content_view_htbc)
    val navBar = ViewBindings.findChildViewById<View>(view, R.id.nav_bar_htbc) as TopNavBarView?
      ?: missingView(R.id.nav_bar_htbc)
    binding = HomeTabBarControllerBinding(layout, bottomNavBar, layout, contentView, navBar)
    DebugLog.log("HomeTabBar onCreateView")
    return binding.root
  }

  /**
   * Writing the tab to the view model is what changes the screen, through the collector set up in
   * onViewCreated. This method also records the tab in CurrentNavigation and sends a tracking
   * event for each tab.
   */
  override fun onTabSelected(view: BottomNavigationView, tab: BottomNavigationView.Tab) {
    viewModel.selectedTab.value = tab;
    CurrentNavigation.updateTab(tab)

    when (tab) {
      BottomNavigationView.Tab.Surveys -> {
        ProtoEnumMap.getSharedOptions().track("Offerwall Tab Tapped")
      }
      BottomNavigationView.Tab.Cashout -> {
        ProtoEnumMap.getSharedOptions().track("Cashout Tab Tapped")
      }
      BottomNavigationView.Tab.Profile -> {
        ProtoEnumMap.getSharedOptions().track("Profile Tab Tapped")
      }
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    DebugLog.log("HomeTabBar onDestroy");
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    DebugLog.log("HomeTabBar onViewCreated")
    DebugLog.log("HomeTabBar set up views")
    (binding.bottomNavBarHtbc as BottomNavigationView).listener = this

    // Shows the current balance once here; the balance collector below keeps it current under the
    // same showsBalance check.
    if (viewModel.showsBalance) {
      (binding.navBarHtbc as TopNavBarView).setBalance(formatCents(Wallet.balanceCents, true))
    }

    findNavController().addOnDestinationChangedListener(listener)

    // The selected tab is highlighted and its screen shown below the top bar
    viewLifecycleOwner.lifecycleScope.launch {
      viewModel.selectedTab.collect { tab ->
        binding.bottomNavBarHtbc.selectTab(tab)
        // Each emitted tab builds a new controller, so the previous tab's fragment is discarded
        // and not reused.
        val screen = when (tab) {
          BottomNavigationView.Tab.Surveys -> OfferwallController().apply {
            arguments = bundleOf("INITIAL_OFFERWALL_RESPONSE" to this@HomeTabBarController.viewModel.initialOfferwallResponseModel)
          }
          BottomNavigationView.Tab.Cashout -> CashoutController()
          BottomNavigationView.Tab.Profile -> ProfileController()
        }
        // replace removes whatever screen the container holds. commit only schedules the change,
        // which runs later on the main thread.
        childFragmentManager.beginTransaction().replace(R.id.content_view_htbc, screen).commit()
      }
    }

    fragmentManager = requireActivity().supportFragmentManager

    // The top bar follows the balance
    viewLifecycleOwner.lifecycleScope.launch {
      // Each balance that Wallet emits is formatted and shown, but only while showsBalance is
      // true.
      Wallet.balance.collect { if (viewModel.showsBalance) binding.navBarHtbc.setBalance(formatCents(it, true)) }
    }
  }

  companion object {
    const val DEFAULT_VALUE = 0
  }
}
