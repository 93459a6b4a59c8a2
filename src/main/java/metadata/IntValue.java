/*
 * Flag value holding an int; asString gives its decimal text, getValue returns an Integer, and
 * every instance shares one FeatureInfo: V_2, no removal, STABLE.
 */
package metadata;

import stability.StabilityLevel;

import version.Version;

public final class IntValue extends FlagValue {
    public static final androidx.work.s_2 FACTORY = new androidx.work.s_2(10, (byte) 0);
    public static final FeatureInfo INFO = new FeatureInfo(Version.V_2, null, StabilityLevel.STABLE);
    public final int value;

    public IntValue(int value) {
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
        return Integer.valueOf(this.value);
    }
}
