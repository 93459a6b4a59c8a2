/*
 * ApiClient turns each backend operation into one suspend call of a Firebase callable function
 * whose name starts with "android-functions-". Every wrapper passes an optional JsonConvertible
 * payload to callFunction, which runs the call on the IO dispatcher and packs any thrown exception
 * into a Result. The wrapper then takes getOrNull, so a failed call becomes null. Most wrappers
 * cast the returned data to a Map, wrap it in a JSONObject and build a typed response, printing
 * any parse exception and returning null. Callers therefore get the same null for a failed call,
 * an unexpected result shape and a parse error. fetchConfig is the one method that writes shared
 * state: it replaces ServerVariables.instance on a successful parse.
 */
package unnamed

import app.api.*
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.messaging.FirebaseMessaging
import app.core2.DefaultsHolder
import app.core2.DeviceInfo2
import app.core2.JsonConvertible
import app.payout.email.AppHelpers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import logging.DebugLog
import app.model2.*
import org.json.JSONObject
import app.cashout.BuildInfo

object ApiClient {

    // Runs the named callable function on the IO dispatcher; failures come back as a failed Result.
    suspend fun callFunction(name: String, payload: JsonConvertible?): Result<Any?> {
        // runCatching sits inside withContext, so an exception thrown by getHttpsCallable, call or
        // await comes back as Result.failure and does not escape to the caller. The wrappers below
        // depend on this because none of them wraps callFunction in its own try.
        return withContext(Dispatchers.IO) {
            runCatching {
                // The call uses the default FirebaseFunctions instance. After await, data holds
                // the decoded function result: a Map for a JSON object, or a plain value such as a
                // Boolean. Each wrapper checks which shape it expects.
                FirebaseFunctions.getInstance()
                    .getHttpsCallable(name)
                    .call(payload?.toJson())
                    .await()
                    .data
            }
        }
    }

    //region "authenticateUser"
    suspend fun authenticateUser(idToken: String): AuthenticateUserResponse? {
        // The Firebase ID token is the only field sent, and it is wrapped in the payload type the
        // function expects.
        val payload: JsonConvertible = AuthenticateUserPayload(idToken = idToken)
        val result = callFunction("android-functions-authenticateUser", payload).getOrNull()
        (result as? Map<*, *>)?.let { resultMap ->
            val jsonObject = JSONObject(resultMap)
            // optString returns "" when "token" is absent, so a response with no token still
            // builds. The user object is different: if "user" is missing or is not an object, the
            // !! on userJson throws, the catch below handles it, and the method returns null.
            try {
                val token = jsonObject.optString("token")
                val userJson = jsonObject.optJSONObject("user")
                // A "user" object that parseUser cannot turn into a User falls back to
                // User.DEFAULT instead of failing the whole call.
                val user = AppHelpers.parseUser(userJson!!) ?: User.DEFAULT
                return AuthenticateUserResponse(token = token, user = user)
            } catch (e: Exception) {
                // The parse error is only printed. Control then leaves the let block and reaches
                // the null return.
                println("\u203c\ufe0f\u203c\ufe0fError parsing AuthenticateUserResponse: ${e.message}")
            }
        }
        return null
    }
    //endregion

    //region "getServerVariables"
    // Keeps the fetched server variables for BuildInfo.serverVariables(); null when the call fails.
    suspend fun fetchConfig(): ServerVariables? {
        // A null payload is sent as call(null). The function therefore receives no arguments.
        val result = callFunction("android-functions-getServerVariables", null).getOrNull()
        (result as? Map<*, *>)?.let { resultMap ->
            BuildInfo.parseServerVariables(JSONObject(resultMap))?.let { serverVariables ->
                ServerVariables.instance = serverVariables
                // The shared instance is replaced only when parseServerVariables returns non-null.
                // A failed call or a failed parse leaves the earlier ServerVariables.instance as
                // it was.
                return serverVariables
            }
        }
        return null
    }
    //endregion

    //region "unauthenticateUser"
    suspend fun unauthenticateUser(payload: UnauthenticateUserPayload): UnauthenticateUserResponse? {
        val result = callFunction("android-functions-unauthenticateUser", payload).getOrNull()
        // Only a result equal to the Boolean true counts as success. false, a Map, null or a
        // failed call all return null.
        return if (result == true) {
            UnauthenticateUserResponse()
        } else {
            null
        }
    }
    //endregion

