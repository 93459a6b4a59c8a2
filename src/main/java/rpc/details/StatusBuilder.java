/*
 * Starts from Status.DEFAULT_INSTANCE, which the constructor passes to the
 * GeneratedMessageLite.Builder base class as its starting message.
 */
package rpc.details;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.n8_2;
import com.google.rpc.Status;

/** Builder for Status messages. */
public final class StatusBuilder extends GeneratedMessageLite.Builder implements n8_2 {
    public StatusBuilder() {
        super(Status.DEFAULT_INSTANCE);
    }
}
