/*
 * Holds a keyed value in JSON-ready form, together with its BaseEntry type.
 */
package app.core;

import org.json.JSONObject;

public class JsonEntry {
    public final String key;
    public final BaseEntry type;
    public final Object value;

    public JsonEntry(String key, Object obj, BaseEntry type) {
        this.key = key;
        this.type = type;
        Object wrap = JSONObject.wrap(obj);
        // wrap returns null for objects it cannot convert; storing JSONObject.NULL in that case
        // keeps value non-null.
        this.value = wrap == null ? JSONObject.NULL : wrap;
    }
}
