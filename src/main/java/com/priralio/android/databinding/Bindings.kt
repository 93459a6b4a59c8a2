// View bindings of the nav-controller screens' layouts, one class per layout, written out by hand
// (the views find their children themselves and hand them in; the controllers use bind or inflate).
package com.priralio.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.priralio.android.R
import com.priralio.android.cashout.views.CashoutFlowContentView
import com.priralio.android.dailyPoll.views.DailyPollContentView
import com.priralio.android.home.views.BottomNavigationView
import com.priralio.android.offerwall.views.CashoutBalanceProgressAnimationView
import com.priralio.android.profile.views.ProfileCardView
import com.priralio.android.profile.views.ProfileLocationCardView
import com.priralio.android.profile.views.ProfileNotificationCardView
import com.priralio.android.profile.views.ProfileNotificationFrequencyView
import com.priralio.android.quickSurvey.views.QuickSurveyProgressBarView
import com.priralio.android.shared.views.buttons.BigRoundedButton
import com.priralio.android.shared.views.buttons.DismissButton
import com.priralio.android.shared.views.buttons.OutlinedSmallButton
import com.priralio.android.shared.views.buttons.SurveyStartButton
import com.priralio.android.topNavBar.BalanceLabel
import com.priralio.android.topNavBar.TopNavBarView

class BalanceLabelBinding(val root: CardView, cardBl: CardView, clBl: ConstraintLayout, ivBl: ImageView, val earningsText: TextView)

class TopNavBarBinding(val root: ConstraintLayout, clTnb: ConstraintLayout, ivTnb: ImageView, val balanceLabel: BalanceLabel, vTnb: View)

class SurveyCardButtonBinding(val root: ConstraintLayout, clScb: ConstraintLayout, containerView: CardView, icon: ImageView, textView: TextView)

class SurveyStartButtonBinding(val root: ConstraintLayout, clSsb: ConstraintLayout, val background: CardView, val foreground: CardView, val titleView: TextView)

class HomeTabBarControllerBinding(val root: ConstraintLayout, val bottomNavBarHtbc: BottomNavigationView, clHtbc: ConstraintLayout, contentViewHtbc: FragmentContainerView, val navBarHtbc: TopNavBarView)

class FragmentLogInControllerBinding(val root: ConstraintLayout, @JvmField val loginButton: BigRoundedButton, @JvmField val emailEditText: EditText, @JvmField val passwordEditText: EditText, @JvmField val errorMessage: TextView)

class OutlinedSmallButtonBinding(val root: ConstraintLayout, clOsb: ConstraintLayout, val titleView: TextView)

class QuickSurveyProgressBarViewBinding(val root: ConstraintLayout, clSpbv: ConstraintLayout, val llSpbv: LinearLayout)

class SweepstakeSurveyControllerBinding(val root: ConstraintLayout, clSs: ConstraintLayout, val viewPage2Ss: ViewPager2)

class SweepstakeSurveyScreenerControllerBinding(val root: ConstraintLayout, clSssvc: ConstraintLayout, val viewPager2Sssvc: ViewPager2)

class QuickSurveyControllerBinding(val root: ConstraintLayout, val viewPager2Qs: ViewPager2) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            inflater.inflate(R.layout.quick_survey_controller, parent, attach).let {
                QuickSurveyControllerBinding(it as ConstraintLayout, it.findViewById(R.id.view_pager2_qs))
            }
    }
}

class SurveyButtonCheckBoxViewBinding(val root: ConstraintLayout, clSbcbv: ConstraintLayout, val ivSbcbv: ImageView, val vSbcbv: View)

class DismissButtonBinding(val root: ConstraintLayout, clDb: ConstraintLayout, val icon: ImageView)

class BigRoundedButtonBinding(val root: ConstraintLayout, val cardView: CardView, val titleView: TextView) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): BigRoundedButtonBinding {
            val view = inflater.inflate(R.layout.big_rounded_button, parent, false)
            if (attach) parent!!.addView(view)
            return BigRoundedButtonBinding(view as ConstraintLayout, view.findViewById(R.id.cv_brb), view.findViewById(R.id.tv_brb))
        }
    }
}

class BottomNavigationViewBinding(
    val root: ConstraintLayout, clBnv: ConstraintLayout, clCashoutBnv: ConstraintLayout, clProfileBnv: ConstraintLayout, clSurveysBnv: ConstraintLayout,
    val imageViewCashoutBottomNavigationView: ImageView, val imageViewProfileBottomNavigationView: ImageView, val imageViewSurveysBottomNavigationView: ImageView,
    llBnv: LinearLayout, val textViewCashoutBottomNavigationView: TextView, val textViewProfileBottomNavigationView: TextView, val textViewSurveysBottomNavigationView: TextView,
)