    //region "getProfile"
    suspend fun getProfile(): GetProfileResponse? {
        val result = callFunction("android-functions-getProfile", null).getOrNull()

        // Unlike the other wrappers, this one uses an is-check and returns null in both the
        // failure branch and the fall-through.
        if (result is Map<*, *>) {
            val jsonObject = JSONObject(result)
            try {
                // Each array slot goes to parseStat as whatever optJSONObject returns, which is
                // null when the element is not an object. filterNotNull then drops every entry
                // that parseStat could not build. A missing "stats" key gives an empty list.
                val stats = jsonObject.optJSONArray("stats")?.let { jsonArray ->
                    List(jsonArray.length()) { i ->
                        val jsonObject = jsonArray.optJSONObject(i)
                        BuildInfo.parseStat(jsonObject)
                    }.filterNotNull()
                } ?: emptyList()

                // memberSince falls back to the empty string, never null.
                val memberSince = jsonObject.optString("memberSince", "")
                val notificationPreferences = jsonObject.optJSONObject("notificationPreferences")
                // Only the key named after NotificationType.SweepstakeSurvey is read from
                // notificationPreferences. When that object is missing, the safe call gives null
                // and the run block below turns it into "".
                var notificationFrequencyString: String? = notificationPreferences?.optString(
                    NotificationType.SweepstakeSurvey.name, "")
                notificationFrequencyString?: run {
                    notificationFrequencyString = ""
                }

                val notificationFrequencyEntries = NotificationFrequency.entries
                // The server string is matched against each entry's value field, not its name. For
                // example, a missing preferences object gives "", which maps to Unknown unless
                // some entry has the empty string as its value.
                val notificationFrequencyMatch = notificationFrequencyEntries.firstOrNull { it.value == notificationFrequencyString }
                val notificationFrequency = notificationFrequencyMatch ?: NotificationFrequency.Unknown

                // smsVerified has three states. It is null when the key is absent or holds JSON
                // null, otherwise it is the value read by getBoolean. If getBoolean rejects the
                // value, the inner catch turns it into null, so a bad type never fails the whole
                // profile.
                val smsVerified = if (jsonObject.isNull("smsVerified") || !jsonObject.has("smsVerified")) null else {
                    try {
                        jsonObject.getBoolean("smsVerified")
                    } catch (ex: Exception) {
                        null
                    }
                }

                // optInt coerces numeric values and gives 0 when the key is missing. The amount
                // stays in cents as sent.
                val locationEarningsCents = jsonObject.optInt("locationEarningsCents", 0)

                // The response is built only inside the try. Any exception from the parsing steps
                // above goes to the catch and returns null.
                return GetProfileResponse(
                    profileStats = stats,
                    memberSince = memberSince,
                    notificationFrequency = notificationFrequency,
                    smsVerified = smsVerified,
                    locationEarningsCents = locationEarningsCents
                )
            } catch (e: Exception ) {
                println("\u203c\ufe0f\u203c\ufe0fError parsing GetProfileResponse: ${e.message}")
                return null
            }
        }
        return null
    }
    //endregion

    //region "updateUserNotificationFrequency"
    suspend fun updateUserNotificationFrequency(payload: UpdateUserNotificationFrequencyPayload): UpdateUserNotificationFrequencyResponse? {
        val result = callFunction("android-functions-updateUserNotificationFrequency", payload).getOrNull()
        (result as? Map<*, *>)?.let { map ->
            val jsonObject = JSONObject(map)
            try {
                // The response carries no server fields. Any Map result counts as success, and a
                // non-Map result or a failed call returns null.
                return UpdateUserNotificationFrequencyResponse()
            } catch (e: Exception) {
                println("\u203c\ufe0f\u203c\ufe0fError parsing UpdateUserNotificationFrequencyResponse: ${e.message}")
            }
        }
        return null
    }
    //endregion

    //region "sendToken"
    suspend fun sendToken(payload: SendTokenPayload): SendTokenResponse? {
        val result = callFunction("android-functions-sendToken", payload).getOrNull()
        (result as? Map<*, *>)?.let { resultMap ->
            val jsonObject = JSONObject(resultMap)
            try {
                // success defaults to false and responseText to "". A reply without these keys
                // therefore reads as an unsuccessful send, not as null.
                val success = jsonObject.optBoolean("success", false)
                val message = jsonObject.optString("responseText", "")
                return SendTokenResponse(success = success, responseText = message)
            } catch (e: Exception) {
                println("\u203c\ufe0f\u203c\ufe0fError parsing SendTokenResponse: ${e.message}")
            }
        }
        return null
    }
    //endregion

