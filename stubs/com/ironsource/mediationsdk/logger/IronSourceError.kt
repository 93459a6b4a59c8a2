// Stand-in for IronSource's error (see com/ironsource/mediationsdk/IronSource.kt).
package com.ironsource.mediationsdk.logger

data class IronSourceError(val errorCode: Int, val errorMessage: String)
