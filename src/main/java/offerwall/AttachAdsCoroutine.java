/*
 * Coroutine body that hands the captured SdkState to the ScreenStateViewModel's events through n,
 * then completes in one step. Each invoke runs a new copy made by create, so every copy shares the
 * same view model and state.
 */
package offerwall;

import ah.Continuation;
import bh.CoroutineSingletons;
import ch.SuspendLambda;
import jh.Function2;
import uh.CoroutineScope;
import wg.Unit;

public final class AttachAdsCoroutine extends SuspendLambda implements Function2 {
   public final ScreenStateViewModel viewModel;
   public final SdkState adsHolder;

   public AttachAdsCoroutine(ScreenStateViewModel viewModel, SdkState adsHolder, Continuation continuation) {
      super(2, continuation);
      this.viewModel = viewModel;
      this.adsHolder = adsHolder;
   }

   /**
    * The value argument is dropped; only the two captured fields and the new completion carry
    * over.
    */
   public final Continuation create(Object value, Continuation completion) {
      return (Continuation)(new AttachAdsCoroutine(this.viewModel, this.adsHolder, completion));
   }

   public final Object invoke(Object p1, Object p2) {
      return ((AttachAdsCoroutine)this.create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      oi.b_2.l2(result);
      this.viewModel.events.n(this.adsHolder);
      return Unit.INSTANCE;
   }
}
