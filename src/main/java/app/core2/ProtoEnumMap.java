package app.core2;

import com.google.protobuf.u6_2;
import com.google.protobuf.v6_2;
import com.google.protobuf.z6_2;

import app.privonor.gateway.a0_2;
import app.privonor.gateway.b2_2;
import app.privonor.gateway.g0_2;
import app.privonor.gateway.m_2;
import app.privonor.gateway.o0_2;
import app.privonor.gateway.s0_2;
import app.privonor.gateway.u0_2;

/**
 * One class serves several enum tables, and value picks the table in both methods.
 * findValueByNumber returns null for an unknown number, while convert substitutes UNRECOGNIZED.
 */
public final class ProtoEnumMap implements v6_2, z6_2 {
    public final int value;

    public ProtoEnumMap(int i) {
        this.value = i;
    }

    @Override
    public final u6_2 findValueByNumber(int i) {
        // Selectors 11, 15, 17, 19 and 22 have their own tables. Any other value, 20 included,
        // falls through to the operative event types.
        int r0 = this.value;
        if (r0 == 11) {
            if (i == 0) {
                return m_2.AD_REQUEST_TYPE_UNSPECIFIED;
            } else {
                // Numbers are not in name order here: 1 maps to FULLSCREEN and 2 to BANNER.
                if (i != 1) {
                    if (i != 2) {
                        return null;
                    }
                    return m_2.AD_REQUEST_TYPE_BANNER;
                }
                return m_2.AD_REQUEST_TYPE_FULLSCREEN;
            }
        } else if (r0 == 15) {
            switch (i) {
                case 0: {
                    return a0_2.PLATFORM_UNSPECIFIED;
                }
                case 1: {
                    return a0_2.PLATFORM_ANDROID;
                }
                case 2: {
                    return a0_2.PLATFORM_IOS;
                }
                default: {
                    return null;
                }
            }
        } else if (r0 == 17) {
            switch (i) {
                case 0: {
                    return g0_2.DEVELOPER_CONSENT_TYPE_UNSPECIFIED;
                }
                case 1: {
                    return g0_2.DEVELOPER_CONSENT_TYPE_CUSTOM;
                }
                case 2: {
                    return g0_2.DEVELOPER_CONSENT_TYPE_NON_BEHAVIORAL;
                }
                case 3: {
                    return g0_2.DEVELOPER_CONSENT_TYPE_PIPL_CONSENT;
                }
                case 4: {
                    return g0_2.DEVELOPER_CONSENT_TYPE_PRIVACY_CONSENT;
                }
                case 5: {
                    return g0_2.DEVELOPER_CONSENT_TYPE_GDPR_CONSENT;
                }
                case 6: {
                    return g0_2.DEVELOPER_CONSENT_TYPE_USER_OVER_AGE_LIMIT;
                }
                default: {
                    return null;
                }
            }
        } else if (r0 == 19) {
            // This uses the same o0_2.a lookup as convert does for every selector except 20.
            return o0_2.a(i);
        } else if (r0 == 22) {
            switch (i) {
                case 0: {
                    return u0_2.CONNECTION_TYPE_UNSPECIFIED;
                }
                case 1: {
                    return u0_2.CONNECTION_TYPE_WIFI;
                }
                case 2: {
                    return u0_2.CONNECTION_TYPE_CELLULAR;
                }
                default: {
                    return null;
                }
            }
        }
        // Every other selector maps operative event types.
        switch (i) {
            case 0: {
                return b2_2.OPERATIVE_EVENT_TYPE_UNSPECIFIED;
            }
            case 1: {
                return b2_2.OPERATIVE_EVENT_TYPE_SPECIFIED_BY_AD_PLAYER;
            }
            case 2: {
                return b2_2.OPERATIVE_EVENT_TYPE_LOAD_ERROR;
            }
            case 3: {
                return b2_2.OPERATIVE_EVENT_TYPE_SHOW_ERROR;
            }
            default: {
                return null;
            }
        }
    }

    @Override
    public final Object convert(Object obj) {
        int r0 = this.value;
        // Every selector except 20 converts through o0_2. Selector 20 knows only 0 and 1, and any
        // other number gives UNRECOGNIZED.
        if (r0 != 20) {
            o0_2 mapped = o0_2.a((Integer) obj);
            return mapped == null ? o0_2.UNRECOGNIZED : mapped;
        } else {
            // Unboxing throws NullPointerException on null and ClassCastException on a
            // non-Integer.
            int intValue = ((Integer) obj).intValue();
            s0_2 tagType = null;
            if (intValue != 0) {
                if (intValue == 1) {
                    tagType = s0_2.DIAGNOSTIC_TAG_TYPE_CUSTOM;
                }
            } else {
                tagType = s0_2.DIAGNOSTIC_TAG_TYPE_UNSPECIFIED;
            }
            return tagType != null ? tagType : s0_2.UNRECOGNIZED;
        }
    }

    /**
     * This throws instead of returning null while MixpanelTracker.INSTANCE is unset, so callers
     * need no null check.
     */
    public static MixpanelTracker getSharedOptions() {
        MixpanelTracker sharedInstance = MixpanelTracker.INSTANCE;
        if (sharedInstance == null) {
            throw new IllegalStateException("Shared instance has not been initialized.");
        }
        return sharedInstance;
    }

    /**
     * This throws instead of returning null while the shared SharedPreferencesHelper is unset, so
     * callers need no null check.
     */
    public static SharedPreferencesHelper getSharedConsent() {
        SharedPreferencesHelper sharedInstance = SharedPreferencesHelper.sharedInstance;
        if (sharedInstance == null) {
            throw new IllegalStateException("Shared instance has not been initialized.");
        }
        return sharedInstance;
    }
}
