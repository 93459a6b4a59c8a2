/*
 * Writes a single unnamed string or boolean value, returning a context for chaining.
 */
package encoding;

import java.io.IOException;

public interface ValueEncoderContext {
    ValueEncoderContext encodeString(String str) throws IOException;

    ValueEncoderContext encodeBoolean(boolean z) throws IOException;
}