    //region "verifyToken"
    suspend fun verifyToken(payload: VerifyTokenPayload): VerifyTokenResponse? {
        val result = callFunction("android-functions-verifyToken", payload).getOrNull()
        (result as? Map<*, *>)?.let { resultMap ->
            val jsonObject = JSONObject(resultMap)
            try {
                // This reads the same success and responseText keys, with the same defaults, as
                // sendToken.
                val success = jsonObject.optBoolean("success", false)
                val message = jsonObject.optString("responseText", "")
                return VerifyTokenResponse(success = success, responseText = message)
            } catch (e: Exception) {
                println("\u203c\ufe0f\u203c\ufe0fError parsing VerifyTokenResponse: ${e.message}")
            }
        }
        return null
    }
    //endregion

    //region "createUserWithAuth"
    suspend fun createUserWithAuth(payload: CreateUserWithAuthPayload): CreateUserWithAuthResponse? {
        val result = callFunction("android-functions-createUserWithAuth", payload).getOrNull()
        (result as? Map<*, *>)?.let { resultMap ->
            val jsonObject = JSONObject(resultMap)
            try {
                // error and token follow the same pattern: null when the key is absent or holds
                // JSON null, otherwise getString. An exception from getString also maps to null,
                // so a malformed field never fails the whole response.
                val error = if (jsonObject.isNull("error") || !jsonObject.has("error")) null else {
                    try {
                        jsonObject.getString("error")
                    } catch (ex: Exception) {
                        null
                    }
                }
                // optBoolean with no fallback gives false when "smsVerify" is missing.
                val smsVerify = jsonObject.optBoolean("smsVerify")
                val token = if (jsonObject.isNull("token") || !jsonObject.has("token")) null else {
                    try {
                        jsonObject.getString("token")
                    } catch (ex: Exception) {
                        null
                    }
                }
                return CreateUserWithAuthResponse(
                    error = error,
                    token = token,
                    smsVerify = smsVerify
                )
            } catch (e: Exception) {
                println("\u203c\ufe0f\u203c\ufe0fError parsing CreateUserWithAuthResponse: ${e.message}")
            }
        }
        return null
    }
    //endregion

    //region "updateUserDeviceLocation"
    suspend fun updateUserDeviceLocation(payload: UpdateUserDeviceLocationPayload): UpdateUserDeviceLocationResponse? {
        val result = callFunction("android-functions-updateUserDeviceLocation", payload).getOrNull()
        (result as? Map<*, *>)?.let { resultMap ->
            val jsonObject = JSONObject(resultMap)
            try {
                // Like the other empty responses, any Map result becomes an
                // UpdateUserDeviceLocationResponse with no data.
                return UpdateUserDeviceLocationResponse()
            } catch (e: Exception) {
                println("\u203c\ufe0f\u203c\ufe0fError parsing UpdateUserDeviceLocationResponse: ${e.message}")
                // In the error path, the class name and the raw JSON go to DebugLog as well as
                // stdout. This makes the failing payload visible in the debug log.
                val clazz = UpdateUserDeviceLocationResponse::class.java.simpleName
                DebugLog.error("$clazz $jsonObject: $e")
            }
        }
        return null
    }
    //endregion

    //region "getAttributes"
    suspend fun getAttributes(): GetAttributesResponse? {
        val result = callFunction("android-functions-getAttributes", null).getOrNull()
        (result as? Map<*, *>)?.let { resultMap ->
            val jsonObject = JSONObject(resultMap)
            try {
                val jsonArray = jsonObject.optJSONArray("attributes")
                // A missing "attributes" array gives a count of 0 and an empty list. Non-object
                // elements are replaced by an empty JSONObject before parseAttribute, and null
                // results are then filtered out.
                val userAttributes = List(jsonArray?.length() ?: 0) { i ->
                    val element = jsonArray?.optJSONObject(i) ?: JSONObject()
                    BuildInfo.parseAttribute(element)
                }.filterNotNull()

                // The response starts with an empty list, and the parsed list is assigned to its
                // userAttributes property afterwards.
                val response = GetAttributesResponse(emptyList()).apply {
                    this.userAttributes = userAttributes
                }
                return response
            } catch (e: Exception) {
                println("\u203c\ufe0f\u203c\ufe0fError parsing GetAttributesResponse: ${e.message}")
            }
        }
        return null
    }
    //endregion

