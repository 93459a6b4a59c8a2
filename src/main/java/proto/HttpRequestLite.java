/*
 * Hands HttpRequest's default instance to its base-class constructor each time one is created, so
 * it starts from that default message.
 */
package proto;

import com.google.logging.type.HttpRequest;
import com.google.protobuf.c6_2;
import com.google.protobuf.n8_2;

public final class HttpRequestLite extends c6_2 implements n8_2 {
    public HttpRequestLite() {
        super(HttpRequest.DEFAULT_INSTANCE);
    }
}
