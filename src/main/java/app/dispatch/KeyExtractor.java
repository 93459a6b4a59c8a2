/*
 * Contract for pulling a key object out of a Request.
 */
package app.dispatch;

import request.Request;

public interface KeyExtractor {
    Object extractKey(Request metadata);
}
