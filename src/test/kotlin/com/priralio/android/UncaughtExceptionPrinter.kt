package com.priralio.android

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * Mixpanel's crash handler ends the process on an uncaught exception when no default handler was set
 * before it, so work that a finished test left on a background thread could end the whole test JVM.
 * Registered with surefire, this sets the JVM's own behaviour (print the stack trace) first.
 */
class UncaughtExceptionPrinter : RunListener() {
    override fun testRunStarted(description: Description?) {
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            System.err.print("Exception in thread \"${thread.name}\" ")
            error.printStackTrace()
        }
    }
}
