// Stand-in for IronSource's AdInfo (see com/ironsource/mediationsdk/IronSource.kt).
package com.ironsource.mediationsdk.adunit.adapter.utility

data class AdInfo(
    val auctionId: String = "", val adUnit: String = "", val adNetwork: String = "", val instanceName: String = "",
    val instanceId: String = "", val country: String = "", val revenue: Double = 0.0, val precision: String = "",
    val ab: String = "", val segmentName: String = "", val lifetimeRevenue: Double = 0.0, val encryptedCPM: String = "",
)
