package app.core2

import com.google.android.gms.ads.identifier.AdvertisingIdClient

/**
 * sdkState ends as the advertising id. It is "NOT_SET" when the id is null or any exception
 * occurs, so it is never left unset by this call.
 */
fun AdIdFetchCoroutine(owner: DeviceInfo2) {
    val metrics = owner
    try {
        // This is a blocking call; it holds its calling thread until the lookup returns or throws.
        val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(metrics.context)
        metrics.sdkState = adInfo.id ?: "NOT_SET"
        println("The googleAdvertisingId is " + metrics.sdkState)
    } catch (e: Exception) {
        metrics.sdkState = "NOT_SET"
    }
}
