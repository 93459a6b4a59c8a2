package com.nortafen.m2m.internal.network;

import org.json.JSONObject;

/** Asks the server's advertisers for an engagement after a store visit; the answer's actions carry it. */
public class AdvertiserDecisionNetTask extends OkNetworkTask {
    public String decisionFlag;

    @Override
    protected String getPath() {
        return "advertiser/decision";
    }

    @Override
    protected JSONObject getBody() throws Exception {
        return new JSONObject().put("decision_flag", decisionFlag);
    }
}