    //region "getReferral"
    suspend fun getReferral(payload: GetReferralRequest): GetReferralResponse? {
        val result = callFunction("android-functions-getReferral", payload).getOrNull()

        (result as? Map<*, *>?)?.let { resultMap ->
            val jsonObject = JSONObject(resultMap as Map<Any, Any>)
            try {
                val helpUrl = jsonObject.optString("helpURL", "")
                // imageURL is the one string here with a null fallback. A reply without "imageURL"
                // therefore passes null, while the other strings fall back to "".
                val imageUrl = jsonObject.optString("imageURL", null)
                val referralCode = jsonObject.optString("referralCode", "")
                val referralCount = jsonObject.optInt("referralCount", 0)
                val referralEarningsCents = jsonObject.optInt("referralEarningsCents", 0)
                // referralEmail is null when absent or JSON null. A getString failure also gives
                // null instead of aborting the parse.
                val referralEmail = if (jsonObject.isNull("referralEmail") || !jsonObject.has("referralEmail")) null else {
                    try {
                        jsonObject.getString("referralEmail")
                    } catch (ex: Exception) {
                        null
                    }
                }
                val smsVerified = jsonObject.optBoolean("smsVerified", false)
                val userEarningsCents = jsonObject.optInt("userEarningsCents", 0)
                
                // Each step is read with getString. An element that getString rejects throws, the
                // outer catch handles it, and the whole referral response becomes null.
                val referralSteps = jsonObject.optJSONArray("referralSteps")?.let { jsonArray ->
                    List(jsonArray.length()) { i ->
                        jsonArray.getString(i)
                    }
                } ?: emptyList()

                return GetReferralResponse(
                    helpURL = helpUrl,
                    imageURL = imageUrl,
                    referralCode = referralCode,
                    referralCount = referralCount,
                    referralEarningsCents = referralEarningsCents,
                    referralEmail = referralEmail,
                    referralSteps = referralSteps,
                    smsVerified = smsVerified,
                    userEarningsCents = userEarningsCents
                )
            } catch (e: Exception) {
                println("\u203c\ufe0f\u203c\ufe0fError parsing GetReferralResponse: ${e.message}")
            }
        }
        return null
    }
    //endregion

    //region "generateCode"
    suspend fun generateCode(payload: GenerateCodeRequest): GenerateCodeResponse? {
        val result = callFunction("android-functions-generateCode", payload).getOrNull()

        (result as? Map<*, *>)?.let { resultMap ->
            val jsonObject = JSONObject(resultMap)
            try {
                // A missing "referralLink" yields an empty string, not null. A reply without a
                // link still returns a response.
                val referralLink = jsonObject.optString("referralLink", "")
                return GenerateCodeResponse(referralLink = referralLink)
            } catch (e: Exception) {
                println("\u203c\ufe0f\u203c\ufe0fError parsing GenerateCodeResponse: ${e.message}")
            }
        }
        return null
    }
    //endregion

    //region "applyCode"
    suspend fun applyCode(payload: ApplyCodePayload): ApplyCodeResponse? {
        val result = callFunction("android-functions-applyCode", payload).getOrNull()
        (result as? Map<*, *>)?.let { resultMap ->
            val jsonObject = JSONObject(resultMap)
            try {
                // This uses the same success/responseText pattern as sendToken: a reply without
                // these keys gives success false and empty text.
                val success = jsonObject.optBoolean("success", false)
                val message = jsonObject.optString("responseText", "")
                return ApplyCodeResponse(success = success, responseText = message)
            } catch (e: Exception) {
                println("\u203c\ufe0f\u203c\ufe0fError parsing ApplyCodeResponse: ${e.message}")
            }
        }
        return null
    }
    //endregion

    //region "getHelp"
    suspend fun getHelp(payload: GetHelpRequest?): GetTopicsResponse? {
        // The help request payload may be null, in which case the function receives no arguments.
        val result = callFunction("android-functions-getHelp", payload).getOrNull()
        (result as? Map<*, *>)?.let { resultMap ->
            val jsonObject = JSONObject(resultMap)
            try {
                // The whole reply object goes to the GetTopicsResponse constructor, which does the
                // field parsing. Its exceptions land in the catch below.
                return GetTopicsResponse(jsonObject)
            } catch (e: Exception) {
                println("\u203c\ufe0f\u203c\ufe0fError parsing GetHelpResponse: ${e.message}")
            }
        }
        return null
    }
    //endregion

    //region setUserAttributeById
    suspend fun setUserAttributeById(payload: SetUserAttributeByIdPayload): Boolean {
        val result = callFunction("android-functions-setUserAttributeById", payload).getOrNull()
        // Any non-null data counts as success, whatever its type or value. Only a failed call or a
        // null result gives false.
        return result != null
    }
    //endregion

