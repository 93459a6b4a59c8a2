// Stand-in for IronSource's integration check (see com/ironsource/mediationsdk/IronSource.kt).
package com.ironsource.mediationsdk.integration

import android.content.Context

object IntegrationHelper {
    @JvmStatic fun validateIntegration(context: Context) {}
}
