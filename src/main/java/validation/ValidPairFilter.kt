/*
 * Takes a list of two pairs and checks the String first component of each with m_2.r0. When both
 * pass, it returns the second pair's number as Int; otherwise it returns null.
 */
package validation

import sh.m_2

object ValidPairFilter : (Any?) -> Int? {
    override fun invoke(pairs: Any?): Int? {
        val inner = pairs as List<*>
        val phone = inner[0] as Pair<*, *>
        val code = inner[1] as Pair<*, *>
        val digits = phone.first as String
        val prefix = code.first as String
        // toInt truncates, so 3.9 becomes 3.
        val value = (code.second as Number).toInt()
        return if (m_2.r0(digits) && m_2.r0(prefix)) {
            value
        } else {
            null
        }
    }
}
