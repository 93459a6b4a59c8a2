/*
 * Holds one breadcrumb, a timestamped record with a category, level, optional message and
 * key-value data, and turns it into a JSON object. Subclasses change only the reported type
 * through getType, which toJson reads on each call.
 */
package telemetry;

import logging.LevelNames;

import java.util.HashMap;

import util.CollectionUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Breadcrumb implements JsonSerializable {


    public final String category;
    /**
     * Seconds since the epoch, fixed when the breadcrumb is created.
     */
    public final long timestamp;
    public final int level;
    public final HashMap data;
    public String message;


    public Breadcrumb(final String category, final int level) {
        this.timestamp = System.currentTimeMillis() / 1000;
        this.data = new HashMap();
        this.category = category;
        this.level = level;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        final JSONObject result = new JSONObject()
                                      .put("type", getType())
                                      .put("category",this.category)
                                      .put("timestamp",this.timestamp)
                                      .put("data",JSONObject.NULL);

        // Message, data and level keys are added only when they carry something: data stays JSON
        // null unless the map has entries, and level 0 writes no level name.
        if(!CollectionUtils.isBlank(message)) {
            result.put("message",message);
        }

        if (data != null && !data.isEmpty()) {
            result.put("data", CollectionUtils.toJsonObject(data));
        }

        if (level != 0) {
            result.put("level", LevelNames.levelName(this.level));
        }

        return result;
    }

    public final void addData(final HashMap data) {
        if (data != null) {
            this.data.putAll(data);
        }
    }

    public String getType() {
        return "default";
    }

}
