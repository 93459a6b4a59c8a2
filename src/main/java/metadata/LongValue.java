/*
 * Flag value holding a long; asString gives its decimal text, getValue returns a Long, and every
 * instance shares one FeatureInfo.
 */
package metadata;

import analytics.Dispatcher;

import stability.StabilityLevel;

import version.Version;

public final class LongValue extends FlagValue {
    public static final Dispatcher FACTORY = new Dispatcher(26, (byte) 0);
    /**
     * Equal by equals to LongValueV2.INFO, since both hold V_1, null and STABLE. It is still a
     * different object, so identity matching in QueryComparator tells the two apart.
     */
    public static final FeatureInfo INFO = new FeatureInfo(Version.V_1, null, StabilityLevel.STABLE);
    public final long value;

    public LongValue(long value) {
        this.value = value;
    }

    @Override // metadata.FlagValue
    public String asString() {
        return String.valueOf(this.value);
    }

    @Override // metadata.FlagValue
    public FeatureInfo getInfo() {
        return INFO;
    }

    @Override // metadata.FlagValue
    public Object getValue() {
        return Long.valueOf(this.value);
    }
}