class CashoutBalanceProgressAnimationViewBinding(
    val root: ConstraintLayout, background: CardView, container: ConstraintLayout, foreground: CardView, clCbpv: ConstraintLayout,
    imageView13: ImageView, val knob: CardView, val thresholdText: TextView, val earningText: TextView,
)

class StartSurveyViewBinding(
    val root: ConstraintLayout, val dismissButton: DismissButton, val startButton: SurveyStartButton, cd2: CardView, cd3: CardView, cd4: CardView,
    cd6: CardView, val accentCard: CardView, cl2: ConstraintLayout, cl3: ConstraintLayout, clSsv: ConstraintLayout, val iconView: ImageView,
    llSsv: LinearLayout, val durationText: TextView, durationTitle: TextView, val earningsText: TextView, val memberCountText: TextView,
    memberTitle: TextView, val successTipText: TextView, successTipTitle: TextView, surveyPays: TextView, val surveyTypeText: TextView,
)

class CashoutFlowContentViewBinding(
    val root: ConstraintLayout, val button: BigRoundedButton, cl2: ConstraintLayout, clCfcv: ConstraintLayout, cv1: CardView, cv2: CardView,
    iv: ImageView, description: TextView, val tvEarnings: TextView, val tvEmail: TextView, emailTitle: TextView, val tvNewBalance: TextView,
    subtitle: TextView, title: TextView,
)

class DailyPollContentViewBinding(
    val root: ConstraintLayout, val continueButton: BigRoundedButton, cl2: ConstraintLayout, clDpcv: ConstraintLayout, cv1: CardView, cv2: CardView,
    iv: ImageView, val earningsView: CashoutBalanceProgressAnimationView, val balanceText: TextView, newBalance: TextView, subtitle: TextView, title: TextView,
)

class FullRewardContentViewBinding(
    val root: ConstraintLayout, button: BigRoundedButton, cl2: ConstraintLayout, clFrcv: ConstraintLayout, cv1: CardView, cv2: CardView,
    iv: ImageView, progress: CashoutBalanceProgressAnimationView, earnings: TextView, newBalance: TextView, subtitle: TextView, title: TextView,
)

class SubsidizedRewardContentViewBinding(
    val root: ConstraintLayout, val button: BigRoundedButton, cl2: ConstraintLayout, clSrcv: ConstraintLayout, cv1: CardView, cv2: CardView,
    iv: ImageView, val progress: CashoutBalanceProgressAnimationView, val tvEarnings: TextView, newBalance: TextView, subtitle: TextView, title: TextView,
)

class ProfileCardViewBinding(val root: ConstraintLayout, val button: BigRoundedButton, cdPcv: CardView, clPcv: ConstraintLayout, val subtitle: TextView, val title: TextView)

class ProfileLocationCardViewBinding(val root: ConstraintLayout, val button: BigRoundedButton, cdPlcv: CardView, clPlcv: ConstraintLayout, ivPlcv: ImageView, subtitle: TextView, title: TextView)

class ProfileNotificationCardViewBinding(
    val root: ConstraintLayout, cdPncv: CardView, clPncv: ConstraintLayout, ivPncv: ImageView, val frequency: ProfileNotificationFrequencyView,
    description: TextView, subtitle: TextView, title: TextView,
)

class ProfileNotificationFrequencyViewBinding(
    val root: ConstraintLayout, cdPnfv: CardView, clPnfv: ConstraintLayout, llPnfv: LinearLayout, val high: TextView, val low: TextView, val medium: TextView, val none: TextView,
)

class ProfileControllerBinding(
    val root: View, val tvEmailPc: TextView, val btHistoryPc: OutlinedSmallButton, val btProfilePc: OutlinedSmallButton, val btHelpPc: OutlinedSmallButton,
    val plcLocationPc: ProfileLocationCardView, val pncNotificationPc: ProfileNotificationCardView, val pvcFeedbackPc: ProfileCardView,
    val pvcCustomerSupportPc: ProfileCardView, val tvPrivacyPc: TextView, val tvInvitePc: TextView, val tvDeletePc: TextView, val tvLogOutPc: TextView,
) {
    companion object {
        fun bind(v: View) = ProfileControllerBinding(
            v, v.findViewById(R.id.tv_email_pc), v.findViewById(R.id.bt_history_pc), v.findViewById(R.id.bt_profile_pc), v.findViewById(R.id.bt_help_pc),
            v.findViewById(R.id.plc_location_pc), v.findViewById(R.id.pnc_notification_pc), v.findViewById(R.id.pvc_feedback_pc),
            v.findViewById(R.id.pvc_customer_support_pc), v.findViewById(R.id.tv_privacy_pc), v.findViewById(R.id.tv_invite_pc),
            v.findViewById(R.id.tv_delete_pc), v.findViewById(R.id.tv_log_out_pc),
        )
    }
}

