/*
 * Contract for types that can render themselves as a Map through toJson.
 */
package app.core2;

import java.util.Map;

public interface JsonConvertible {
    Map toJson();
}
