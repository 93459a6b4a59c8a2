/*
 * Builds a SCAR signal-collection adapter for a listener. It pairs a delegate store, kept in
 * delegate, with a collector that is stored in the superclass field a.
 */
package app.ads.unity;

import androidx.lifecycle.i0_2;

import com.unity3d.scar.adapter.common.c_2;
import com.unity3d.scar.adapter.common.h_2;

import ads.unity.AlternateSignalStore;
import ads.unity.DefaultSignalCollector;
import ads.unity.SignalCollector;
import ads.unity.SignalStore;
import ads.unity.UnityScarConfig;

public final class ScarAdapter extends h_2 {
    public final int type;
    public final Object delegate;

    public ScarAdapter(c_2 listener, String gameId, int type) {
        super(listener);
        this.type = type;
        // Only type 2 takes the AlternateSignalStore branch with collector mode 1. Every other
        // value, 0 and 1 included, gets a SignalStore with mode 0, and both branches wrap gameId
        // in a UnityScarConfig.
        if (type != 2) {
            UnityScarConfig scarConfig = new UnityScarConfig(gameId);
            SignalStore scarAdapterHandler = new SignalStore();
            scarAdapterHandler.config = scarConfig;
            this.delegate = scarAdapterHandler;
            this.a = new SignalCollector(scarAdapterHandler, 0);
        } else {
            UnityScarConfig scarConfig = new UnityScarConfig(gameId);
            AlternateSignalStore handler = new AlternateSignalStore();
            handler.config = scarConfig;
            this.delegate = handler;
            this.a = new SignalCollector(handler, 1);
        }
    }

    public ScarAdapter(c_2 listener) {
        super(listener);
        // Type 0 set here does not mean the same wiring as passing 0 to the other constructor, so
        // type alone cannot tell the two apart.
        this.type = 0;
        this.delegate = new i0_2(1);
        DefaultSignalCollector interstitial = new DefaultSignalCollector();
        interstitial.source = (i0_2) this.delegate;
        this.a = interstitial;
    }
}
