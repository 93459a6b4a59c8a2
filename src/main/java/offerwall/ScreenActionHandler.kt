/*
 * Dispatches one of many small UI actions by index, with first and second cast to whatever that
 * index needs, so a caller must pair each index with matching argument types or the cast throws.
 * Indexes 0 to 13 run runAction and invoke returns Unit; every other index, negatives included,
 * returns buildDescriptor's result instead. The actions cover the offerwall, support,
 * notifications, profile, attribute picker, phone verification and edge-to-edge theme screens, and
 * most of them log an analytics event after updating state.
 */
package offerwall

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.viewModelScope
import app.api.ScreenerSurvey
import app.core2.AnalyticsEvent
import app.core2.ProtoEnumMap
import app.feed.TutorialConfig
import app.model2.DailyPoll
import app.model2.NotificationFrequency
import app.model2.OfferBanner
import app.model2.Survey
import app.model2.UserAttribute
import app.notifications.FrequencyUpdateCoroutine
import app.notifications.NotificationsViewModel
import app.payout.email.Alert
import app.payout.email.AlertButton
import app.phone.PhoneViewModel
import app.profile.ProfileClickHandler
import app.profile.ProfileViewModel
import app.profile.VerificationDestination
import app.support.SupportMenuAction
import app.support.SupportOption
import app.support.SupportViewModel
import app.theme.ButtonStyle
import app.theme.EdgeToEdgeSetupTheme
import com.ironsource.mediationsdk.IronSource
import f.r0_2
import app.descriptor.g_2
import app.descriptor.n_2
import g3.k_2
import hi.a0_2
import hi.b0_2
import k3.q2_2
import k3.r2_2
import k3.s2_2
import k4.o_2
import kotlinx.coroutines.launch
import lambdas.ContextItemAction
import sh.l_2