    //region "createCashout"
    suspend fun createCashout(payload: CreateCashoutPayload): CreateCashoutResponse? {
        var token: String? = null
        var tokenError: String? = null
        try {
            // The App Check token is fetched with forceRefresh set to true before the cashout
            // call. If fetching it throws, the message is kept in tokenError instead of stopping
            // the cashout.
            val instance = FirebaseAppCheck.getInstance()
            val tokenResult = instance.getAppCheckToken(true).await()
            token = tokenResult?.token
        } catch (e: Exception) {
            tokenError = e.localizedMessage
        }

        // The cashout call runs whether or not the token fetch succeeded. The token and error are
        // only attached to the response afterwards.
        val result = callFunction("android-functions-createCashout", payload).getOrNull()
        (result as? Map<*, *>)?.let { resultMap ->
            val jsonObject = JSONObject(resultMap)
            try {
                val success = jsonObject.optBoolean("success", false)
                val message = jsonObject.optString("responseText", "")
                val response = CreateCashoutResponse(success = success, responseText = message)
                // appCheckToken and appCheckError are set only on a successfully parsed response.
                // When the call fails or parsing throws, the caller gets null and neither value.
                response.appCheckToken = token
                response.appCheckError = tokenError
                return response
            } catch (e: Exception) {
                println("\u203c\ufe0f\u203c\ufe0fError parsing CreateCashoutResponse: ${e.message}")
            }
        }
        return null
    }
    //endregion

    //region "getCashoutOptions"
    suspend fun getCashoutOptions(): GetCashoutOptionsResponse? {
        val result = callFunction("android-functions-getCashoutOptions", null).getOrNull()
        (result as? Map<*, *>)?.let { resultMap ->
            val jsonObject = JSONObject(resultMap)
            try {
                // The "popular" and "all" arrays use the same steps. Non-object slots reach
                // parseCashoutOption as null, and nulls are dropped. A missing key gives an empty
                // list.
                val popularCashoutOptions = jsonObject.optJSONArray("popular")?.let { jsonArray ->
                    List(jsonArray.length()) { i ->
                        val obj = jsonArray.optJSONObject(i)
                        AppHelpers.parseCashoutOption(obj)
                    }.filterNotNull()
                } ?: emptyList()

                val allCashoutOptions = jsonObject.optJSONArray("all")?.let { jsonArray ->
                    List(jsonArray.length()) { i ->
                        val obj = jsonArray.optJSONObject(i)
                        AppHelpers.parseCashoutOption(obj)
                    }.filterNotNull()
                } ?: emptyList()

                // Pending cashouts go through parseCashout, not parseCashoutOption, even though
                // the array-handling pattern is the same.
                val pendingCashouts = jsonObject.optJSONArray("pendingCashouts")?.let { jsonArray ->
                    List(jsonArray.length()) { i ->
                        val obj = jsonArray.optJSONObject(i)
                        AppHelpers.parseCashout(obj)
                    }.filterNotNull()
                } ?: emptyList()

                // paypalURL is null when absent or JSON null, and also when getString throws.
                val paypalUrl = if (jsonObject.isNull("paypalURL") || !jsonObject.has("paypalURL")) null
                    else try {
                        jsonObject.getString("paypalURL")
                    } catch (ex: Exception) {
                        null
                    }
                // smsVerified is read with getBoolean, not an opt method. A reply without this key
                // throws, the catch handles it, and the whole options response becomes null.
                val smsVerified = jsonObject.getBoolean("smsVerified")

                return GetCashoutOptionsResponse(popularCashoutOptions, allCashoutOptions, pendingCashouts, paypalUrl, smsVerified)
            } catch (e: Exception) {
                println("\u203c\ufe0f\u203c\ufe0fError parsing GetCashoutOptionsResponse: ${e.message}")
            }
        }
        return null
    }
    //endregion

