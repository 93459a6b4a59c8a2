/*
 * Factory for a dependency container, whose type code picks one of two jobs. Code 0 builds a
 * LibraryVersion under name from facts about the app or device, read through the container's
 * Context. Any other code creates an instance from a ComponentEntry's factory inside a platform
 * trace section labelled name.
 */
package app.version;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Trace;

import com.google.firebase.FirebaseCommonRegistrar;

import components.ComponentEntry;
import components.DependencyContainer;
import components.IndexedExtractor;
import components.InstanceFactory;

public final class VersionComponent implements InstanceFactory {
    public final int type;
    public final String name;
    public final Object object;

    public VersionComponent(String name, Object object, int type) {
        this.type = type;
        this.name = name;
        this.object = object;
    }

    @Override
    public final Object create(DependencyContainer container) {
        int type = this.type;
        Object obj = this.object;
        String name = this.name;
        switch (type) {
            case 0:
                FetchTimeoutTask task = (FetchTimeoutTask) obj;
                Context context = (Context) container.get(Context.class);
                String version = "";
                // The extractor kind picks the fact: 21 is the target SDK, 22 the minimum SDK, 23
                // the device form, and any other value the installer package. Every branch
                // returns, so control never falls into the outer default.
                switch (((IndexedExtractor) task).kind) {
                    case 21:
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        if (applicationInfo != null) {
                            // For example, an app whose target SDK is 34 gets the version 34.
                            // Without ApplicationInfo the version keeps its initial value.
                            version = String.valueOf(applicationInfo.targetSdkVersion);
                        }
                        return new LibraryVersion(name, version);
                    case 22:
                        ApplicationInfo applicationInfo2 = context.getApplicationInfo();
                        if (applicationInfo2 != null) {
                            version = String.valueOf(applicationInfo2.minSdkVersion);
                        }
                        return new LibraryVersion(name, version);
                    case 23:
                        int sdkInt = Build.VERSION.SDK_INT;
                        // Features are tried in a fixed order and the first match wins, so a
                        // device reporting both television and watch is labelled tv.
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                            version = "tv";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                            version = "watch";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                            version = "auto";
                        } else if (sdkInt >= 26 && context.getPackageManager()
                                .hasSystemFeature("android.hardware.type.embedded")) {
                            version = "embedded";
                        }
                        return new LibraryVersion(name, version);
                    default:
                        String installerPackageName = context.getPackageManager()
                                .getInstallerPackageName(context.getPackageName());
                        if (installerPackageName != null) {
                            version = FirebaseCommonRegistrar.safeValue(installerPackageName);
                        }
                        return new LibraryVersion(name, version);
                }
            default:
                ComponentEntry component = (ComponentEntry) obj;
                try {
                    Trace.beginSection(name);
                    Object instance = component.factory.create(container);
                    return instance;
                } finally {
                    Trace.endSection();
                }
        }
    }
}
