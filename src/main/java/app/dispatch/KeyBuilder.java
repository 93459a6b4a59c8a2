/*
 * Builds prefixed keys from objects whose string form is a non-empty run of Unicode letters and
 * digits, rejecting anything else.
 */
package app.dispatch;

import java.util.regex.Pattern;

import metadata.Helpers;

public final class KeyBuilder implements KeyFormatter {
    public static final Pattern ALPHANUMERIC_PATTERN = Pattern.compile("^[\\p{L}\\p{N}]+$");
    public final String prefix;

    public KeyBuilder(String prefix) {
        // The underscore is appended once here, so prefix "user" and data 42 give "user_42".
        this.prefix = prefix.concat("_");
    }

    public final String buildKey(Object data) {
        String rawKey = data.toString();

        // The + in the pattern needs at least one character, so an empty string is rejected too.
        if (!ALPHANUMERIC_PATTERN.matcher(rawKey).matches()) {
            throw new IllegalArgumentException(Helpers.concat("Invalid key: ", rawKey));
        }

        return prefix + data;
    }
}
