/*
 * Looks up the device's advertising ID for a DeviceInfo2 owner and stores it in owner.sdkState.
 * create binds a fresh instance to the same owner, and invoke runs that instance. invokeSuspend
 * does the blocking lookup from start to finish and returns wg.w_2.a on both the success path and
 * the exception path.
 */
package app.core2;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public final class AdIdFetchCoroutine extends ch.i_2 implements jh.e_2 {
    public final DeviceInfo2 owner;

    public AdIdFetchCoroutine(DeviceInfo2 owner, ah.e_2 continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final ah.e_2 create(Object value, ah.e_2 continuation) {
        return new AdIdFetchCoroutine(owner, continuation);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((AdIdFetchCoroutine) this.create((uh.e0_2) value, (ah.e_2) completion)).invokeSuspend(wg.w_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        bh.a_2 coroutineSingletons = bh.a_2.COROUTINE_SUSPENDED;
        oi.b_2.l2(result);

        DeviceInfo2 metrics = owner;
        try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(metrics.context);
            String googleAdId = adInfo.getId();
            // A null ID and any Exception from the lookup both leave sdkState as "NOT_SET", so
            // readers see one placeholder for either outcome.
            if (googleAdId == null) {
                googleAdId = "NOT_SET";
            }
            String resolvedId = googleAdId;
            metrics.getClass();
            metrics.sdkState = resolvedId;

            // The resolved ID is printed to standard output only on success.
            String message = "The googleAdvertisingId is " + metrics.sdkState;
            System.out.println(message);
        } catch (Exception e) {
            metrics.getClass();
            metrics.sdkState = "NOT_SET";
        }

        return wg.w_2.a;
    }
}
