/*
 * Pairs a daily poll id with the response text in a serializable Request.
 */
package com.priralio.android.models.request

import java.io.Serializable

class SubmitDailyPollResponseRequest(val dailyPollId: String, val responseText: String) : Serializable, Request
