// Stand-in for IronSource's impression data (see com/ironsource/mediationsdk/IronSource.kt).
package com.ironsource.mediationsdk.impressionData

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo

class ImpressionData(private val ad: AdInfo, val placement: String) {
    val auctionId get() = ad.auctionId
    val adUnit get() = ad.adUnit
    val adNetwork get() = ad.adNetwork
    val instanceName get() = ad.instanceName
    val instanceId get() = ad.instanceId
    val country get() = ad.country
    val revenue: Double get() = ad.revenue
    val precision get() = ad.precision
    val ab get() = ad.ab
    val segmentName get() = ad.segmentName
    val lifetimeRevenue: Double get() = ad.lifetimeRevenue
    val encryptedCPM get() = ad.encryptedCPM
}

fun interface ImpressionDataListener {
    fun onImpressionSuccess(impressionData: ImpressionData?)
}
