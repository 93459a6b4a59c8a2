package com.nortafen.m2m.internal.log;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's logging front: static calls by level, and the shared LogI instance (reached as d, e,
 * logger or defaultLogger). Every message goes through LogI, so tagLogLevels filters all of them.
 */
public final class Log {

    /** Lowest android.util.Log priority logged per tag; a tag missing here logs at every level. */
    public static final ConcurrentHashMap<String, Integer> tagLogLevels = new ConcurrentHashMap<>();

    public static final LogI logger = new LogI();
    public static final LogI d = logger;
    public static final LogI e = logger;
    public static final LogI defaultLogger = logger;

    private Log() {
    }

    public static void d(String tag, String message) {
        logger.debug(tag, message);
    }

    public static void debug(String tag, String message) {
        logger.debug(tag, message);
    }

    public static void info(String tag, String message) {
        logger.info(tag, message);
    }

    public static void warn(String tag, String message) {
        logger.warn(tag, message);
    }

    public static void error(String tag, String message) {
        LogI.error(tag, message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        LogI.error(tag, message, throwable);
    }
}
