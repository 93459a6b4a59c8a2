package com.nortafen.m2m.internal.actions;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** One action from the server's answer, picked by its "type"; runs with its handlerContext. */
public abstract class ActionHandler implements Runnable {
    public final JSONObject json;
    public ActionHandlerContext handlerContext;

    public ActionHandler(JSONObject json) {
        this.json = json;
    }

    public abstract void handle(ActionHandlerContext context);

    @Override
    public void run() {
        handle(handlerContext);
    }

    /** Creates handlers from action JSON. */
    public static final class Type {
        private Type() {
        }

        public static ActionHandler create(JSONObject json) throws ActionHandlerFactoryException {
            String type = json.optString("type");
            switch (type) {
                case "config":
                    return new ConfigActionHandler(json);
                case "decision":
                    return new DecisionActionHandler(json);
                case "decision_info":
                    return new DecisionInfoActionHandler(json);
                case "display_interstitial":
                    return new DisplayInterstitialActionHandler(json);
                case "queue_interstitial":
                    return new QueueInterstitialActionHandler(json);
                case "publisher_push":
                    return new PublisherPushActionHandler(json);
                case "publisher_link":
                    return new PublisherLinkActionHandler(json);
                default:
                    throw new ActionHandlerFactoryException("Unknown action type \"" + type + "\"");
            }
        }

        /** Takes one action object or an array of them; null gives none. */
        public static List<ActionHandler> createAll(Object actions) throws ActionHandlerFactoryException {
            List<ActionHandler> handlers = new ArrayList<>();
            if (actions instanceof JSONObject) {
                handlers.add(create((JSONObject) actions));
            } else if (actions instanceof JSONArray) {
                JSONArray array = (JSONArray) actions;
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.optJSONObject(i);
                    if (json == null) throw new ActionHandlerFactoryException("Action " + i + " is not an object");
                    handlers.add(create(json));
                }
            } else if (actions != null && actions != JSONObject.NULL) {
                throw new ActionHandlerFactoryException("Not an action list: " + actions);
            }
            return handlers;
        }
    }
}
