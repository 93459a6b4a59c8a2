/*
 * Shows the cashout screen: a horizontally paged list of cashout options with Popular and All
 * tabs, plus balance and option data observed from an activity-scoped CashoutViewModel. Call order
 * matters: onCreate obtains the ViewModel, onCreateView builds the binding by hand, and
 * onViewCreated configures the pager and starts coroutines on the view lifecycle that observe
 * balance and options. A tap in either tab goes through navigateToCashoutOption and is then
 * tracked with a "Section" property. onDestroyView clears the ViewModel.
 */
package com.priralio.android.cashout.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.priralio.android.R;
import com.priralio.android.cashout.models.CashoutOption;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewbinding.ViewBindings;

import app.core2.ProtoEnumMap;

import com.priralio.android.databinding.CashoutControllerBinding;

import java.util.Collections;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import l1.Wallet;

import navigation.Navigator;

import o1.CashoutPagerAdapter;
import o1.ObserveBalance;
import o1.ObserveOptions;
import o1.PageTransformer;

import q1.CashoutViewModel;

import r1.AllOptionsTab;
import r1.PopularTab;

public final class CashoutController extends Fragment implements PopularTab.Listener, AllOptionsTab.Listener {
   /**
    * Assigned in onCreateView and read in onViewCreated; reading it before onCreateView throws an
    * uninitialized-property exception.
    */
   public CashoutControllerBinding binding;
   /**
    * Scoped to the host activity, so other fragments in the same activity share this instance; it
    * is read later by NavigateToCashoutOptionWithBalance.
    */
   public CashoutViewModel viewModel;


   /**
    * If Wallet's balance is below the option's threshold, the WithBalance route runs; otherwise
    * the Direct route runs. For example, 450 cents against a 500 threshold goes WithBalance, while
    * exactly 500 goes Direct. Both launch with launchWhenStarted, so navigation waits until the
    * fragment is at least STARTED.
    */
   public final void navigateToCashoutOption(CashoutOption cashoutOption) {
      if (Wallet.INSTANCE.getBalanceCents() < cashoutOption.getCashoutThresholdCents()) {
         LifecycleOwnerKt.getLifecycleScope(this).launchWhenStarted(new NavigateToCashoutOptionWithBalance(cashoutOption, this, null));
      } else {
         LifecycleOwnerKt.getLifecycleScope(this).launchWhenStarted(new NavigateToCashoutOptionDirect(cashoutOption, this, null));
      }

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // requireActivity throws if the fragment is not attached.
      this.viewModel = new ViewModelProvider(this.requireActivity()).get(CashoutViewModel.class);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      View root = inflater.inflate(R.layout.cashout_controller, container, false);
      // id always names the view looked up last, so a failed lookup reports the first missing
      // view.
      int id = R.id.cl_cc;
      ConstraintLayout clCc = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.cl_cc);
      if (clCc != null) {
         id = R.id.ll_left_cc;
         LinearLayout llLeftCc = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ll_left_cc);
         if (llLeftCc != null) {
            id = R.id.ll_right_cc;
            LinearLayout llRightCc = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ll_right_cc);
            if (llRightCc != null) {
               id = R.id.ll_vertical_cc;
               LinearLayout llVerticalCc = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ll_vertical_cc);
               if (llVerticalCc != null) {
                  // The layout root must itself be the ScrollView; it is passed twice to the
                  // binding, as root and as a named child.
                  ScrollView scrollView = (ScrollView) root;
                  id = R.id.tv_all_cc;
                  TextView tvAllCc = (TextView) ViewBindings.findChildViewById(root, R.id.tv_all_cc);
                  if (tvAllCc != null) {
                     id = R.id.tv_popular_cc;
                     TextView tvPopularCc = (TextView) ViewBindings.findChildViewById(root, R.id.tv_popular_cc);
                     if (tvPopularCc != null) {
                        id = R.id.view_pager_cc;
                        ViewPager2 viewPagerCc = (ViewPager2) ViewBindings.findChildViewById(root, R.id.view_pager_cc);
                        if (viewPagerCc != null) {
                           this.binding = new CashoutControllerBinding(scrollView, clCc, llLeftCc, llRightCc, llVerticalCc, scrollView, tvAllCc, tvPopularCc, viewPagerCc);
                           return scrollView;
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only when a lookup above returned null.
      String resourceName = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public void onPopularOptionTapped(PopularTab popularTab, CashoutOption cashoutOption) {
      this.navigateToCashoutOption(cashoutOption);
      // Tracking happens after navigation is scheduled; adding the pair to the option's JSON
      // replaces any "Section" key that JSON already has.
      ProtoEnumMap.getSharedOptions().track("Cashout Tab Option Tapped", MapsKt.plus(cashoutOption.toJSON(), new Pair<>("Section", "Popular")));
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // This check throws if onCreate never assigned the ViewModel.
      CashoutViewModel viewModel = this.viewModel;
      if (viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         // throwUninitializedPropertyAccessException throws, so this line is never reached.
         throw null;
      }

      viewModel.clear();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      CashoutControllerBinding binding = this.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      ViewPager2 viewPager = binding.viewPager;
      viewPager.setAdapter(new CashoutPagerAdapter(this));
      viewPager.setOffscreenPageLimit(5);
      // 0 is ViewPager2's horizontal orientation.
      viewPager.setOrientation(0);
      viewPager.setPageTransformer(new PageTransformer(80, 50));
      // With clipping off on the pager and its children, pages can draw outside the padded area,
      // so neighbouring pages stay visible.
      viewPager.setClipToPadding(false);
      viewPager.setClipChildren(false);
      // This later call replaces the 5 set above, so the pager keeps 3 offscreen pages on each
      // side.
      viewPager.setOffscreenPageLimit(3);
      // 8 is View.GONE for both side containers.
      binding.llRight.setVisibility(8);
      binding.llLeft.setVisibility(8);
      ProtoEnumMap.getSharedOptions().track("Cashout Viewed", Collections.emptyMap());
      LifecycleOwner owner = this.getViewLifecycleOwner();
      Intrinsics.checkNotNullExpressionValue(owner, "viewLifecycleOwner");
      // Launched on the view lifecycle scope, so the observer is cancelled when the view is
      // destroyed, not the fragment.
      BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ObserveBalance(this));
      // The Navigator instance is handed only to the options observer.
      Navigator spacing = new Navigator(this.requireContext(), this);
      LifecycleOwner optionsOwner = this.getViewLifecycleOwner();
      Intrinsics.checkNotNullExpressionValue(optionsOwner, "viewLifecycleOwner");
      BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(optionsOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ObserveOptions(this, spacing));
   }

   @Override
   public void onAllOptionTapped(AllOptionsTab allOptionsTab, CashoutOption cashoutOption) {
      // Unlike the Popular handler, this rejects a null option up front.
      Intrinsics.checkNotNullParameter(cashoutOption, "cashoutOption");
      this.navigateToCashoutOption(cashoutOption);
      ProtoEnumMap.getSharedOptions().track("Cashout Tab Option Tapped", MapsKt.plus(cashoutOption.toJSON(), new Pair<>("Section", "All")));
   }
}
