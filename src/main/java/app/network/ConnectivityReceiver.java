/*
 * Reacts to broadcasts by reading a string from the context and handing it to the injected
 * strategy's callbacks.
 */
package app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ironsource.n2_2;
import com.ironsource.sdk.service.Connectivity.BroadcastReceiverStrategy;

import org.json.JSONObject;

public final class ConnectivityReceiver extends BroadcastReceiver {
    public final BroadcastReceiverStrategy strategy;

    public ConnectivityReceiver(BroadcastReceiverStrategy broadcastReceiverStrategy) {
        this.strategy = broadcastReceiverStrategy;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The result is compared with equals on a literal below, so a null return would throw
        // here.
        String networkType = n2_2.b(context);
        // On "none" only the no-argument callback runs and the method returns early; any other
        // value goes to the two-argument callback with a new empty JSONObject.
        if (networkType.equals("none")) {
            strategy.a.a();
            return;
        }
        strategy.a.a(networkType, new JSONObject());
    }
}
