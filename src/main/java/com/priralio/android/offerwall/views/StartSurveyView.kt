/*
 * Custom view that presents one survey's earnings, member completes, duration, type and tip,
 * styles its icon and accent colour by survey type, and forwards start and dismiss taps to a
 * StartSurveyListener. The constructor inflates the layout, builds the binding by hand and
 * registers the view as the start button's listener. setSurvey fills the texts and starts a
 * CountdownTimer tied to the start button. Taps reach the listener only if one is set and are
 * dropped otherwise.
 */
package com.priralio.android.offerwall.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.priralio.android.R
import com.priralio.android.shared.models.Survey
import com.priralio.android.shared.models.SurveySource
import com.priralio.android.shared.models.SurveyType
import com.priralio.android.shared.views.buttons.DismissButton
import com.priralio.android.shared.views.buttons.SurveyStartButton
import com.priralio.android.splash.models.ServerVariables
import com.priralio.android.databinding.StartSurveyViewBinding
import kotlin.jvm.internal.Ref
import l1.formatCents
import timers.CountdownTimer

class StartSurveyView : ConstraintLayout, SurveyStartButton.SurveyStartListener {
  private var survey: Survey? = null
  private lateinit var binding: StartSurveyViewBinding


  companion object {
    const val DEFAULT_FLAGS = 0
  }


  /**
   * Each call creates and starts a new CountdownTimer and reassigns the dismiss click listener.
   */
  public fun setSurvey(survey: Survey) {
    this.survey = survey

    binding.earningsText.text = formatCents(survey.userEarningsCents)
    binding.memberCountText.text = survey.memberCompletes.toString()
    binding.durationText.text = "${survey.userEstimatedDurationString}m"
    binding.surveyTypeText.text = survey.surveyType.toDescription()
    binding.successTipText.text = survey.surveyTip

    val isQuickSurvey = survey.surveySource == SurveySource.QuickSurvey
    // The wait duration, in seconds, comes from the server variables; quick surveys override it
    // with a fixed 2 seconds.
    var surveyTimer = ServerVariables.getInstance().surveyWaitDuration.toDouble()
    if (isQuickSurvey) {
      surveyTimer = 2.0
    }

    // Runs for twice the wait duration, ticking every 1/60 s
    val tickCounter = Ref.IntRef()
    val millisPerSecond = 1000.0
    // With a 2 s wait the timer gets 120 ticks (2 divided by 1/60), a 4000 ms total and a 16 ms
    // interval, since 1000 × 1/60 is truncated from 16.67 to 16.
    val countdownTimer = CountdownTimer(
      tickCounter,
      (surveyTimer / 0.016666666666666666).toInt(),
      binding.startButton,
      (2 * surveyTimer * millisPerSecond).toLong(),
      (millisPerSecond * 0.016666666666666666).toLong()
    )
    countdownTimer.start()

    binding.dismissButton.setTintColor(ContextCompat.getColor(context, R.color.white))
    // The lambda reads listener at tap time, so a listener assigned after setSurvey still receives
    // dismiss requests.
    binding.dismissButton.setOnClickListener { listener?.onDismissRequested(this) }

    // Survey types other than these three fall back to icon_none and purplePrimary.
    when (survey.surveyType) {
      SurveyType.HighPaying -> {
        binding.iconView.setImageResource(R.drawable.icon_high_paying)
        binding.accentCard.setBackgroundColor(ContextCompat.getColor(context, R.color.greenPrimary))
      }

      SurveyType.Hot -> {
        binding.iconView.setImageResource(R.drawable.icon_hot)
        binding.accentCard.setBackgroundColor(ContextCompat.getColor(context, R.color.orangePrimary))
      }

      SurveyType.Short -> {
        binding.iconView.setImageResource(R.drawable.icon_short)
        binding.accentCard.setBackgroundColor(ContextCompat.getColor(context, R.color.yellowPrimary))
      }

      else -> {
        binding.iconView.setImageResource(R.drawable.icon_none)
        binding.accentCard.setBackgroundColor(ContextCompat.getColor(context, R.color.purplePrimary))
      }
    }
  }