class ScreenActionHandler(
  val index: Int,
  val first: Any?,
  val second: Any?,
) : () -> Any {

  fun buildDescriptor(): g_2 =
    when (index) {
      14 -> {
        val serializer = first as b0_2<*>
        var descriptor = serializer.d as g_2?
        // Without a given descriptor, one is built from the enum constants
        if (descriptor == null) {
          // Each constant's name goes to enumDescriptor.j in declaration order, after a0_2 gets
          // second as a name and the constant count; an enum with three constants means three j
          // calls.
          val values = serializer.c as Array<out Enum<*>>
          val enumDescriptor = a0_2(second as String, values.size)
          descriptor = enumDescriptor
          for (value in values) {
            enumDescriptor.j(value.name, false)
          }
        }
        descriptor
      }
      else -> k_2.j1(first as String, n_2.d, arrayOf<g_2>(), l_2(second as b0_2<*>, 5))
    }

  /**
   * Returns Unit for action indexes, so only indexes outside 0 to 13 produce a usable value.
   */
  override fun invoke(): Any =
    when (index) {
      in 0..13 -> runAction()
      else -> buildDescriptor()
    }

  fun runAction() {
    when (index) {
      0 -> {
        (first as OfferwallViewModel).dailyPollState.j(second as DailyPoll)
      }
      1 -> {
        (first as OfferwallViewModel).run {
          dismissTutorial()
          // The tutorial config map comes first, so analyticsProperties entries win when keys
          // clash.
          ProtoEnumMap.getSharedOptions().trackEvent(
            AnalyticsEvent.TutorialModalPermissionDidTapGlass,
            (second as TutorialConfig).toMap() + analyticsProperties(),
          )
        }
      }
      2 -> {
        (first as OfferwallViewModel).run {
          // Refreshes at most once per refresh interval
          val currentTimeMillis = System.currentTimeMillis()
          // Worked case: with lastRefreshTime 10000 and a refreshInterval of 5000, a pull at 14000
          // is skipped, while one at 15000 refreshes and sets lastRefreshTime to 15000.
          if ((currentTimeMillis - lastRefreshTime) >= refreshInterval) {
            lastRefreshTime = currentTimeMillis
            println("PTR allowed")
            (second as MutableState<Boolean>).value = true
            refreshSurveys()
            refreshTasks()
            refreshCheckIns()
            IronSource.loadRewardedVideo()
          }
          // Logged on every pull, including pulls skipped by the interval check.
          ProtoEnumMap.getSharedOptions().trackEvent(
            AnalyticsEvent.PullToRefresh,
            analyticsProperties(),
          )
        }
      }

      3 -> {
        (second as MutableState<List<*>>).apply {
          // An empty list never reaches the callback.
          if (value.isNotEmpty()) {
            (first as (List<*>) -> Unit).invoke(value)
          }
        }
      }
      4 -> {
        (first as (Survey) -> Unit).invoke(second as Survey)
      }
      5 -> {
        (first as (OfferBanner) -> Unit).invoke(second as OfferBanner)
      }
      6 -> {
        val topic = second as ScreenerSurvey
        (first as SupportViewModel).selectedTopic.j(topic)
        ProtoEnumMap.getSharedOptions().trackEvent(
          AnalyticsEvent.HelpTopicViewed,
          mapOf("Topic" to topic.topic),
        )
      }
      7 -> {
        // One Secondary button per SupportOption in declaration order, then Close last; with three
        // options the alert has four buttons.
        val options = SupportOption.values()
        val context = second as Context
        val viewModel = first as SupportViewModel
        val buttons = ArrayList<AlertButton>(options.size)
        for (option in options) {
          buttons.add(
            AlertButton(
              option.label,
              ButtonStyle.Secondary,
              ContextItemAction(context, option, viewModel, 13),
              false,
            ),
          )
        }
        val closeButton = AlertButton(
          "Close",
          ButtonStyle.Primary,
          SupportMenuAction(viewModel, 0),
          false,
        )
        viewModel.alert.j(
          Alert(
            "Contact Support",
            "How can we help?",
            buttons.toTypedArray() + closeButton,
          ),
        )
      }

      8 -> {
        val preference = second as NotificationFrequency
        (first as NotificationsViewModel).run {
          frequency.j(preference)
          // frequency.j runs before the FrequencyUpdateCoroutine is launched in viewModelScope,
          // and the launch does not wait for that coroutine to finish.
          viewModelScope.launch(block = FrequencyUpdateCoroutine(preference))
          ProtoEnumMap.getSharedOptions().trackEvent(
            AnalyticsEvent.NotificationsFrequencyUpdated,
            mapOf("Frequency" to preference.name),
          )
        }
      }

      9 -> {
        // first is read as the verified flag: true shows the already-verified alert and false
        // navigates to VerificationDestination, and the event is logged in both cases.
        if (first as Boolean) {
          (second as ProfileViewModel).run {
            alert.j(
              Alert(
                "Account Verification",
                "Your account is already verified!",
                arrayOf(
                  AlertButton(
                    "Close",
                    ButtonStyle.Primary,
                    ProfileClickHandler(this, 1),
                    false,
                  ),
                ),
              ),
            )
          }
        } else {
          (second as ProfileViewModel).navigate(VerificationDestination)
        }
        ProtoEnumMap.getSharedOptions().trackEvent(
          AnalyticsEvent.ProfileSectionTapped,
          mapOf(
            "Section" to "Account Verification",
          ),
        )
      }

      10 -> {
        val attribute = first as UserAttribute
        (second as MutableState<UserAttribute?>).value = attribute
        ProtoEnumMap.getSharedOptions().trackEvent(
          AnalyticsEvent.UserAttributeSelectionViewed,
          mapOf(
            "Attribute" to attribute.name,
          ),
        )
      }

      11 -> {
        // A null value is dropped without calling the callback.
        val value = first as String?
        if (value != null) {
          (second as (String) -> Unit).invoke(value)
        }
      }

      12 -> {
        (first as PhoneViewModel).skipVerification()
        (second as o_2).l()
        ProtoEnumMap.getSharedOptions().trackEvent(
          AnalyticsEvent.SMSSkipTapped,
          emptyMap(),
        )
      }

      else -> {
        // Applies the theme's system bar appearance and colors
        val view = first as View
        // If the view's context is not itself an Activity, no colors or icons are changed.
        val activity = view.context as? Activity
        if (activity != null) {
          val theme = second as EdgeToEdgeSetupTheme
          val window = activity.window
          val keyboardController = r0_2(view, 9)
          val sdkInt = Build.VERSION.SDK_INT
          // API 30 and up gets s2_2, 26 to 29 gets r2_2, and anything older gets q2_2; for
          // example, SDK 28 takes r2_2.
          val insetsController =
            if (sdkInt >= 30) s2_2(window, keyboardController)
            else if (sdkInt >= 26) r2_2(window, keyboardController)
            else q2_2(window, keyboardController)
          insetsController.U(theme.darkIcons)
          val color = theme.color
          // The status bar and the navigation bar receive the same ARGB color.
          activity.window.statusBarColor = color.toArgb()
          activity.window.navigationBarColor = color.toArgb()
        }
      }
    }
  }
}
