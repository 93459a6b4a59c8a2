/*
 * Coroutine body that hands one fixed ScreenState to the view model's navigationChannel through
 * its n method and then completes. invoke builds a fresh copy through create and runs it at once
 * with Unit.INSTANCE, and the body never returns COROUTINE_SUSPENDED.
 */
package offerwall;

import ah.Continuation;
import bh.CoroutineSingletons;
import ch.SuspendLambda;
import jh.Function2;
import uh.CoroutineScope;
import wg.Unit;

public final class ApplyStateCoroutine extends SuspendLambda implements Function2 {
   public final OfferwallViewModel viewModel;
   public final ScreenState state;

   public ApplyStateCoroutine(OfferwallViewModel viewModel, ScreenState state, Continuation continuation) {
      super(2, continuation);
      this.viewModel = viewModel;
      this.state = state;
   }

   public final Continuation create(Object value, Continuation completion) {
      return (Continuation)(new ApplyStateCoroutine(this.viewModel, this.state, completion));
   }

   /**
    * p1 must be a CoroutineScope or the cast fails, yet the scope itself is not kept by create.
    */
   public final Object invoke(Object p1, Object p2) {
      return ((ApplyStateCoroutine)this.create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      oi.b_2.l2(result);
      this.viewModel.navigationChannel.n(this.state);
      return Unit.INSTANCE;
   }
}
