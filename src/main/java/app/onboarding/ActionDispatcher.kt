/*
 * Runs one of seventeen actions from a single zero-argument function object. The constructor
 * captures up to three values and an integer kind, and invoke casts those values to the types that
 * kind expects and runs its branch. The branches range from layout and text-input helpers to
 * writing a file, opening links, starting an email, updating selections or values, and sending
 * analytics events. The object keeps no mutable state of its own. Any kind outside 0 to 15 falls
 * through to the tutorial analytics branch.
 */
package app.onboarding

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View

import analytics.Analytics
import app.core2.AnalyticsEvent
import analytics.DeviceInfo
import app.core2.PermissionStatus

import app.core.FileReader

import app.cashout.CashoutViewModel
import common.ConfigStore

import java.io.File

import kotlin.jvm.internal.Lambda

import l0.g1_2
import l0.n3_2

import modal.ModalButton
import modal.ModalContent

import app.model2.CheckIn
import model.ItemState
import model.ListItem
import app.model2.Offer
import app.model2.OfferBanner
import app.model2.User

import app.device.o0_2
import app.device.s0_2

import screens.CheckInRoute
import screens.CheckInViewModel
import screens.ScreenAction
import screens.ScreenNavigator

import support.SupportIssue
import support.SupportViewModel

import tutorial.TutorialPage

import ui.ButtonStyle

import util.AppUtils

import verification.VerificationAction
import verification.VerificationMethod
import verification.VerificationStep
import verification.VerificationViewModel

import y.p0_2

import z9.l1_2

