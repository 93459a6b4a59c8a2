/*
 * Coroutine body that reads appRepository's value as a Boolean and, when it is false, sets
 * loadingFlag to Boolean.FALSE. When the value is true the flag is left as it was, so this step
 * can only clear the flag, never set it true.
 */
package offerwall;

import ah.Continuation;
import bh.CoroutineSingletons;
import ch.SuspendLambda;
import jh.Function2;
import l0.g1_2;
import l0.n3_2;
import uh.CoroutineScope;
import wg.Unit;

public final class LoadingFlagCoroutine extends SuspendLambda implements Function2 {
   public final n3_2 appRepository;
   public final g1_2 loadingFlag;

   public LoadingFlagCoroutine(n3_2 appRepository, g1_2 loadingFlag, Continuation continuation) {
      super(2, continuation);
      this.appRepository = appRepository;
      this.loadingFlag = loadingFlag;
   }

   public final Continuation create(Object value, Continuation completion) {
      return (Continuation)(new LoadingFlagCoroutine(this.appRepository, this.loadingFlag, completion));
   }

   public final Object invoke(Object p1, Object p2) {
      return ((LoadingFlagCoroutine)this.create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      oi.b_2.l2(result);
      // getValue must yield a Boolean: null fails on unboxing and any other type fails the cast.
      if (!((Boolean)this.appRepository.getValue()).booleanValue()) {
         Boolean cleared = Boolean.FALSE;
         this.loadingFlag.setValue(cleared);
      }

      return Unit.INSTANCE;
   }
}
