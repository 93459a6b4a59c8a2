/*
 * Value object describing which version added a feature, which version removed it, and how stable
 * it is. removedInVersion may be null; equality compares each field by identity, and the hash
 * mixes all three.
 */
package metadata;

import stability.StabilityLevel;

import version.Version;

public final class FeatureInfo {
    public final Version addedInVersion;
    /**
     * Null means no removal version; hashCode counts it as 0.
     */
    public final Version removedInVersion;
    public final StabilityLevel stabilityLevel;

    public FeatureInfo(Version addedInVersion, Version removedInVersion, StabilityLevel stabilityLevel) {
        this.addedInVersion = addedInVersion;
        this.removedInVersion = removedInVersion;
        this.stabilityLevel = stabilityLevel;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FeatureInfo)) {
            return false;
        }
        FeatureInfo featureInfo = (FeatureInfo) obj;
        // Uses == on each field, so two infos are equal only when they hold the very same Version
        // and StabilityLevel objects.
        return this.addedInVersion == featureInfo.addedInVersion && this.removedInVersion == featureInfo.removedInVersion && this.stabilityLevel == featureInfo.stabilityLevel;
    }

    @Override
    public int hashCode() {
        // Uses the usual multiply-by-31 mix in the order added, removed, stability. For example,
        // hashes 1, null and 2 give 2 + (1*31 + 0)*31 = 963. A null addedInVersion or
        // stabilityLevel throws NullPointerException.
        int hashCode = this.addedInVersion.hashCode() * 31;
        Version version = this.removedInVersion;
        return this.stabilityLevel.hashCode() + ((hashCode + (version == null ? 0 : version.hashCode())) * 31);
    }

    @Override
    public String toString() {
        return "Info(addedInVersion=" + this.addedInVersion + ", removedInVersion=" + this.removedInVersion + ", stabilityLevel=" + this.stabilityLevel + ')';
    }
}
