/*
 * Coroutine body that calls loadTasks on the view model and finishes without suspending, doing the
 * same work as ClearAdsCoroutine. invoke creates a new copy around the completion and runs it.
 */
package offerwall;

import ah.Continuation;
import bh.CoroutineSingletons;
import ch.SuspendLambda;
import jh.Function2;
import uh.CoroutineScope;
import wg.Unit;

public final class ResetAdsCoroutine extends SuspendLambda implements Function2 {
   public final OfferwallViewModel viewModel;

   public ResetAdsCoroutine(OfferwallViewModel viewModel, Continuation continuation) {
      super(2, continuation);
      this.viewModel = viewModel;
   }

   public final Continuation create(Object value, Continuation completion) {
      return (Continuation)(new ResetAdsCoroutine(this.viewModel, completion));
   }

   public final Object invoke(Object p1, Object p2) {
      return ((ResetAdsCoroutine)this.create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }

   /**
    * The incoming result is passed to oi.b_2.l2 before loadTasks is called.
    */
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      oi.b_2.l2(result);
      this.viewModel.loadTasks();
      return Unit.INSTANCE;
   }
}
