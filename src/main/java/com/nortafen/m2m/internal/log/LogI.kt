/*
 * Sends tagged log messages through Timber at Android priority levels. Constructing an instance
 * plants one AndroidLogTimberTree per process and enables the instance methods. Every call first
 * checks the level against a minimum per tag taken from Log.tagLogLevels. The error methods in the
 * companion skip the initialized check, so they work without any instance. Long messages are split
 * into chunks of 3000 characters, and each chunk is prefixed with "[M2M] ".
 */
package com.nortafen.m2m.internal.log

import android.annotation.SuppressLint
import android.util.Log as AndroidLog
import timber.log.Timber

/**
 * Internal implementation provider of Android logging.
 */
class LogI {
    /**
     * Set once the constructor has planted the Android tree. The instance logging methods log only
     * once it is set, except [info] for the "inmarket.M2M" tag.
     */
    private var initialized = false

    @SuppressLint("LogNotTimber")
    fun debug(tag: String, message: String) {
        // Logs only after construction, and only when DEBUG is at or above the minimum level set
        // for this tag.
        if (initialized && isLoggable(AndroidLog.DEBUG, tag)) {
            logChunks(AndroidLog.DEBUG, tag, message)
        }
    }

    @SuppressLint("LogNotTimber")
    fun info(tag: String, message: String) {
        // The tag "inmarket.M2M" matches in any case, for example "INMARKET.m2m". It skips both
        // the initialized check and the level check.
        if (tag.equals("inmarket.M2M", ignoreCase = true) ||
            (initialized && isLoggable(AndroidLog.INFO, tag))
        ) {
            logChunks(AndroidLog.INFO, tag, message)
        }
    }

    @SuppressLint("LogNotTimber")
    fun verbose(tag: String, message: String) {
        if (initialized && isLoggable(AndroidLog.VERBOSE, tag)) {
            logChunks(AndroidLog.VERBOSE, tag, message)
        }
    }

    @SuppressLint("LogNotTimber")
    fun warn(tag: String, message: String) {
        if (initialized && isLoggable(AndroidLog.WARN, tag)) {
            logChunks(AndroidLog.WARN, tag, message)
        }
    }

    init {
        // Ensures that there is always an Android tree planted
        synchronized(LogI::class.java) {
            // The lock on the class object stops two constructors running at once from both
            // planting a tree. Checking the forest first keeps repeated instances from duplicating
            // output.
            if (Timber.forest().none { tree -> tree is AndroidLogTimberTree }) {
                Timber.plant(AndroidLogTimberTree())
            }
        }
        // Set only after an Android tree is known to be in the forest.
        initialized = true
    }

    companion object {
        @JvmStatic
        fun wtf(tag: String, message: String) {
            // Has no initialized check, so whether anything is printed depends on which trees are
            // planted at the time of the call.
            if (!isLoggable(AndroidLog.ERROR, tag)) return
            logChunks(AndroidLog.ERROR, tag, message)
        }

        @JvmStatic
        fun wtfWithThrowable(tag: String, message: String, throwable: Throwable) {
            if (!isLoggable(AndroidLog.ERROR, tag)) return
            logChunksWithThrowable(AndroidLog.ERROR, tag, message, throwable)
        }

        @JvmStatic
        fun error(tag: String, message: String) = wtf(tag, message)

        @JvmStatic
        fun error(tag: String, message: String, throwable: Throwable) = wtfWithThrowable(tag, message, throwable)

        private fun isLoggable(logLevel: Int, tag: String?): Boolean {
            // Nonexistent tags will get the default log level
            val minLogLevelForTag = Log.tagLogLevels[tag] ?: AndroidLog.VERBOSE
            // Compares Android priority numbers: VERBOSE 2, DEBUG 3, INFO 4, WARN 5, ERROR 6. A
            // tag mapped to WARN drops debug, since 3 >= 5 is false. An unmapped tag passes every
            // level.
            return logLevel >= minLogLevelForTag
        }

        /**
         * Logs the message through [Timber] in chunks of at most 3000 characters.
         */
        private fun logChunks(
            priority: Int,
            tag: String,
            message: String,
        ) {
            var remaining = message
            // A message of 7000 characters is logged as 3000, 3000 and then 1000. A message of
            // exactly 3000 characters, or an empty one, is logged in a single call.
            while (remaining.length > 3_000) {
                Timber.tag(tag).log(
                    priority,
                    "[M2M] " + remaining.substring(0, 3_000),
                )
                remaining = remaining.substring(3_000)
            }
            Timber.tag(tag).log(
                priority,
                "[M2M] " + remaining,
            )
        }

        /**
         * Logs the message and throwable through [Timber] in chunks of at most 3000 characters.
         */
        private fun logChunksWithThrowable(
            priority: Int,
            tag: String,
            message: String,
            throwable: Throwable,
        ) {
            var remaining = message
            // The throwable is passed with every chunk, so its stack trace appears once per chunk.
            while (remaining.length > 3_000) {
                Timber.tag(tag).log(
                    priority,
                    throwable,
                    "[M2M] " + remaining.substring(0, 3_000),
                )
                remaining = remaining.substring(3_000)
            }
            Timber.tag(tag).log(
                priority,
                throwable,
                "[M2M] " + remaining,
            )
        }
    }
}
