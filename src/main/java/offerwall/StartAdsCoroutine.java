/*
 * Coroutine body that, on the CoroutineScope stored by create, hands three children to oi.b_2.F1:
 * LoadAdsCoroutine for the Survey and SurveyViewModel, FlowCollectCoroutine for the
 * SurveyViewModel and events, and FirstFlowCollectCoroutine for the ScreenStateViewModel and
 * events. It returns Unit.INSTANCE once all three are passed on, and scope must come from create,
 * not the constructor.
 */
package offerwall;

import ah.Continuation;
import bh.CoroutineSingletons;
import ch.SuspendLambda;
import jh.Function2;
import app.model2.Survey;
import uh.CoroutineScope;
import wg.Unit;

public final class StartAdsCoroutine extends SuspendLambda implements Function2 {
   public Object scope;
   /**
    * May be null; LoadAdsCoroutine then skips its _surveyFlow call while the other two children
    * are still passed to oi.b_2.F1.
    */
   public final Survey adsHolder;
   public final SurveyViewModel adsStore;
   public final k4.o_2 events;
   public final ScreenStateViewModel tracker;

   public StartAdsCoroutine(Survey adsHolder, SurveyViewModel adsStore, k4.o_2 events, ScreenStateViewModel tracker, Continuation continuation) {
      super(2, continuation);
      this.adsHolder = adsHolder;
      this.adsStore = adsStore;
      this.events = events;
      this.tracker = tracker;
   }

   public final Continuation create(Object value, Continuation completion) {
      StartAdsCoroutine coroutine = new StartAdsCoroutine(this.adsHolder, this.adsStore, this.events, this.tracker, completion);
      coroutine.scope = value;
      return (Continuation)coroutine;
   }

   public final Object invoke(Object p1, Object p2) {
      return ((StartAdsCoroutine)this.create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      oi.b_2.l2(result);
      CoroutineScope coroutineScope = (CoroutineScope)this.scope;
      oi.b_2.F1(coroutineScope, null, 0, new LoadAdsCoroutine(this.adsHolder, this.adsStore, null), 3);
      oi.b_2.F1(coroutineScope, null, 0, new FlowCollectCoroutine(this.adsStore, this.events, null), 3);
      oi.b_2.F1(coroutineScope, null, 0, new FirstFlowCollectCoroutine(this.tracker, this.events, null), 3);
      return Unit.INSTANCE;
   }
}
