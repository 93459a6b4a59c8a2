/*
 * Flag value holding a boolean; asString gives "true" or "false", getValue returns a Boolean, and
 * every instance reports one shared FeatureInfo.
 */
package metadata;

import analytics.Dispatcher;

import stability.StabilityLevel;

import version.Version;

public final class BooleanValue extends FlagValue {
    public static final Dispatcher FACTORY = new Dispatcher(17, (byte) 0);
    /**
     * One object is shared by all instances. QueryComparator matches infos with ==, so a new but
     * equal FeatureInfo would not match.
     */
    public static final FeatureInfo INFO = new FeatureInfo(Version.V_1, null, StabilityLevel.OPTIMAL);
    public final boolean value;

    public BooleanValue(boolean value) {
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
        return Boolean.valueOf(this.value);
    }
}
