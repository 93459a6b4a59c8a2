/*
 * Contract for objects that act on a Request passed to them.
 */
package app.dispatch;

import request.Request;

public interface Handler2 {
    void handle(Request metadata);
}
