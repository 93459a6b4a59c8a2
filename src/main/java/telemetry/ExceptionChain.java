/*
 * Builds either the chain of a throwable and its causes or the stack frames of one throwable,
 * chosen by kind, and serializes the items as a JSON array under "values" or "frames".
 */
package telemetry;

import java.util.ArrayDeque;
import java.util.HashSet;

import util.CollectionUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExceptionChain implements JsonSerializable {

    public static final int EXCEPTION = 0;
    public static final int STACKTRACE = 1;

    public final ArrayDeque items;
    public final int kind;

    public ExceptionChain(final Throwable t,int kind) {
        this.kind = kind;
        if(kind != STACKTRACE) {
            items = new ArrayDeque();
            final HashSet visited = new HashSet();

            Throwable current = t;
            // Throwable keeps identity equality, so the visited set stops the walk if a cause
            // points back to an earlier throwable in the chain.
            while (current != null && !visited.contains(current)) {
                items.add(new DeviceInfo2(current));
                visited.add(current);
                current = current.getCause();
            }
        } else {
            items = new ArrayDeque();

            final StackTraceElement[] elements = t.getStackTrace();
            for(int i = 0; i < elements.length; i++) {
                // push adds to the front, so the frames end up reversed: elements [a, b, c], with
                // a the innermost call, are stored as c, b, a.
                items.push(new StackFrame(elements[i]));
            }
        }
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject result;
        switch (kind) {
            case EXCEPTION: {
                result = new JSONObject()
                         .put("values", CollectionUtils.toJsonArray(items));
                break;
            }
            default: {
                result = new JSONObject()
                        .put("frames",CollectionUtils.toJsonArray(items));
            }
        }

        return result;
    }
}
