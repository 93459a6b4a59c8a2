/*
 * Carries out the navigation step CashoutController schedules when the wallet balance meets the
 * option's threshold: it navigates with CashoutDirect directions built from the captured option.
 * create and invoke each build a fresh instance holding the same option and controller, and
 * invokeSuspend does the work without ever suspending.
 */
package com.priralio.android.cashout.controller;

import com.priralio.android.cashout.models.CashoutOption;

import a2.CashoutDirect;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import androidx.navigation.fragment.NavHostFragment;

import kotlin.coroutines.Continuation;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

@DebugMetadata(
   c = "com.priralio.android.cashout.controller.CashoutController$navigateToCashoutOption$2",
   f = "CashoutController.kt",
   l = {},
   m = "invokeSuspend"
)
public final class NavigateToCashoutOptionDirect extends SuspendLambda implements Function2<Object, Object, Object> {
   public final CashoutController controller;
   public final CashoutOption option;


   public NavigateToCashoutOptionDirect(CashoutOption option, CashoutController controller, Continuation<? super NavigateToCashoutOptionDirect> continuation) {
      // Arity 2 matches the two-argument invoke(scope, completion) that the lifecycle scope calls.
      super(2, (Continuation) continuation);
      this.option = option;
      this.controller = controller;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      // Each start gets its own instance, so one run's continuation state is never shared with
      // another.
      return (Continuation<Unit>) (Continuation) new NavigateToCashoutOptionDirect(this.option, this.controller, (Continuation) completion);
   }

   @Override
   public Object invoke(Object scope, Object completion) {
      NavigateToCashoutOptionDirect lambda = new NavigateToCashoutOptionDirect(this.option, this.controller, (Continuation) completion);
      Unit unit = Unit.INSTANCE;
      // invokeSuspend runs to completion here because it has no suspension points, so returning
      // Unit directly gives the same result.
      lambda.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // If this coroutine was resumed with a failure, the failure is rethrown instead of
      // navigating.
      ResultKt.throwOnFailure(result);
      CashoutOption option = this.option;
      Intrinsics.checkNotNullParameter(option, "cashoutOption");
      CashoutDirect directions = new CashoutDirect(option);
      // findNavController throws if the controller fragment is not hosted in a navigation graph.
      NavHostFragment.findNavController(this.controller).navigate(directions);
      return Unit.INSTANCE;
   }
}
