/*
 * Action handler for publisher links, built from JSON through the base class. The tag field holds
 * a log tag formed from a fixed prefix and the canonical class name.
 */
package com.nortafen.m2m.internal.actions;

import com.nortafen.m2m.internal.State;

import org.json.JSONObject;

public class PublisherLinkActionHandler extends ActionHandler {



    public static final String tag = "inmarket." + PublisherLinkActionHandler.class.getCanonicalName();

    public PublisherLinkActionHandler(final JSONObject json) {
        super(json);
    }

    @Override
    public final void handle(ActionHandlerContext context) {

        synchronized (State.getInstance()) {
        }


    }
}
