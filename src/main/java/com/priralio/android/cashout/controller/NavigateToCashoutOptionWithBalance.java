/*
 * Carries out the navigation step CashoutController schedules when the wallet balance is below the
 * option's threshold: it navigates with CashoutWithBalance directions carrying the option and a
 * balance in cents. The balance passed on comes from the controller's CashoutViewModel at run
 * time, whereas the choice of this route was made from Wallet.INSTANCE. create and invoke each
 * build a fresh instance with the same captured fields, and invokeSuspend completes without
 * suspending.
 */
package com.priralio.android.cashout.controller;

import a2.CashoutWithBalance;

import com.priralio.android.cashout.models.CashoutOption;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import androidx.navigation.fragment.NavHostFragment;

import kotlin.coroutines.Continuation;

import p1.BalanceState;

import q1.CashoutViewModel;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

@DebugMetadata(
   c = "com.priralio.android.cashout.controller.CashoutController$navigateToCashoutOption$1",
   f = "CashoutController.kt",
   l = {},
   m = "invokeSuspend"
)
public final class NavigateToCashoutOptionWithBalance extends SuspendLambda implements Function2<Object, Object, Object> {
   public final CashoutController controller;
   public final CashoutOption option;


   public NavigateToCashoutOptionWithBalance(CashoutOption option, CashoutController controller, Continuation<? super NavigateToCashoutOptionWithBalance> continuation) {
      super(2, (Continuation) continuation);
      this.option = option;
      this.controller = controller;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation<Unit>) (Continuation) new NavigateToCashoutOptionWithBalance(this.option, this.controller, (Continuation) completion);
   }

   @Override
   public Object invoke(Object scope, Object completion) {
      NavigateToCashoutOptionWithBalance lambda = new NavigateToCashoutOptionWithBalance(this.option, this.controller, (Continuation) completion);
      Unit unit = Unit.INSTANCE;
      lambda.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      CashoutOption option = this.option;
      // The field is read when the coroutine runs, which is after launchWhenStarted lets it start,
      // not when it was scheduled.
      CashoutViewModel viewModel = this.controller.viewModel;
      if (viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }

      // Requires that the balance holder already has a value; if it is still null, checkNotNull
      // throws and navigation does not happen.
      Object value = viewModel.balance.getValue();
      Intrinsics.checkNotNull(value);
      // Only the cents figure goes into the directions; for example, a BalanceState holding 450
      // produces CashoutWithBalance(option, 450).
      int balanceCents = ((BalanceState) value).balanceCents;
      Intrinsics.checkNotNullParameter(option, "cashoutOption");
      CashoutWithBalance directions = new CashoutWithBalance(option, balanceCents);
      NavHostFragment.findNavController(this.controller).navigate(directions);
      return Unit.INSTANCE;
   }
}
