/*
 * Schedules an advertiser decision network task after the delay given in the action JSON. The
 * decision flag is copied from the State singleton while holding its lock. Analytics is injected
 * on first use, and one event is tracked when the task is scheduled and another from the task's
 * response listener.
 */
package com.nortafen.m2m.internal.actions;

import com.nortafen.m2m.internal.State;
import com.nortafen.m2m.internal.analytics.AnalyticsManager;
import com.nortafen.m2m.internal.di.ComponentManager;
import com.nortafen.m2m.internal.network.AdvertiserDecisionNetTask;
import com.nortafen.m2m.internal.util.ExecutorUtil;

import org.json.JSONObject;

public class DecisionActionHandler extends ActionHandler {



    public AnalyticsManager analytics;


    public DecisionActionHandler(final JSONObject data) {
        super(data);
    }

    @Override
    public final void handle(ActionHandlerContext context) {

        //Setup component for DI
        if (analytics == null) {
            ComponentManager.INSTANCE.getComponent(context.androidContext).inject(this);
        }
        // A missing delay reads as 0. The long is cast to int, so values beyond the int range
        // wrap.
        long delay = json.optLong("delay");
        AdvertiserDecisionNetTask task = new AdvertiserDecisionNetTask();
        synchronized (State.getInstance()) {
        }
        synchronized (State.getInstance()) {
        }

        State state = State.getInstance();
        synchronized (state) {
            task.decisionFlag = state.decisionFlag;
        }
        task.responseListener = () -> analytics.trackEvent("on_advertiser_decision_net_task_success");
        analytics.trackEvent("on_advertiser_decision_net_task");
        ExecutorUtil.executeDelayed(task, (int) delay);
    }

}