// Runs the action selected by [kind] with the captured values.
class ActionDispatcher(val first: Any?, val second: Any?, val third: Any?, val kind: Int) :
    Lambda<Any?>(0), () -> Any? {

    // A mutable state passed second is stored as the first captured value.
    constructor(second: Any?, first: g1_2<*>, third: Any?, kind: Int) : this(first, second, third, kind)

    /**
     * Every cast is unchecked, so a captured value of the wrong type for the current kind throws
     * ClassCastException where it is first read. Each branch reads first, second and third in
     * whatever order it needs.
     */
    override operator fun invoke(): Any? {
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            // The input is read from first's value at call time, so each call sees the latest one.
            // A p0_2 is built from context.c.e.value and that input, then passed with the context
            // and the change callback into a new x.n_2.
            0 -> {
                val inputState = first as n3_2<*>
                val input = inputState.value as x.h_2

                val context = second as x.i0_2
                val onInputChange = third as x.c_2

                val outputTransformation = p0_2(context.c.e.value as ph.g_2, input)

                return x.n_2(
                    context,
                    input,
                    onInputChange,
                    outputTransformation
                )
            }

            // Both values are read at call time, and the third captured function runs once per
            // call. Its Number result is converted to Int, and a non-Number result fails the cast.
            1 -> {
                val contentState = first as n3_2<*>
                val keyState = second as n3_2<*>

                return z.s_2(
                    contentState.value as jh.g_2,
                    keyState.value as ((Any?) -> Any?)?,
                    ((third as () -> Any?).invoke() as Number).toInt()
                )
            }

            // Returns null when H0 yields nothing. Otherwise the check throws
            // IllegalStateException with its message if m2.k_2.a(w, 0L) returns true, and the
            // bounds are computed only after that.
            2 -> {
                val responder = first as a0.m_2
                // Bounds of the child, translated into the container's coordinates.
                val child = a0.m_2.H0(responder, second as q1.t_2, third as () -> Any?)
                if (child != null) {
                    val modifierCoordinate = responder.p as t.s_2
                    check(!m2.k_2.a(modifierCoordinate.w, 0L)) {
                        "Expected BringIntoViewRequester to not be used before parents are placed."
                    }

                    val childBounds = modifierCoordinate.K0(modifierCoordinate.w, child)
                    // Both components taken from childBounds by c1.c_2.d and c1.c_2.e are negated
                    // before the offset goes to g.
                    val offset = c9.b_2.W(-c1.c_2.d(childBounds), -c1.c_2.e(childBounds))
                    return child.g(offset)
                }

                return null
            }

            // Runs in three phases around lookaheadRunScope.u0().c(). First, every child's h is
            // saved into g and reset to Int.MAX_VALUE. Next, a flag is set on the children for the
            // duration of the call. Finally, each child whose h stayed at Int.MAX_VALUE is passed
            // to r0. The two F calls bracket the whole sequence.
            3 -> {
                val lookaheadDelegate = first as s1.l0_2
                val lookaheadRunScope = second as s0_2
                val layoutDelegate = third as o0_2

                val delegate = lookaheadDelegate.w
                delegate.j = 0

                // Remember each child's previous value and reset the current one.
                val children = delegate.a.t()
                // The count check keeps the do-while from indexing an empty array. The !! on x.p
                // throws NullPointerException for a child that lacks one.
                val childCount = children.c
                if (childCount > 0) {
                    val content = children.a
                    var index = 0
                    do {
                        val lookaheadPassDelegate = (content[index] as androidx.compose.ui.node.a_2).x.p!!
                        lookaheadPassDelegate.g = lookaheadPassDelegate.h
                        lookaheadPassDelegate.h = Int.MAX_VALUE
                        if (lookaheadPassDelegate.i == 2) {
                            lookaheadPassDelegate.i = 3
                        }
                    } while (++index < childCount)
                }

                lookaheadDelegate.F(s1.f_2.f)

                // Copy the flag of this node's state to the children.
                val layoutState = lookaheadDelegate.x().H
                if (layoutState != null) {
                    val wasDetached = layoutState.g
                    val nodes = layoutDelegate.a.m()
                    val nodeCount = nodes.size
                    for (i in 0 until nodeCount) {
                        val owner = (nodes[i] as androidx.compose.ui.node.a_2).w.c.I0()
                        if (owner != null) {
                            owner.g = wasDetached
                        }
                    }
                }

                // H is read again after this call, so the clearing step depends on its value at
                // that later moment.
                lookaheadRunScope.u0().c()

                // Clear the flag on the children again.
                if (lookaheadDelegate.x().H != null) {
                    val nodes = layoutDelegate.a.m()
                    val nodeCount = nodes.size
                    for (i in 0 until nodeCount) {
                        val owner = (nodes[i] as androidx.compose.ui.node.a_2).w.c.I0()
                        if (owner != null) {
                            owner.g = false
                        }
                    }
                }

                // Notify the children whose value was not set again.
                val updatedChildren = lookaheadDelegate.w.a.t()
                val updatedCount = updatedChildren.c
                if (updatedCount > 0) {
                    val content = updatedChildren.a
                    var index = 0
                    do {
                        val lookaheadPassDelegate = (content[index] as androidx.compose.ui.node.a_2).x.p!!
                        val previous = lookaheadPassDelegate.g
                        val current = lookaheadPassDelegate.h
                        // Example: a child with h equal to 3 before the pass that was not set
                        // again ends with g 3 and h Int.MAX_VALUE, so r0 runs. A child that was
                        // already at Int.MAX_VALUE, or that received a new value, is skipped.
                        if (previous != current && current == Int.MAX_VALUE) {
                            lookaheadPassDelegate.r0()
                        }
                    } while (++index < updatedCount)
                }

                lookaheadDelegate.F(s1.f_2.g)
                return Unit
            }

            4 -> {
                // Remove the listener when the view is detached from the window.
                val view: View = first as t1.a_2
                view.removeOnAttachStateChangeListener(second as i.f_2)
                // Drop the listener from the view's listener holder.
                val listener = third as t1.x2_2

                l1_2.v0(view).a.remove(listener)

                return Unit
            }

            // basePath must be non-null, or the !! throws before anything is created. Missing
            // directories and the file are created, and writeBytes replaces any existing contents.
            5 -> {
                val fileReader = first as FileReader
                val dir = File(fileReader.basePath!!)
                if (!dir.exists()) dir.mkdirs()
                // The cast binds to second before the concatenation. For example, base "/data/x"
                // and name "a.bin" give "/data/x/a.bin".
                val file = File(fileReader.basePath + "/" + second as String)
                if (!file.exists()) file.createNewFile()
                file.writeBytes(third as ByteArray)
                return Unit
            }

            // The link is opened before the view model is dismissed, and the tap is tracked with
            // an empty property map.
            6 -> {
                val context = first as Context
                val url = second as String
                val viewModel = third as CashoutViewModel
                AppUtils.openUrl(context, url)
                viewModel.dismiss()
                Analytics.get().track(AnalyticsEvent.CashoutFlowPayPalVerificationTapped, emptyMap())
                return Unit
            }

            7 -> {
                val state = first as ItemState
                val onItemSelected = second as (Any?) -> Any?
                val item = third as ListItem

                // The callback runs with the item's id only when the item is not already selected,
                // so tapping a selected item does nothing.
                if (!state.isSelected()) {
                    onItemSelected(item.id)
                }
                return Unit
            }

            // The first two properties are true only when the value equals
            // PermissionStatus.Granted, and any other status reports false. The third property is
            // sent as the raw value.
            8 -> {
                val analytics = Analytics.get()
                analytics.track(
                    AnalyticsEvent.LocationBonusViewed,
                    mapOf(
                        Pair("Location Enabled", (first as n3_2<*>).value == PermissionStatus.Granted),
                        Pair(
                            "Notifications Enabled",
                            (second as n3_2<*>).value == PermissionStatus.Granted
                        ),
                        Pair("Bonus enabled", (third as g1_2<*>).value)
                    )
                )
                return Unit
            }

            // Opens the banner link, then tracks the banner's properties combined with the
            // navigator's tracking properties. Kind 10 does the same for an offer under its own
            // event.
            9 -> {
                val context = first as Context
                val item = second as OfferBanner
                val navHelper = third as ScreenNavigator
                val url = item.url
                AppUtils.openUrl(context, url)
                Analytics.get().track(
                    AnalyticsEvent.OfferBannerOpened,
                    item.toJson() + navHelper.trackingProperties()
                )
                return Unit
            }

            10 -> {
                val context = first as Context
                val item2 = second as Offer
                val navHelper = third as ScreenNavigator
                val url = item2.url
                AppUtils.openUrl(context, url)
                Analytics.get().track(
                    AnalyticsEvent.OfferOpened,
                    item2.toJson() + navHelper.trackingProperties()
                )
                return Unit
            }

            // The check-in goes to viewModel.checkIn before navigation, so it is set by the time
            // CheckInRoute is requested.
            11 -> {
                val viewModel = first as CheckInViewModel
                val item3 = second as CheckIn
                val navHelper = third as ScreenNavigator
                viewModel.checkIn.j(item3)
                navHelper.navigate(CheckInRoute)
                return Unit
            }

            // The value is stored in the third holder before the callback receives it, so anything
            // the callback reads sees the new value. Kind 14 keeps the same order for a
            // verification method.
            12 -> {
                val inviteCodeState = third as g1_2<String>
                val stringValue = first as String
                inviteCodeState.value = stringValue
                (second as (Any?) -> Any?)(stringValue)
                return Unit
            }

            13 -> {
                val context = first as Context
                val input = second as SupportIssue
                val viewModel = third as SupportViewModel

                val email = ConfigStore.config().supportEmail

                // Example: an issue titled Payments for user id 42 gives the subject "[Payments]
                // 42". The body repeats the id on its own line.
                val subject = "[${input.title}] ${User.current.id}"
                DeviceInfo.load()
                val emailBody =
                    "Enter message below:\n\n\n\nCustomer Support Ticket\n" +
                    User.current.id.toString() +
                    "\n" +
                    "Android - Sampleapp"

                // ACTION_SENDTO with a mailto: URI limits the handlers to email apps. The
                // recipient, subject and body travel as extras.
                val sendToIntent = Intent(Intent.ACTION_SENDTO)
                sendToIntent.data = Uri.parse("mailto:")
                sendToIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                sendToIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
                sendToIntent.putExtra(Intent.EXTRA_TEXT, emailBody)

                // Verify that the Intent can be resolved before starting the activity.
                if (sendToIntent.resolveActivity(context.packageManager) != null) {
                    // Start the email activity.
                    context.startActivity(sendToIntent)

                    // Only a resolved intent starts an activity and sends this event with the
                    // subject. Otherwise HelpEmailFailed is sent. In both cases the view model is
                    // then dismissed and the Issue event is sent.
                    Analytics.get().track(
                        AnalyticsEvent.HelpContactSupportTapped,
                        mapOf(Pair("Subject", subject))
                    )
                } else {
                    Analytics.get().track(
                        AnalyticsEvent.HelpEmailFailed,
                        mapOf(Pair("Subject", subject))
                    )
                }

                viewModel.dismiss()

                Analytics.get().track(
                    AnalyticsEvent.HelpContactSupportTapped,
                    mapOf(Pair("Issue", input.title))
                )

                return Unit
            }

            14 -> {
                val inviteCodeState = third as g1_2<VerificationMethod>
                val stringValue = first as VerificationMethod
                inviteCodeState.value = stringValue
                (second as (Any?) -> Any?)(stringValue)
                return Unit
            }

            15 -> {
                val step = first as n3_2<*>

                // The branch follows the step's ordinal: 0 shows a two-button modal, 1 sets Intro,
                // 2 sets PhoneInput, and any other ordinal does nothing.
                when ((step.value as VerificationStep).ordinal) {
                    0 -> {
                        val viewModel = second as VerificationViewModel
                        val currentModal = third as k4.o_2
                        // Continue is bound to VerificationAction with 0, and Skip to ScreenAction
                        // with 12 and the current modal. Both buttons pass false as their last
                        // argument.
                        viewModel.modal.j(ModalContent(
                            "Skip Verification",
                            "This means you won't qualify for our highest paying surveys.\n\nYou can verify your account any time in the Profile tab.",
                            arrayOf(ModalButton(
                                "Continue",
                                ButtonStyle.Primary,
                                VerificationAction(viewModel, 0),
                                false
                            ), ModalButton(
                                "Skip",
                                ButtonStyle.Secondary,
                                ScreenAction(12, viewModel, currentModal),
                                false
                            ))
                        ))
                    }
                    1 -> {
                        val viewModel = second as VerificationViewModel
                        viewModel.step.j(VerificationStep.Intro)
                    }
                    2 -> {
                        val viewModel = second as VerificationViewModel
                        viewModel.step.j(VerificationStep.PhoneInput)
                    }
                }
                return Unit
            }

            else -> {
                // Every kind outside 0 to 15, negative ones included, ends here. It tracks the
                // tutorial page's properties merged with those AppUtils derives from first and
                // third.
                val analytics = Analytics.get()
                analytics.track(
                    AnalyticsEvent.TutorialModalPresented,
                    (second as TutorialPage).properties() +
                        AppUtils.stateProperties(first as n3_2<*>, third as n3_2<*>)
                )
                return Unit
            }
        }
    }
}
