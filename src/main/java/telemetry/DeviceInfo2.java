/*
 * Describes either the device's operating system or one throwable in an exception chain, chosen by
 * kind, and writes the matching JSON shape. The OS constructor reads build properties and the
 * rooted flag from the SDK config. The throwable constructor splits the class name and attaches
 * that throwable's stack frames.
 */
package telemetry;

import android.os.Build;
import android.util.Pair;

import io.privonor.sdk.SdkConfig;

import org.json.JSONException;
import org.json.JSONObject;

import util.CollectionUtils;

/**
 * A generic Sentry JSON data type.
 *
 */

public final class DeviceInfo2 implements JsonSerializable {

    public static final int TEST_DEVICE = 0;
    public static final int OS = 1;

    public final int kind;
    public final Object detail;
    public final String value;
    public final String module;
    public final String label;

    public DeviceInfo2(final SdkConfig sdkInfo) {
        this.kind = OS;
        this.label = Build.VERSION.RELEASE;
        this.value = Build.ID;
        String kernelVersion = null;
        try {
            // If reading os.version fails, the kernel version stays null and is later left out of
            // the JSON.
            kernelVersion = System.getProperty("os.version");
        } catch (Exception ignored) {

        }

        this.module = kernelVersion;
        // toJson casts this to boolean, so a non-null rooted value must be a Boolean.
        this.detail = sdkInfo.rooted;

    }

    public DeviceInfo2(final Throwable throwable) {
        this.kind = TEST_DEVICE;
        // The last dotted part is the type and the rest is the module:
        // "java.lang.IllegalStateException" gives module "java.lang" and type
        // "IllegalStateException"; a class without a package gives an empty module.
        final String[] parts = throwable.getClass().getName().split("\\.");
        final String type = parts[parts.length - 1];
        StringBuilder module = new StringBuilder();

        for (int i = 0; i < parts.length - 1; i++) {
            if (i > 0) {
                module.append('.');
            }

            module.append(parts[i]);
        }

        final Pair typeModule = new Pair(module.toString(), type);
        this.module = (String) typeModule.first;
        this.label = (String) typeModule.second;
        this.value = throwable.getMessage();


        this.detail = new ExceptionChain(throwable, ExceptionChain.STACKTRACE);
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        final JSONObject result = new JSONObject();
        switch (kind) {
            case TEST_DEVICE:
                result.put("type",label);
                result.put("value",value);
                // Only the throwable constructor sets kind to TEST_DEVICE, so detail is always an
                // ExceptionChain here.
                result.put("stacktrace",((ExceptionChain)detail).toJson());
                if (!CollectionUtils.isBlank(module)) {
                    result.put("module", module);
                }
                break;
            default:
                if(!CollectionUtils.isBlank("Android")) {
                    result.put("name","Android");
                }
                if(!CollectionUtils.isBlank(label)) {
                    result.put("version",label);
                }
                if(!CollectionUtils.isBlank(value)) {
                    result.put("build",value);
                }
                if(!CollectionUtils.isBlank(module)) {
                    result.put("kernel_version", module);
                }
                if(detail != null) {
                    result.put("rooted",(boolean) detail);
                }
                break;
        }

        return result;
    }
}
