/*
 * Pairs a density and a font scale with a converter and exposes them through b_2: e and g0 return
 * the stored values, while m and r route through the converter.
 */
package ui.density

import ui.density.b_2
import ui.density.n_2
import ui.density.o_2
import n2.a_2
import tb.u0_2

data class DensityWithConverter(
    val density: Float,
    val fontScale: Float,
    val converter: a_2
) : b_2 {
    override fun e(): Float {
        return density
    }

    override fun g0(): Float {
        return fontScale
    }

    // 4294967296L is the Sp unit type.
    override fun m(value: Float): Long {
        return u0_2.F1(4294967296L, converter.a(value))
    }

    override fun r(l: Long): Float {
        check(o_2.a(n_2.b(l), 4294967296L)) { "Only Sp can convert to Px".toString() }
        return converter.b(n_2.c(l))
    }
}
