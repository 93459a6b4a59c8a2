package l1

import android.content.Context

/** The app context for the session; MainActivity sets it. */
class SessionStore(val context: Context) {
    companion object {
        @JvmField var instance: SessionStore? = null
    }
}

/** The app context for event logging; MainActivity sets it. */
class EventLogger(val context: Context) {
    companion object {
        @JvmField var instance: EventLogger? = null
    }
}

/** The app context for remote settings; MainActivity sets it. */
class RemoteConfig(val context: Context) {
    companion object {
        @JvmField var instance: RemoteConfig? = null
    }
}
