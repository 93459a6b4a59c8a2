/*
 * A single shared holder for a proto loader, a proto parser and the resource key of the phone
 * number metadata data. It is created when the class is initialised, which runs the constructor
 * once.
 */
package quarevel;

import app.dispatch.KeyBuilder;

import java.util.concurrent.ConcurrentHashMap;

import loading.ProtoLoader;
import loading.ProtoParser;

import token.InstanceIdHelper;

public final class PhoneNumberMetadata {
    public static final PhoneNumberMetadata INSTANCE = new PhoneNumberMetadata();
    public final ProtoLoader metadataLoader = new ProtoLoader();
    public final ProtoParser metadataParser = new ProtoParser();
    /**
     * Only this resource key is kept in a field; the keys for the short-number and
     * alternate-format resources are built in the constructor.
     */
    public final KeyBuilder phoneNumberMetadataResource = new KeyBuilder("/com/google/i18n/phonenumbers/data/PhoneNumberMetadataProto");

    /**
     * Calls the InstanceIdHelper factories in a fixed order: default, alternate, alternate,
     * default. These calls are interleaved with the map and key construction.
     */
    public PhoneNumberMetadata() {
        InstanceIdHelper.createDefault();
        InstanceIdHelper.createAlternate();
        new ConcurrentHashMap();
        new KeyBuilder("/com/google/i18n/phonenumbers/data/ShortNumberMetadataProto");
        InstanceIdHelper.createAlternate();
        new ConcurrentHashMap();
        new KeyBuilder("/com/google/i18n/phonenumbers/data/PhoneNumberAlternateFormatsProto");
        InstanceIdHelper.createDefault();
        new ConcurrentHashMap();
    }
}
