/*
 * Wraps an Android PackageManager reference that is fixed at construction; no queries are made
 * here.
 */
package app.core;

import android.content.pm.PackageManager;

public final class PackageChecker {
    public final PackageManager packageManager;

    public PackageChecker(PackageManager packageManager) {
        this.packageManager = packageManager;
    }
}
