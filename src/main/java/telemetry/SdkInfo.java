/*
 * Fixed SDK name and version, written by toJson as a two-key JSON object; Event2 embeds it under
 * "sdk".
 */
package telemetry;

import org.json.JSONException;
import org.json.JSONObject;

public final class SdkInfo implements JsonSerializable {

    private final String name;
    private final String version;

    public SdkInfo() {
        this.name = "example.java.android";
        this.version = "1.0.0";
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        return new JSONObject()
                   .put("name",this.name)
                   .put("version",this.version);
    }
}
