/*
 * Coroutine body that calls the view model's loadCheckIns once and completes without suspending.
 * invoke wraps the given completion in a fresh copy via create, then runs invokeSuspend with
 * Unit.INSTANCE.
 */
package offerwall;

import ah.Continuation;
import bh.CoroutineSingletons;
import ch.SuspendLambda;
import jh.Function2;
import uh.CoroutineScope;
import wg.Unit;

public final class RefreshAdsCoroutine extends SuspendLambda implements Function2 {
   public final OfferwallViewModel viewModel;

   public RefreshAdsCoroutine(OfferwallViewModel viewModel, Continuation continuation) {
      super(2, continuation);
      this.viewModel = viewModel;
   }

   public final Continuation create(Object value, Continuation completion) {
      return (Continuation)(new RefreshAdsCoroutine(this.viewModel, completion));
   }

   /**
    * p1 is cast to CoroutineScope but only p2, the completion, reaches the copy.
    */
   public final Object invoke(Object p1, Object p2) {
      return ((RefreshAdsCoroutine)this.create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      oi.b_2.l2(result);
      this.viewModel.loadCheckIns();
      return Unit.INSTANCE;
   }
}