class UserDemographicListControllerBinding(val root: ConstraintLayout, @JvmField val dismissButton: DismissButton, clUslc: ConstraintLayout, @JvmField val recyclerView: RecyclerView, tvTitle: TextView, vBorder: View)

class UserAttributeSelectionControllerBinding(val root: ConstraintLayout, val dismissButton: DismissButton, clUasvc: ConstraintLayout, val containerPager: ViewPager2)

class HistoryControllerBinding(val root: ConstraintLayout, @JvmField val dismissButton: DismissButton, clHc: ConstraintLayout, @JvmField val recyclerView: RecyclerView, tvTitle: TextView, vBorder: View)

class OfferwallControllerBinding(val root: ConstraintLayout, clOc: ConstraintLayout, val ll2Oc: LinearLayout, val llOc: LinearLayout, val strOc: SwipeRefreshLayout, svOc: ScrollView)

class NewUserOfferwallControllerBinding(val root: ConstraintLayout, clNuoc: ConstraintLayout, val ll2Nuoc: LinearLayout, val llNuoc: LinearLayout, svNuoc: ScrollView)

class CashoutControllerBinding(
    val root: ScrollView, clCc: ConstraintLayout, @JvmField val llLeft: LinearLayout, @JvmField val llRight: LinearLayout, llVertical: LinearLayout,
    svCc: ScrollView, tvAll: TextView, tvPopular: TextView, @JvmField val viewPager: ViewPager2,
)

class OnboardingMenuControllerBinding(
    val root: ConstraintLayout, @JvmField val logInButton: BigRoundedButton, @JvmField val signUpButton: BigRoundedButton, clOmvc: ConstraintLayout,
    imageView10: ImageView, tv2: TextView, tv: TextView, tvPp: TextView, @JvmField val reviewsPager: ViewPager2,
)

class OnboardingSendMagicLinkControllerBinding(
    val root: ConstraintLayout, @JvmField val dismissButton: DismissButton, @JvmField val sendButton: BigRoundedButton, clSmlvc: ConstraintLayout,
    @JvmField val emailEditText: EditText, ivSmlvc: ImageView, description: TextView, welcome: TextView,
)

class OnboardingCreateAccountControllerBinding(val root: ConstraintLayout, clOcavc: ConstraintLayout, val progressBar: QuickSurveyProgressBarView, val pager: ViewPager2)

class DailyPollControllerBinding(
    val root: View, val tvQuestionDpc: TextView, val tvVoteCountDpc: TextView, val tvDurationDpc: TextView, val contentDpc: DailyPollContentView,
    val btDismissDpc: DismissButton, val btClaimDpc: BigRoundedButton, val btContinueDpc: BigRoundedButton, val llDpc: LinearLayout,
) {
    companion object {
        fun bind(v: View) = DailyPollControllerBinding(
            v, v.findViewById(R.id.tv_question_dpc), v.findViewById(R.id.tv_vote_count_dpc), v.findViewById(R.id.tv_duration_dpc),
            v.findViewById(R.id.content_dpc), v.findViewById(R.id.bt_dismiss_dpc), v.findViewById(R.id.bt_claim_dpc),
            v.findViewById(R.id.bt_continue_dpc), v.findViewById(R.id.ll_dpc),
        )
    }
}

class CashoutFlowBinding(
    val root: View, val ivGiftcard: ImageView, val tvGiftcardName: TextView, val tvCashoutAmount: TextView, val tvEmail: TextView,
    val btCashout: BigRoundedButton, val btUpdateEmail: BigRoundedButton, val btDismiss: DismissButton, val contentView: CashoutFlowContentView,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) = inflater.inflate(R.layout.cashout_flow, parent, attach).let {
            CashoutFlowBinding(
                it, it.findViewById(R.id.iv_giftcard), it.findViewById(R.id.tv_giftcard_name), it.findViewById(R.id.tv_cashout_amount),
                it.findViewById(R.id.tv_email), it.findViewById(R.id.bt_cashout), it.findViewById(R.id.bt_update_email),
                it.findViewById(R.id.bt_dismiss), it.findViewById(R.id.content_view),
            )
        }
    }
}

class CashoutNotEnoughBalanceBinding(
    val root: View, val ivGiftcard: ImageView, val tvGiftcardName: TextView, val tvCashoutMinAmount: TextView, val tvSubtitle: TextView,
    val btClose: BigRoundedButton, val btDismiss: DismissButton,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) = inflater.inflate(R.layout.cashout_not_enough_balance, parent, attach).let {
            CashoutNotEnoughBalanceBinding(
                it, it.findViewById(R.id.iv_giftcard), it.findViewById(R.id.tv_giftcard_name), it.findViewById(R.id.tv_cashout_min_amount),
                it.findViewById(R.id.tv_subtitle), it.findViewById(R.id.bt_close), it.findViewById(R.id.bt_dismiss),
            )
        }
    }
}
