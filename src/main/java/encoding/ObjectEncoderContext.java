/*
 * Declares how an object's fields are written one at a time, each call naming the field with a
 * FieldDescriptor and giving a typed value; every method returns a context so calls can be
 * chained, and each may throw IOException.
 */
package encoding;

import java.io.IOException;

public interface ObjectEncoderContext {
    ObjectEncoderContext encodeObject(FieldDescriptor fieldDescriptor, Object obj) throws IOException;

    ObjectEncoderContext encodeBoolean(FieldDescriptor fieldDescriptor, boolean z) throws IOException;

    ObjectEncoderContext encodeDouble(FieldDescriptor fieldDescriptor, double d) throws IOException;

    ObjectEncoderContext encodeLong(FieldDescriptor fieldDescriptor, long j) throws IOException;

    ObjectEncoderContext encodeInt(FieldDescriptor fieldDescriptor, int i) throws IOException;
}
