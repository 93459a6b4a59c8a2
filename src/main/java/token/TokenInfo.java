/*
 * Holds a token with its app version and timestamp, and converts it to and from a JSON string with
 * the keys token, appVersion and timestamp. Parsing also accepts a bare string, which becomes the
 * token with no app version and a zero timestamp. Either direction returns null instead of
 * throwing when JSON handling fails.
 */
package token;

import android.text.TextUtils;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class TokenInfo {
    public static final int VERSION;
    public static final long MAX_AGE_MILLIS;
    public final String token;
    public final String appVersion;
    public final long timestamp;

    static {
        VERSION = 0;
        // 7 × 24 × 3,600,000 = 604,800,000 ms.
        MAX_AGE_MILLIS = TimeUnit.DAYS.toMillis(7L);
    }

    public TokenInfo(String token, String appVersion, long timestamp) {
        this.token = token;
        this.appVersion = appVersion;
        this.timestamp = timestamp;
    }

    public static String encodeToken(String token, String appVersion, long timestamp) {
        try {
            JSONObject object = new JSONObject();
            object.put("token", token);
            object.put("appVersion", appVersion);
            object.put("timestamp", timestamp);
            return object.toString();
        } catch (JSONException exception) {
            String errorText = String.valueOf(exception);
            int length = errorText.length();
            // The builder capacity is the error text length plus the 24 characters of "Failed to
            // encode token: ".
            Log.w("FirebaseInstanceId",
                    new StringBuilder(length + 24).append("Failed to encode token: ").append(errorText).toString());
            // Callers get null rather than an exception when encoding fails.
            return null;
        }
    }

    public static TokenInfo parseToken(String value) {
        // null and "" both yield null.
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        if (value.startsWith("{")) {
            try {
                JSONObject object = new JSONObject(value);
                // A missing key or a non-numeric timestamp makes getString or getLong throw
                // JSONException, which the catch turns into a logged warning and null.
                return new TokenInfo(object.getString("token"), object.getString("appVersion"), object.getLong("timestamp"));
            } catch (JSONException exception) {
                String errorText = String.valueOf(exception);
                int length = errorText.length();
                // Here the prefix is 23 characters, which is why the capacity differs from the
                // encode path.
                Log.w("FirebaseInstanceId",
                        new StringBuilder(length + 23).append("Failed to parse token: ").append(errorText).toString());
                return null;
            }
        }
        // Any non-empty value not starting with '{' is taken whole as the token, with appVersion
        // null and timestamp 0.
        return new TokenInfo(value, null, 0L);
    }
}
