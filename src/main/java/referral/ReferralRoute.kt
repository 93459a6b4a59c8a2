package referral

/** Where the referral screen sends the user next. */
sealed class ReferralRoute

/** Phone verification, before a referral code can be shared. */
object SmsReferralRoute : ReferralRoute()
