package com.priralio.android.cashout.controller;

import com.priralio.android.cashout.models.CashoutOption;

import a2.CashoutDirect;

import k6.Intrinsics;

import la.Unit;

import l1.JsonArrayIterables;

import oa.Continuation;

import q6.Coroutines;

import qa.DebugMetadata;
import qa.SuspendLambda;

import ua.Function2;

@DebugMetadata(
   c = "com.priralio.android.cashout.controller.CashoutController$navigateToCashoutOption$2",
   f = "CashoutController.kt",
   l = {},
   m = "invokeSuspend"
)
public final class NavigateToCashoutOptionDirect extends SuspendLambda implements Function2 {
   // Coroutine body for the branch where the balance meets or exceeds the threshold. It navigates
   // with the option alone and reads no balance.
   public final CashoutController controller;
   public final CashoutOption option;


   public NavigateToCashoutOptionDirect(CashoutOption option, CashoutController controller, Continuation<? super NavigateToCashoutOptionDirect> continuation) {
      super(2, (Continuation) continuation);
      this.option = option;
      this.controller = controller;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation<Unit>) (Continuation) new NavigateToCashoutOptionDirect(this.option, this.controller, (Continuation) completion);
   }

   @Override
   public Object invoke(Object scope, Object completion) {
      // The body never suspends, so it completes inside this call and always returns Unit.
      NavigateToCashoutOptionDirect lambda = new NavigateToCashoutOptionDirect(this.option, this.controller, (Continuation) completion);
      Unit unit = Unit.INSTANCE;
      lambda.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // This rethrows if the coroutine was resumed with a failure instead of a value.
      Coroutines.throwOnFailure(result);
      CashoutOption option = this.option;
      Intrinsics.checkNotNullParameter(option, "cashoutOption");
      CashoutDirect directions = new CashoutDirect(option);
      JsonArrayIterables.navigate(this.controller, directions, null, 2);
      return Unit.INSTANCE;
   }
}
