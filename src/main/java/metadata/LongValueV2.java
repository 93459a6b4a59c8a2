/*
 * Flag value holding a long, like LongValue; it has its own shared FeatureInfo object and its own
 * FACTORY, with argument 27.
 */
package metadata;

import stability.StabilityLevel;

import version.Version;

public final class LongValueV2 extends FlagValue {
    public static final androidx.work.s_2 FACTORY = new androidx.work.s_2(27, (byte) 0);
    public static final FeatureInfo INFO = new FeatureInfo(Version.V_1, null, StabilityLevel.STABLE);
    public final long value;

    public LongValueV2(long value) {
        this.value = value;
    }

    @Override
    public String asString() {
        return String.valueOf(this.value);
    }

    @Override
    public FeatureInfo getInfo() {
        return INFO;
    }

    @Override
    public Object getValue() {
        return Long.valueOf(this.value);
    }
}
