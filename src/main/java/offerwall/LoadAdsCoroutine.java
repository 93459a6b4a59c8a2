/*
 * Coroutine body that hands a captured Survey to the SurveyViewModel's _surveyFlow through j, then
 * completes. A null Survey skips that call, so nothing reaches the flow, and the body still
 * returns Unit.INSTANCE.
 */
package offerwall;

import ah.Continuation;
import bh.CoroutineSingletons;
import ch.SuspendLambda;
import jh.Function2;
import app.model2.Survey;
import uh.CoroutineScope;
import wg.Unit;

public final class LoadAdsCoroutine extends SuspendLambda implements Function2 {
   public final Survey adsHolder;
   public final SurveyViewModel adsStore;

   public LoadAdsCoroutine(Survey adsHolder, SurveyViewModel adsStore, Continuation continuation) {
      super(2, continuation);
      this.adsHolder = adsHolder;
      this.adsStore = adsStore;
   }

   public final Continuation create(Object value, Continuation completion) {
      // Both fields are copied, so every run targets the same store and Survey.
      return (Continuation)(new LoadAdsCoroutine(this.adsHolder, this.adsStore, completion));
   }

   public final Object invoke(Object p1, Object p2) {
      return ((LoadAdsCoroutine)this.create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      oi.b_2.l2(result);
      Survey survey;
      // The field is read once into a local so the null check and the call use the same value.
      if ((survey = this.adsHolder) != null) {
         SurveyViewModel store = this.adsStore;
         store._surveyFlow.j(survey);
      }

      return Unit.INSTANCE;
   }
}
