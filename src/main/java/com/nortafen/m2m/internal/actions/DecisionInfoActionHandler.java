/*
 * Passes the action's nested data object to the State listener as a decision with data. The object
 * is read once in the constructor, and when it is absent, handle only logs.
 */
package com.nortafen.m2m.internal.actions;

import com.nortafen.m2m.internal.State;
import com.nortafen.m2m.internal.log.Log;

import org.json.JSONObject;

public class DecisionInfoActionHandler extends ActionHandler {

    public final JSONObject data;

    public DecisionInfoActionHandler(final JSONObject data) {
        super(data);
        this.data = data.optJSONObject("data");
    }

    @Override
    public final void handle(ActionHandlerContext context) {

        Log.info("DETECTION-NOTIFY", "Sending notify");

        if(this.data != null) {
            State.getInstance().listener.onM2mDecisionWithData(this.data);
        }

    }
}
