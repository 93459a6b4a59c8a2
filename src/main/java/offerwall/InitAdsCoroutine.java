/*
 * Coroutine body that, given a CoroutineScope, passes a ReviewPromptCoroutine built from the same
 * view model, appRepository and context to oi.b_2.F1 on that scope, then completes. create stores
 * its value argument as scope, which invokeSuspend casts back to CoroutineScope.
 */
package offerwall;

import ah.Continuation;
import android.content.Context;
import bh.CoroutineSingletons;
import ch.SuspendLambda;
import jh.Function2;
import l0.n3_2;
import uh.CoroutineScope;
import wg.Unit;

public final class InitAdsCoroutine extends SuspendLambda implements Function2 {
   /**
    * Set only by create; an instance made with the constructor alone keeps a null scope.
    */
   public Object scope;
   public final OfferwallViewModel viewModel;
   public final n3_2 appRepository;
   public final Context context;

   public InitAdsCoroutine(OfferwallViewModel viewModel, n3_2 appRepository, Context context, Continuation continuation) {
      super(2, continuation);
      this.viewModel = viewModel;
      this.appRepository = appRepository;
      this.context = context;
   }

   public final Continuation create(Object value, Continuation completion) {
      n3_2 appRepository = this.appRepository;
      Context context = this.context;
      InitAdsCoroutine coroutine = new InitAdsCoroutine(this.viewModel, appRepository, context, completion);
      coroutine.scope = value;
      return (Continuation)coroutine;
   }

   public final Object invoke(Object p1, Object p2) {
      return ((InitAdsCoroutine)this.create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      oi.b_2.l2(result);
      // The child is built with a null continuation.
      oi.b_2.F1((CoroutineScope)this.scope, null, 0, new ReviewPromptCoroutine(this.viewModel, this.appRepository, this.context, null), 3);
      return Unit.INSTANCE;
   }
}
