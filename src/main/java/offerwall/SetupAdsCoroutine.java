/*
 * Coroutine body that fans out work for the offerwall view model onto the CoroutineScope it is
 * invoked with, then returns without waiting. create must run before invokeSuspend, because only
 * create fills scope from its value argument. The three children share the view model and context
 * captured here, and events goes only to StateCollectCoroutine.
 */
package offerwall;

import ah.Continuation;
import android.content.Context;
import bh.CoroutineSingletons;
import ch.SuspendLambda;
import jh.Function2;
import uh.CoroutineScope;
import wg.Unit;

/**
 * Passes three coroutines to oi.b_2.F1 on its own scope: state collection against events, Privonor
 * setup and status flow collection.
 */
public final class SetupAdsCoroutine extends SuspendLambda implements Function2 {
   /**
    * Holds the CoroutineScope given to create; it stays null on instances made with the
    * constructor alone.
    */
   public Object scope;
   public final OfferwallViewModel viewModel;
   public final k4.o_2 events;
   public final Context context;

   public SetupAdsCoroutine(OfferwallViewModel viewModel, k4.o_2 events, Context context, Continuation continuation) {
      super(2, continuation);
      this.viewModel = viewModel;
      this.events = events;
      this.context = context;
   }

   public final Continuation create(Object value, Continuation completion) {
      k4.o_2 events = this.events;
      Context context = this.context;
      SetupAdsCoroutine coroutine = new SetupAdsCoroutine(this.viewModel, events, context, completion);
      coroutine.scope = value;
      return (Continuation)coroutine;
   }

   public final Object invoke(Object p1, Object p2) {
      return ((SetupAdsCoroutine)this.create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      oi.b_2.l2(result);
      CoroutineScope coroutineScope = (CoroutineScope)this.scope;
      // Each child is constructed with a null continuation, and the body ends right after the
      // third hand-off.
      oi.b_2.F1(coroutineScope, null, 0, new StateCollectCoroutine(this.viewModel, this.events, null), 3);
      // PrivonorInitCoroutine checks Privonor.isInitialized itself. Repeated setup therefore skips
      // initPrivonor once Privonor reports itself initialised.
      oi.b_2.F1(coroutineScope, null, 0, new PrivonorInitCoroutine(this.context, null), 3);
      oi.b_2.F1(coroutineScope, null, 0, new StatusFlowCollector(this.viewModel, this.context, null), 3);
      return Unit.INSTANCE;
   }
}