    //region "getCompleted"
    suspend fun getCompleted(): GetCompletedResponse? {
        val result = callFunction("android-functions-getCompleted", null).getOrNull()

        (result as? Map<*, *>)?.let { resultMap ->
            val jsonObject = JSONObject(resultMap)
            try {
                // Cashouts and transactions are parsed separately with the same pattern. A missing
                // array gives an empty list, and entries that the parsers cannot build are
                // dropped.
                val cashouts = jsonObject.optJSONArray("cashouts")?.let { jsonArray ->
                    List(jsonArray.length()) { i ->
                        val obj = jsonArray.optJSONObject(i)
                        AppHelpers.parseCashout(obj)
                    }.filterNotNull()
                } ?: emptyList()

                val transactions = jsonObject.optJSONArray("transactions")?.let { jsonArray ->
                    List(jsonArray.length()) { i ->
                        val obj = jsonArray.optJSONObject(i)
                        AppHelpers.parseTransaction(obj)
                    }.filterNotNull()
                } ?: emptyList()

                return GetCompletedResponse(cashouts, transactions)
            } catch (e: Exception) {
                println("\u203c\ufe0f\u203c\ufe0fError parsing GetCompletedResponse: ${e.message}")
                // On failure, the class name and the raw reply are logged to DebugLog as well as
                // printed.
                val clazz = GetCompletedResponse::class.java.simpleName
                DebugLog.error("$clazz $jsonObject: $e")
            }
        }
        return null
    }
    //endregion

    //region "getTasks"
    suspend fun getTasks(payload: GaidPayload? = null): Any? {
        // The declared return type is Any?. The method actually returns either a GetTasksResponse
        // or null, so callers must cast.
        val result = callFunction("android-functions-getTasks", payload).getOrNull()
        (result as? Map<*, *>)?.let { resultMap ->
            val jsonObject = JSONObject(resultMap)

            // The full task reply is printed to stdout on every successful call.
            println("Logging get tasks ")
            println(jsonObject.toString())

            // Each section has its own try. A bad section becomes an empty list or null while the
            // others still parse. Inside a section, getJSONObject throws on a non-object element,
            // so one such element empties that entire section.
            val banners = try {
                jsonObject.optJSONArray("banners")?.let { jsonArray ->
                    List(jsonArray.length()) { i ->
                        val obj = jsonArray.getJSONObject(i)
                        AppHelpers.parseOfferBanner(obj)
                    }.filterNotNull()
                } ?: emptyList()
            } catch (e: Exception) {
                println("\u203c\ufe0f\u203c\ufe0fError parsing banners: ${e.message}")
                emptyList()
            }

            val offers = try {
                jsonObject.optJSONArray("offers")?.let { jsonArray ->
                    List(jsonArray.length()) { i ->
                        val obj = jsonArray.getJSONObject(i)
                        BuildInfo.parseOffer(obj)
                    }.filterNotNull()
                } ?: emptyList()
            } catch (e: Exception) {
                println("\u203c\ufe0f\u203c\ufe0fError parsing offers: ${e.message}")
                emptyList()
            }

            // Dummy offers use the same offer parser, and each parsed one is marked onboarding =
            // true. mapNotNull skips entries that parseOffer returns as null.
            val dummyOffers = try {
                jsonObject.optJSONArray("dummyOffers")?.let { jsonArray ->
                    (0 until jsonArray.length()).mapNotNull { i ->
                        val obj = jsonArray.getJSONObject(i)
                        BuildInfo.parseOffer(obj)?.apply { onboarding = true }
                    }.toList()
                } ?: emptyList()
            } catch (e: Exception) {
                println("\u203c\ufe0f\u203c\ufe0fError parsing dummyOffers: ${e.message}")
                emptyList()
            }

            val completedOffers = try {
                jsonObject.optJSONArray("completedOffers")?.let { jsonArray ->
                    List(jsonArray.length()) { i ->
                        val obj = jsonArray.getJSONObject(i)
                        BuildInfo.parseCompletedOffer(obj)
                    }.filterNotNull()
                } ?: emptyList()
            } catch (e: Exception) {
                println("\u203c\ufe0f\u203c\ufe0fError parsing completedOffers: ${e.message}")
                emptyList()
            }

            // dailyPoll and ad are null both when their key is absent and when parsing them
            // throws.
            val dailyPoll = try {
                jsonObject.optJSONObject("dailyPoll")?.let { obj ->
                    AppHelpers.parseDailyPoll(obj)
                }
            } catch (e: Exception) {
                println("\u203c\ufe0f\u203c\ufe0fError parsing dailyPoll: ${e.message}")
                null
            }

            val ad = try {
                jsonObject.optJSONObject("ad")?.let { obj ->
                    BuildInfo.parseAd(obj)
                }
            } catch (e: Exception) {
                println("\u203c\ufe0f\u203c\ufe0fError parsing ad: ${e.message}")
                null
            }

            // There is no outer try around the sections. Once the reply is a Map, this method
            // returns a response even if every section failed.
            return GetTasksResponse(banners, offers, dummyOffers, completedOffers, dailyPoll, ad)
        }

        return null
    }
    //endregion

