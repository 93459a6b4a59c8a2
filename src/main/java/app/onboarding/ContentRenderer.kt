/*
 * Wraps one call to kotlin.jvm.internal.j_2.h in a two-argument function. The constructor captures
 * all of its arguments, and invoke forwards them together with the composer it is passed.
 */
package app.onboarding

import kotlin.jvm.internal.Lambda

import l0.n_2
import l0.t_2

import t.z0_2

import ui.rowcolumn.r0_2

class ContentRenderer(
    val modifier: x0.o_2,
    val state: x.i0_2,
    val shape: r0_2,
    val enabled: Boolean,
    val readOnly: Boolean,
    val textStyle: z0_2,
    val singleLine: Boolean,
    val minLines: Int,
    val interactionSource: x0.b_2,
    val colors: w.g_2,
    val contentPadding: x0.c_2,
    val decorationBox: w.e_2,
    val onValueChange: (Any?) -> Any?,
    val maxLines: Int,
    val visualTransformationMode: Int,
    val flags: Int
) : Lambda<Any?>(2),
    (Any?, Any?) -> Any? {
    /**
     * The second argument is ignored. maxLines is combined with 1 by bitwise or before t_2.m, so 4
     * becomes 5 and an odd value stays the same.
     */
    override fun invoke(composer: Any?, changed: Any?): Any {
        val currentComposer = composer as n_2
        kotlin.jvm.internal.j_2.h(
            modifier,
            state,
            shape,
            enabled,
            readOnly,
            textStyle,
            singleLine,
            minLines,
            interactionSource,
            colors,
            contentPadding,
            decorationBox,
            onValueChange,
            currentComposer,
            t_2.m(maxLines or 1),
            t_2.m(visualTransformationMode),
            flags
        )
        return Unit
    }
}
