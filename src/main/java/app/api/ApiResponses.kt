package app.api

import app.core2.JsonConvertible

// The answers and requests of the callable functions that carry no fields of their own.

class UnauthenticateUserResponse

class UpdateUserNotificationFrequencyResponse

class UpdateUserDeviceLocationResponse

class ExitSurveyResponse

class CompleteDailyPollResponse

data class VerifyTokenResponse(
    val success: Boolean,
    val responseText: String,
)

class GetReferralRequest : JsonConvertible {
    override fun toJson(): Map<String, Any?> = emptyMap()
}

class GenerateCodeRequest : JsonConvertible {
    override fun toJson(): Map<String, Any?> = emptyMap()
}

class GetHelpRequest : JsonConvertible {
    override fun toJson(): Map<String, Any?> = emptyMap()
}
