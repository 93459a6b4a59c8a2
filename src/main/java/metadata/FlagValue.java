/*
 * Base type for typed flag values; each subclass must supply a string form, its boxed value and
 * its FeatureInfo.
 */
package metadata;

public abstract class FlagValue {
    public abstract String asString();

    public abstract FeatureInfo getInfo();

    public abstract Object getValue();
}
