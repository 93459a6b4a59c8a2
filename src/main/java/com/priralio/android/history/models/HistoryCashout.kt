/*
 * Builds a cashout history entry from JSON. The email and currentEarningsString fields are
 * required, and a missing completedTimestamp becomes 0. The cashoutOption value is rebuilt as a
 * JSONObject from its string form before it is parsed.
 */
package com.priralio.android.history.models

import com.priralio.android.cashout.models.CashoutOption

import org.json.JSONException
import org.json.JSONObject

data class HistoryCashout(
  val email: String,
  val currentEarningsString: String,
  val completedTimestamp: Int,
  val cashoutOption: CashoutOption,
) {
  companion object {
    @Throws(JSONException::class)
    fun create(json: JSONObject): HistoryCashout {
      return HistoryCashout(
        json.getString("email"),
        json.getString("currentEarningsString"),
        json.optInt("completedTimestamp", 0),
        CashoutOption.create(JSONObject(json["cashoutOption"].toString())),
      )
    }
  }
}