    //region "updateUserSessionAndIp"
    suspend fun updateUserSessionAndIp(): AppHelpers? {
        // If the FCM token cannot be fetched, an empty string is sent instead, so the session
        // update still goes out.
        val fcmToken = try {
            FirebaseMessaging.getInstance().token.await()
        } catch (e: Exception) {
            ""
        }

        val sdkVersion = DeviceInfo2.instance.sdkVersion
        val osRelease = DeviceInfo2.instance.osRelease
        // DefaultsHolder.load() runs before the payload is built, between the device-property
        // reads.
        DefaultsHolder.load()
        // This fixed string literal is sent as clientVersion. It is not read from the build.
        val buildInnerVersion = "24.6.14"
        val brand = DeviceInfo2.instance.brand
        val sdkState = DeviceInfo2.instance.sdkState
        val isDeveloperMode = DeviceInfo2.instance.developerMode
        // isEmulator is called on DeviceInfo2 itself, while the other values come from
        // DeviceInfo2.instance.
        val isEmulator = DeviceInfo2.isEmulator()
        val isVpn = DeviceInfo2.instance.isVpn()
        val country = DeviceInfo2.instance.country
        val language = DeviceInfo2.instance.language
        val networkCountry = DeviceInfo2.instance.networkCountry
        val simCountry = DeviceInfo2.instance.simCountry

        // Each device value maps to one named field. The gaid field receives sdkState, and
        // notificationToken receives the FCM token or "".
        val payload: JsonConvertible = UpdateUserSessionAndIpPayload(
            androidAPIVersion = sdkVersion,
            androidOSVersion =  osRelease,
            clientVersion = buildInnerVersion,
            deviceType = brand,
            gaid = sdkState,
            isDevMode = isDeveloperMode,
            isEmulator = isEmulator,
            isVpn = isVpn,
            localeCountry = country,
            localeLanguage = language,
            networkCountry = networkCountry,
            notificationToken = fcmToken,
            simCountry = simCountry
        )

        val result = callFunction("android-functions-updateUserSessionAndIp", payload).getOrNull()
        (result as? Map<*, *>)?.let { resultMap ->
            val jsonObject = JSONObject(resultMap)
            try {
                // Any Map reply yields a fresh AppHelpers instance. No field of the reply is read.
                return AppHelpers()
            } catch (e: Exception) {
                println("\u203c\ufe0f\u203c\ufe0fError parsing UpdateUserSessionAndIpResponse: ${e.message}")
            }
        }
        return null
    }
    //endregion

    //region "getSurveys"
    suspend fun getSurveys(): Any? {
        // Like getTasks, the return type is Any?. The method returns a GetSurveysResponse or null.
        val result = callFunction("android-functions-getSurveys", null).getOrNull()
        (result as? Map<*, *>)?.let { resultMap ->
            val jsonObject = JSONObject(resultMap)

            // locationBanner is null when the key is absent or when parseLocationBanner throws.
            val locationBanner = try {
                jsonObject.optJSONObject("locationBanner")?.let { locationBannerJson ->
                    AppHelpers.parseLocationBanner(locationBannerJson)
                }
            } catch (e: Exception) {
                println("Error parsing locationBanner: ${e.message}")
                null
            }

            // Surveys have a try around each index as well as around the array. A single malformed
            // survey is dropped alone, and the rest of the list survives.
            val surveys = try {
                jsonObject.optJSONArray("surveys")?.let { surveysJson ->
                    List(surveysJson.length()) { i ->
                        try {
                            val surveyJson = surveysJson.getJSONObject(i)
                            AppHelpers.parseSurvey(surveyJson)
                        } catch (e: Exception) {
                            println("Error parsing survey at index $i: ${e.message}")
                            null
                        }
                    }.filterNotNull()
                } ?: listOf()
            } catch (e: Exception) {
                println("Error parsing surveys: ${e.message}")
                listOf()
            }

            // surgeSecondsRemaining is null when absent or JSON null. It is also null when getInt
            // rejects the value; for example, a non-numeric string throws and becomes null.
            val surgingDuration = try {
                if (jsonObject.isNull("surgeSecondsRemaining") || !jsonObject.has("surgeSecondsRemaining")) null
                else try {
                    jsonObject.getInt("surgeSecondsRemaining")
                } catch (ex: Exception) {
                    null
                }
            } catch (e: Exception) {
                println("Error parsing surgingDuration: ${e.message}")
                null
            }

            val onboarding = try {
                jsonObject.optBoolean("onboarding", false)
            } catch (e: Exception) {
                println("Error parsing onboarding: ${e.message}")
                false
            }

            // Dummy check-ins use the same per-index protection as surveys: one bad element is
            // dropped without emptying the list.
            val dummyCheckins = try {
                jsonObject.optJSONArray("dummyCheckins")?.let { dummyCheckinsJson ->
                    List(dummyCheckinsJson.length()) { i ->
                        try {
                            val dummyCheckinJson = dummyCheckinsJson.getJSONObject(i)
                            AppHelpers.parseOnboardingCheckIn(dummyCheckinJson)
                        } catch (e: Exception) {
                            println("Error parsing dummyCheckin at index $i: ${e.message}")
                            null
                        }
                    }.filterNotNull()
                } ?: listOf()
            } catch (e: Exception) {
                println("Error parsing dummyCheckins: ${e.message}")
                listOf()
            }

            // checklist is a nullable var assigned inside the let lambda. It stays null when
            // "checklist" is missing or when parseChecklist throws.
            var checklist: Checklist? = null
            try {
                jsonObject.optJSONArray("checklist")?.let { checklistJson ->
                    checklist = BuildInfo.parseChecklist(checklistJson)
                }
            } catch (e: Exception) {
                println("Error parsing checklist: ${e.message}")
            }

            // Once the reply is a Map, a GetSurveysResponse is returned even if every field failed
            // to parse.
            return GetSurveysResponse(
                checklist = checklist,
                dummyCheckins = dummyCheckins,
                locationBanner = locationBanner,
                surgingDuration = surgingDuration,
                surveys = surveys
            )
        }
        return null
    }
    //endregion

