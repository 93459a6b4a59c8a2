package com.nortafen.m2m.internal.network;

import com.nortafen.m2m.internal.State;
import com.nortafen.m2m.internal.data.StoreLocation;
import com.nortafen.m2m.internal.data.UserLocation;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** Asks the server for the stores near a location; the answer fills locations. */
public class GetLocationsNetTask extends OkNetworkTask {
    public UserLocation userLocation;
    public ArrayList<StoreLocation> locations;

    @Override
    protected String getPath() {
        return "locations";
    }

    @Override
    protected JSONObject getBody() throws Exception {
        return new JSONObject().put("latitude", userLocation.getLatitude()).put("longitude", userLocation.getLongitude())
                .put("accuracy", userLocation.getAccuracy());
    }

    @Override
    protected void onResponse(JSONObject response) throws Exception {
        JSONArray found = response.optJSONArray("locations");
        ArrayList<StoreLocation> stores = new ArrayList<>();
        for (int i = 0; found != null && i < found.length(); i++) {
            JSONObject json = found.getJSONObject(i);
            StoreLocation store = new StoreLocation();
            store.setId(json.getLong("id"));
            store.setName(json.optString("name"));
            store.setLatitude(json.getDouble("latitude"));
            store.setLongitude(json.getDouble("longitude"));
            store.setRadius(json.optInt("radius"));
            stores.add(store);
        }
        locations = stores;
        if (!stores.isEmpty()) {
            State.getInstance().listener.onAvailableOpps(response);
        }
    }
}
