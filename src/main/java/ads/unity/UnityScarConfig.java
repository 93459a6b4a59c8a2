/*
 * Holds one string built from the "UnityScar" prefix and an ad unit id.
 */
package ads.unity;

import metadata.Helpers;

public final class UnityScarConfig {
    public final String value;

    public UnityScarConfig(String adUnitId) {
        this.value = Helpers.concat("UnityScar", adUnitId);
    }
}
