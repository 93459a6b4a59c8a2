package com.priralio.android.core

/**
 * Whether the device is online.
 */
interface Connectivity {
    fun isConnected(): Boolean
}
