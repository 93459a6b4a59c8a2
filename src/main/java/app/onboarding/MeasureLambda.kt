/*
 * Builds a three-argument function that adds fixed amounts to a width and a height. It constrains
 * both with the captured offset and passes them to source's b.w.
 */
package app.onboarding

import kotlin.jvm.internal.Lambda

import util.AppUtils

class MeasureLambda(val source: y.v_2, val offset: Long, val scaleX: Int, val scaleY: Int, val kind: Int) :
    Lambda<Any?>(3), (Any?, Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(width: Any?, height: Any?, placement: Any?): Any {
        return measureAt(width as Int, height as Int, placement as (Any?) -> Any?)
    }

    /**
     * Both kind branches compute the same result. With v 100 and scaleX 16, the value 116 goes to
     * constrainWidth, and b.w also receives an empty map and the passed lambda.
     */
    fun measureAt(v: Int, h: Int, noOpOnLayout: (Any?) -> Any?): q1.l0_2 {
        when (kind) {
            0 -> {
                val si = AppUtils.constrainWidth(v + scaleX, offset)
                val sj = AppUtils.constrainHeight(h + scaleY, offset)
                return (source as y.w_2).b.w(si, sj,
                    emptyMap(), noOpOnLayout)
            }
            else -> {
                val si = AppUtils.constrainWidth(v + scaleX, offset)
                val sj = AppUtils.constrainHeight(h + scaleY, offset)
                return (source as y.w_2).b.w(si, sj,
                    emptyMap(), noOpOnLayout)
            }
        }
    }
}