  /**
   * Receives start and dismiss requests; while it is null, both kinds of tap are ignored.
   */
  var listener: StartSurveyListener? = null


  /**
   * Invoked by the start button because the constructor registers this view as its listener; it
   * re-raises the tap with this view as the source.
   */
  override fun onStartClicked(view: SurveyStartButton) {
    listener?.onStartRequested(this)

  }

  /**
   * Both callbacks receive the requesting view, which lets one listener tell several instances
   * apart.
   */
  interface StartSurveyListener {
    public fun onStartRequested(view: StartSurveyView)
    public fun onDismissRequested(view: StartSurveyView)
  }

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0) {
    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    val root = inflater.inflate(R.layout.start_survey_view, this, false)
    addView(root)
    // missingId holds the id of the child view currently looked up, reported if it is absent
    var missingId = R.id.bt_dismiss_ssv
    // Lookups run in order and stop at the first absent child, so the exception names only that
    // one id.
    val found = run {
      val dismissButton = ViewBindings.findChildViewById<DismissButton>(root, missingId) ?: return@run null
      missingId = R.id.bt_ssv
      val startButton = ViewBindings.findChildViewById<SurveyStartButton>(root, missingId) ?: return@run null
      missingId = R.id.cd2_ssv
      val card2 = ViewBindings.findChildViewById<CardView>(root, missingId) ?: return@run null
      missingId = R.id.cd3_ssv
      val card3 = ViewBindings.findChildViewById<CardView>(root, missingId) ?: return@run null
      missingId = R.id.cd4_ssv
      val card4 = ViewBindings.findChildViewById<CardView>(root, missingId) ?: return@run null
      missingId = R.id.cd6_ssv
      val card6 = ViewBindings.findChildViewById<CardView>(root, missingId) ?: return@run null
      missingId = R.id.cd_ssv
      val card = ViewBindings.findChildViewById<CardView>(root, missingId) ?: return@run null
      missingId = R.id.cl2_ssv
      val layout2 = ViewBindings.findChildViewById<ConstraintLayout>(root, missingId) ?: return@run null
      missingId = R.id.cl3_ssv
      val layout3 = ViewBindings.findChildViewById<ConstraintLayout>(root, missingId) ?: return@run null
      // The root is cast rather than looked up, and it fills both the root slot and a second
      // ConstraintLayout slot of the binding.
      val rootLayout = root as ConstraintLayout
      missingId = R.id.iv_icon_ssv
      val icon = ViewBindings.findChildViewById<ImageView>(root, missingId) ?: return@run null
      missingId = R.id.ll_ssv
      val linearLayout = ViewBindings.findChildViewById<LinearLayout>(root, missingId) ?: return@run null
      missingId = R.id.tv_duration_ssv
      val duration = ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@run null
      missingId = R.id.tv_duration_title_ssv
      val durationTitle = ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@run null
      missingId = R.id.tv_earnings_ssv
      val earnings = ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@run null
      missingId = R.id.tv_member_count_ssv
      val memberCount = ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@run null
      missingId = R.id.tv_member_title_ssv
      val memberTitle = ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@run null
      missingId = R.id.tv_success_tip_ssv
      val successTip = ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@run null
      missingId = R.id.tv_success_tip_title_ssv
      val successTipTitle = ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@run null
      missingId = R.id.tv_survey_pays_ssv
      val surveyPays = ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@run null
      missingId = R.id.tv_survey_type_ssv
      val surveyType = ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@run null
      StartSurveyViewBinding(
        rootLayout, dismissButton, startButton, card2,
        card3, card4, card6, card, layout2,
        layout3, rootLayout, icon, linearLayout, duration,
        durationTitle, earnings, memberCount, memberTitle, successTip,
        successTipTitle, surveyPays, surveyType
      )
    }
    binding = found
      ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    // This registration must follow the binding assignment, because startButton is reached through
    // the lateinit binding.
    binding.startButton.listener = this
  }
}
