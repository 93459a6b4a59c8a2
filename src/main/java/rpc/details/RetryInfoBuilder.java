/*
 * Starts from RetryInfo.DEFAULT_INSTANCE, which the constructor passes to the
 * GeneratedMessageLite.Builder base class as the message to build on.
 */
package rpc.details;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.n8_2;
import com.google.rpc.RetryInfo;

/** Builder for RetryInfo messages. */
public final class RetryInfoBuilder extends GeneratedMessageLite.Builder implements n8_2 {
    public RetryInfoBuilder() {
        super(RetryInfo.DEFAULT_INSTANCE);
    }
}
