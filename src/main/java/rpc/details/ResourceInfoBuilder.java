/*
 * Starts from ResourceInfo.DEFAULT_INSTANCE, which the constructor hands to the
 * GeneratedMessageLite.Builder base class as the message to build on.
 */
package rpc.details;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.n8_2;
import com.google.rpc.ResourceInfo;

/** Builder for ResourceInfo messages. */
public final class ResourceInfoBuilder extends GeneratedMessageLite.Builder implements n8_2 {
    public ResourceInfoBuilder() {
        super(ResourceInfo.DEFAULT_INSTANCE);
    }
}
