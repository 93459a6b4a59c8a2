/*
 * Sets how often a user is notified. The notification type defaults to SweepstakeSurvey.
 */
package app.api

import app.core2.JsonConvertible
import app.model2.NotificationFrequency
import app.model2.NotificationType

data class UpdateUserNotificationFrequencyPayload(
    val notificationFrequency: NotificationFrequency,
    val notificationType: NotificationType = NotificationType.SweepstakeSurvey,
) : JsonConvertible {
    /**
     * Frequency is sent through its value property, but the type through name.
     */
    override fun toJson(): Map<String, Any?> = mapOf(
        "notificationFrequency" to notificationFrequency.value,
        "notificationType" to notificationType.name,
    )
}
