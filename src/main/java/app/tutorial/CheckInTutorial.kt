package app.tutorial

import app.feed.CheckInItem
import app.feed.PermissionType
import app.feed.TutorialConfig
import app.feed.TutorialPermission
import app.model2.CheckIn

/** The tutorial sheet of a check-in: it needs the location, and pays over [totalDays] days of visits. */
fun checkInTutorial(checkIn: CheckIn?, totalDays: Int, onAction: () -> Unit) = TutorialConfig(
    item = CheckInItem(checkIn),
    title = checkIn?.title ?: "Check Ins",
    subTitle = checkIn?.description,
    requires = listOf(TutorialPermission(PermissionType.Location, "Location", "Know when you visit a store")),
    instructions = listOf("Visit the store", "Check in for $totalDays days", "Get paid for each check in"),
    footer = null,
    onAction = onAction,
)
