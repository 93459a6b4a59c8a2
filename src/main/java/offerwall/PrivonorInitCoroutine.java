/*
 * Coroutine body that, on each run, asks Privonor.isInitialized and otherwise hands its stored
 * Context to OfferwallScreenKt.initPrivonor. It never suspends; invoke makes a fresh copy through
 * create and runs it with Unit.INSTANCE.
 */
package offerwall;

import ah.Continuation;
import android.content.Context;
import bh.CoroutineSingletons;
import ch.SuspendLambda;
import io.privonor.sdk.Privonor;
import jh.Function2;
import uh.CoroutineScope;
import wg.Unit;

/**
 * Calls initPrivonor only while Privonor reports itself uninitialised, so runs after initialisation do
 * nothing.
 */
public final class PrivonorInitCoroutine extends SuspendLambda implements Function2 {
   /**
    * Passed unchanged to initPrivonor; create copies it into every new instance.
    */
   public final Context context;

   public PrivonorInitCoroutine(Context context, Continuation continuation) {
      super(2, continuation);
      this.context = context;
   }

   public final Continuation create(Object value, Continuation completion) {
      return (Continuation)(new PrivonorInitCoroutine(this.context, completion));
   }

   public final Object invoke(Object p1, Object p2) {
      return ((PrivonorInitCoroutine)this.create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }

   /**
    * The incoming result goes to oi.b_2.l2 first, ahead of the isInitialized check.
    */
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      oi.b_2.l2(result);
      if (!Privonor.isInitialized()) {
         OfferwallScreenKt.initPrivonor(this.context);
      }

      return Unit.INSTANCE;
   }
}
