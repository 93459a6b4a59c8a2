package rewards

import androidx.compose.ui.graphics.Color
import app.core2.ColorScheme
import app.core2.ColorTokens
import l1.formatCents
import sd.PartialRewardResult
import sd.RewardType

/** The survey reward card's title and colours. */
class PayoutStyle(val title: String) {
    val cardColor = Color(ColorTokens.white.toULong())
    val titleColor = Color(ColorTokens.black.toULong())
    val subtitleColor = Color(ColorScheme.tone6.toULong())
    val panelColor = Color(ColorScheme.tone2.toULong())
    val labelColor = Color(ColorScheme.tone6.toULong())
    val valueColor = Color(ColorTokens.black.toULong())
    val newBalanceLabelColor = Color(ColorScheme.tone6.toULong())
    val newBalanceColor = Color(ColorScheme.tone9.toULong())

    companion object {
        /** A partial reward's card says so; the others are a completed survey's (a bonus titles itself). */
        fun of(reward: RewardType) = PayoutStyle(if (reward is PartialRewardResult) "Partial Reward" else "Survey Complete!")
    }
}

/** The reward card's amounts as text; [surgeBoost] is null when no surge raised the pay. */
class PayoutAmounts(val balance: String, val earnings: String, val surgeBoost: String?, val newBalance: String) {
    companion object {
        /**
         * What [reward] paid: a partial reward the survey's terminate pay, the others its full pay. The survey's
         * document holds the balance after the payment.
         */
        fun of(reward: RewardType): PayoutAmounts {
            val survey = reward.survey
            val earned = if (reward is PartialRewardResult) survey.userEarningsTerminateCents else survey.userEarningsCents
            return PayoutAmounts(
                formatCents(survey.currentEarningsCents - earned),
                formatCents(earned),
                survey.surgePercentage.ifEmpty { null },
                formatCents(survey.currentEarningsCents),
            )
        }
    }
}