    //region "completeSurveyScreeners"
    suspend fun completeSurveyScreeners(payload: CompleteSurveyScreenersPayload): CompleteSurveyScreenersResponse? {
        val result = callFunction("android-functions-completeSurveyScreeners", payload).getOrNull()
        (result as? Map<*, *>)?.let { resultMap ->
            val jsonObject = JSONObject(resultMap)

            try {
                // The whole reply object is parsed as one survey. When parseSurvey returns null,
                // the let does not run and the method falls through to null.
                val survey = AppHelpers.parseSurvey(jsonObject)
                survey?.let {
                    return CompleteSurveyScreenersResponse(survey = it)
                }
            } catch (e: Exception) {
                println("\u203c\ufe0f\u203c\ufe0fError parsing CompleteSurveyScreenersResponse: ${e.message}")
            }
        }
        return null
    }
    //endregion

    //region "exitSurvey"
    suspend fun exitSurvey(payload: ExitSurveyPayload): ExitSurveyResponse? {
        val result = callFunction("android-functions-exitSurvey", payload).getOrNull()
        (result as? Map<*, *>)?.let { resultMap ->
            val jsonObject = JSONObject(resultMap)

            try {
                // Any Map result becomes an empty ExitSurveyResponse. A non-Map result or a failed
                // call gives null.
                return ExitSurveyResponse()
            } catch (e: Exception) {
                println("\u203c\ufe0f\u203c\ufe0fError parsing ExitSurveyResponse: ${e.message}")
            }
        }
        return null
    }
    //endregion

    //region "sendMagicLink"
    suspend fun sendMagicLink(payload: SendMagicLinkPayload): SendMagicLinkResponse? {
        val result = callFunction("android-functions-sendMagicLink", payload).getOrNull()
        (result as? Map<*, *>)?.let { resultMap ->
            val jsonObject = JSONObject(resultMap)
            try {
                // optString without a fallback gives "" for a missing key, and optBoolean gives
                // false. A reply missing all three keys still builds a response.
                val email = jsonObject.optString("email")
                val responseText = jsonObject.optString("responseText")
                val success = jsonObject.optBoolean("success")
                return SendMagicLinkResponse(
                    email = email,
                    responseText = responseText,
                    success = success
                )
            } catch (e: Exception) {
                println("\u203c\ufe0f\u203c\ufe0fError parsing SendMagicLinkResponse: ${e.message}")
            }
        }
        return null
    }
    //endregion

    //region "completeDailyPoll"
    suspend fun completeDailyPoll(payload: CompleteDailyPollPayload): CompleteDailyPollResponse? {
        val result = callFunction("android-functions-completeDailyPoll", payload).getOrNull()
        (result as? Boolean)?.let { boolResult ->
            return if (boolResult) CompleteDailyPollResponse() else null
        }
        return null
    }
    //endregion

}
