package logging

import android.util.Log

/**
 * The app's debug log.
 */
object DebugLog {
    private const val TAG = "DebugLog"

    @JvmStatic fun log(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic fun error(message: String) {
        Log.e(TAG, message)
    }
}
