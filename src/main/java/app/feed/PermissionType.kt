package app.feed

import androidx.compose.runtime.State
import app.core2.PermissionStatus
import app.model2.OfferBanner
import app.model2.Source

/** A permission a tutorial asks for; the modal matches rows to statuses by position. */
enum class PermissionType {
    Location,
    PushNotification,
}

/** The feed entry, and so the tutorial, of a banner from its provider. */
fun OfferBanner.feedItem(): FeedItem = when (source) {
    Source.AdGem -> AdGemType(this)
    Source.RevU -> RevUType(this)
    Source.Merged -> MergedType(this)
    Source.Games, Source.Privonor -> GamesType(this)
}

/** The live permission statuses, for the tutorial modal's analytics events. */
fun permissionProperties(location: State<PermissionStatus>, notifications: State<PermissionStatus>): Map<String, Any?> = mapOf(
    "Location Permission" to location.value.name,
    "Notification Permission" to notifications.value.name,
)
