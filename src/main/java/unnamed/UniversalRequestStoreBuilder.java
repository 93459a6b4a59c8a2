/*
 * Edits the string-to-ByteString map inside a UniversalRequestStore message. Each mutator first
 * rejects null input, then calls copyOnWrite, then changes the map returned by
 * getMutableUniversalRequestMapMap on instance.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.n8_2;

public
final class UniversalRequestStoreBuilder extends
    GeneratedMessageLite.Builder<
        UniversalRequestStoreOuterClass$UniversalRequestStore, UniversalRequestStoreBuilder> implements
    n8_2 {
  public UniversalRequestStoreBuilder() {
    super(UniversalRequestStoreOuterClass$UniversalRequestStore.DEFAULT_INSTANCE);
  }



  public void putUniversalRequest(
      String key,
      ByteString value) {
    // throw null raises a NullPointerException for a null key or value before any copy is made.
    // Putting an existing key replaces its value, as Map.put does.
    if (key == null || value == null) { throw null; }
    copyOnWrite();
    ((UniversalRequestStoreOuterClass$UniversalRequestStore) instance).getMutableUniversalRequestMapMap()
        .put(key, value);
  }

  public void removeUniversalRequest(
      String key) {
    // A null key fails here with a NullPointerException, so copyOnWrite is not reached. Removing a
    // key that is not present changes nothing in the map.
    if (key == null) { throw null; }
    copyOnWrite();
    ((UniversalRequestStoreOuterClass$UniversalRequestStore) instance).getMutableUniversalRequestMapMap()
        .remove(key);
  }
}
