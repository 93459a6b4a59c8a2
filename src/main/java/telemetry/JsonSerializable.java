package telemetry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Common contract for the telemetry types that build their own JSON object.
 */
public interface JsonSerializable {
    /**
     * For serialization.
     *
     * @return JSON object containing serialized information
     */
    JSONObject toJson() throws JSONException;
}
