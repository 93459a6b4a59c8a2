/*
 * Builds a WebViewConfigurationStore message that starts from its DEFAULT_INSTANCE. Each setter
 * calls copyOnWrite and then forwards its value to the method of the same name on the message held
 * in instance.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.n8_2;

public
final class WebViewConfigurationStoreBuilder extends
    GeneratedMessageLite.Builder<
        WebviewConfigurationStore$WebViewConfigurationStore, WebViewConfigurationStoreBuilder> implements
    n8_2 {
  public WebViewConfigurationStoreBuilder() {
    super(WebviewConfigurationStore$WebViewConfigurationStore.DEFAULT_INSTANCE);
  }


  public void addAllAdditionalFiles(
      Iterable<? extends ByteString> values) {
    // copyOnWrite runs before each change so the edit lands on the builder's own message and not
    // on the DEFAULT_INSTANCE passed in the constructor.
    copyOnWrite();
    ((WebviewConfigurationStore$WebViewConfigurationStore) instance).addAllAdditionalFiles(values);
  }

  public void setVersion(int value) {
    // This uses the same order as the other setters: first copyOnWrite, then a single forwarded
    // call. That is what keeps a message built earlier from changing later.
    copyOnWrite();
    ((WebviewConfigurationStore$WebViewConfigurationStore) instance).setVersion(value);
  }

  public void setEntryPoint(
      String value) {
    copyOnWrite();
    ((WebviewConfigurationStore$WebViewConfigurationStore) instance).setEntryPoint(value);
  }
}
