/*
 * One answer option of a poll, with its percentage and selected flag, exported as a map through
 * JsonConvertible.
 */
package app.model2

import app.core2.JsonConvertible

data class DailyPollResponseOption(var text: String = "", var percentage: Int = 0, var isSelected: Boolean = false): JsonConvertible {

    override fun toJson(): MutableMap<String, Any> {
        return mutableMapOf(
            "text" to text,
            "percentage" to percentage,
            "isSelected" to isSelected)
    }
}
