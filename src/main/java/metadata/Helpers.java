/*
 * Static helpers that share no state. They build strings, read the clock, check a kind code,
 * return fixed service lists for exception handlers and dispatcher factories, keep list-map
 * bookkeeping, log, and build the HolderInitializer lazies that ComponentHolder uses.
 */
package metadata;

import com.ironsource.sdk.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import common.Lazy;

import dispatcher.DispatcherFactory;

import handler.ExceptionHandler;

import looper.LooperDispatcherFactory;
import looper.LooperExceptionHandler;

import util.ArrayUtilsKt;

public abstract class Helpers {
    /**
     * Appends the decimal form of j, e.g. ("id", 42) gives "id42".
     */
    public static String appendLong(String str, long j) {
        return new StringBuilder(str).append(j).toString();
    }

    /**
     * Returns the characters of str from i3 up to, but not including, i + i2, e.g. (2, 3,
     * "abcdefg", 1) gives "bcde"; an out-of-range index throws.
     */
    public static String substring(int i, int i2, String str, int i3) {
        return str.subSequence(i3, i + i2).toString();
    }

    /**
     * Returns 1, 2, 3 or 4 unchanged. Any other value reaches throw null, which raises
     * NullPointerException.
     */
    public static int validateKind(int i) {
        if (i == 1) {
            return 1;
        }
        if (i == 2) {
            return 2;
        }
        if (i == 3) {
            return 3;
        }
        if (i == 4) {
            return 4;
        }
        throw null;
    }

    /**
     * Wall-clock milliseconds since the epoch.
     */
    public static long currentTime() {
        return new Date().getTime();
    }

    /**
     * Stores arrayList in hashMap under the boxed key i, replacing any earlier entry. It then
     * returns a new list with initial capacity i2 holding only str; arrayList itself is not
     * changed.
     */
    public static ArrayList putAndCreateList(int i, HashMap hashMap, ArrayList arrayList, int i2, String str) {
        hashMap.put(i, arrayList);
        ArrayList arrayList2 = new ArrayList(i2);
        arrayList2.add(str);
        return arrayList2;
    }

    // Fixed list of service implementations, used instead of a service lookup.
    public static Iterator loadExceptionHandlers() {
        // Any failure while building the handler is rethrown as ServiceConfigurationError with the
        // same message and cause.
        try {
            return Arrays.asList(new ExceptionHandler[]{new LooperExceptionHandler()}).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
    }

    // Fixed list of service implementations, used instead of a service lookup.
    public static Iterator loadDispatcherFactories() {
        // Failures are wrapped the same way as in loadExceptionHandlers.
        try {
            return Arrays.asList(new DispatcherFactory[]{new LooperDispatcherFactory()}).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
    }

    /**
     * Each call makes a new lazy; calling it twice with the same index gives two separate Lazy
     * objects.
     */
    public static Lazy lazyField(ComponentHolder componentHolder, int i) {
        return ArrayUtilsKt.lazy(new HolderInitializer(componentHolder, i));
    }

    /**
     * Ignores its argument and always throws ClassCastException.
     */
    public static void setInt(Object obj) {
        throw new ClassCastException();
    }

    /**
     * Logs str + str2 + str3 at info level, with str4 as the tag.
     */
    public static void logInfo(String str, String str2, String str3, String str4) {
        Logger.i(str4, new StringBuilder(str).append(str2).append(str3).toString());
    }

    /**
     * Joins the two strings, e.g. ("a", "b") gives "ab".
     */
    public static String concat(String str, String str2) {
        return new StringBuilder(str).append(str2).toString();
    }
}
