/*
 * Validated range of two long size values read through DensityUtils, with a step fixed to
 * defaultStep. The constructor rejects a min that is not below max and a step that is not
 * positive. The class gives field-wise equality, a 31-based hash and a readable toString.
 */
package app.theme;

import app.callbacks.HashUtils;

import utils.ArrayUtilsKt;

import ui.density.DensityUtils;
import ui.density.DensityValue;

public final class FontSizeRange {

    /**
     * Every instance uses this step, built by ArrayUtilsKt.unitOf(1); the constructor takes no
     * step argument.
     */
    public static final long defaultStep = ArrayUtilsKt.unitOf(1);

    public FontSizeRange(long min, long max) {
        this.min = min;
        // Fields are set before the checks so that the error messages, which embed toString, show
        // the rejected values.
        this.max = max;
        this.step = defaultStep;
        ArrayUtilsKt.checkComparable(min, max);
        // Float.compare returns 0 or more when min equals or exceeds max, so min 12 with max 12
        // throws; a NaN min also throws, since Float.compare orders NaN above every other value.
        if (Float.compare(DensityUtils.getValue(min), DensityUtils.getValue(max)) >= 0) {
            throw new IllegalArgumentException(("min should be less than max, " + this).toString());
        }
        // Written as !(step > 0) so that a NaN step is rejected as well as a zero or negative one.
        if (!(DensityUtils.getValue(this.step) > 0.0f)) {
            throw new IllegalArgumentException(("step should be greater than 0, " + this).toString());
        }
    }

    public final long min;
    public final long max;
    public final long step;

    // public methods

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FontSizeRange)) return false;
        FontSizeRange fontSizeRange = (FontSizeRange) o;
        if (!DensityUtils.areEqual(this.min, fontSizeRange.min)) return false;
        if (!DensityUtils.areEqual(this.max, fontSizeRange.max)) return false;
        if (!DensityUtils.areEqual(this.step, fontSizeRange.step)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        DensityValue[] values = DensityUtils.values;
        int result = Long.hashCode(this.min) * 31;
        result = HashUtils.mixHash(this.max, result, 31);
        return Long.hashCode(this.step) + result;
    }

    @Override
    public String toString() {
        return "FontSizeRange(" +
                "min=" + DensityUtils.format(this.min) + ", " +
                "max=" + DensityUtils.format(this.max) + ", " +
                "step=" + DensityUtils.format(this.step) + ")";
    }

}
