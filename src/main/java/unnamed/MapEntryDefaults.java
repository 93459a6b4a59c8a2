package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.WireFormat;

/**
 * Default map entry for a map with string keys and byte string values.
 */
public abstract class MapEntryDefaults {

  /**
   * The STRING and BYTES wire types must match the String and ByteString type parameters, since
   * entries are read and written with them.
   */
  public static final MapEntryLite<String,
                        ByteString> DEFAULT_ENTRY =
                            MapEntryLite.<String,ByteString>newDefaultInstance(
                            WireFormat.FieldType.STRING,
                            "",
                            WireFormat.FieldType.BYTES,
                            ByteString.EMPTY);
}
