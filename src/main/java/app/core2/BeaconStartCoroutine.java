package app.core2;

import android.content.Context;
import android.os.Build;

import androidx.activity.ComponentActivity;

import com.google.android.gms.common.GoogleApiAvailability;
import com.nortafen.UserLanguage;
import com.nortafen.m2m.M2MBeaconMonitor;
import com.nortafen.m2m.internal.M2MServiceUtil;
import com.nortafen.m2m.internal.State;
import com.nortafen.m2m.internal.data.M2MError;
import com.nortafen.m2m.internal.data.M2MSvcConfig;
import com.nortafen.m2m.internal.log.Log;
import com.nortafen.m2m.internal.log.LogI;
import com.nortafen.m2m.internal.preferences.PermissionsChange;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * The body runs to completion in one call. Every path returns the same value.
 */
public final class BeaconStartCoroutine extends ch.i_2 implements jh.e_2 {
    public final ComponentActivity activity;

    public BeaconStartCoroutine(ComponentActivity activity, ah.e_2 continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final ah.e_2 create(Object value, ah.e_2 continuation) {
        return new BeaconStartCoroutine(activity, continuation);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((BeaconStartCoroutine) this.create((uh.e0_2) value, (ah.e_2) completion)).invokeSuspend(wg.w_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object bleResult;
        bh.a_2 coroutineSingletons = bh.a_2.COROUTINE_SUSPENDED;
        oi.b_2.l2(result);
        // The config refresh runs only on API 26 and above. Older devices go straight to the start
        // check.
        if (Build.VERSION.SDK_INT >= 26) {
            M2MSvcConfig instance = M2MSvcConfig.s(M2MBeaconMonitor.c());
            instance.X();
            instance.a(M2MBeaconMonitor.c());
        }
        Context applicationContext = activity.getApplicationContext();
        int wasStopped = 0;

        String LOG_TAG = "M2MBEACONMONITOR";
        // Everything below runs only when this check returns true. Otherwise the call does
        // nothing.
        if (M2MBeaconMonitor.b(applicationContext)) {
            System.out.println("Starting M2MBeaconMonitor");

            State.j().e.register(null);
            com.nortafen.m2m.internal.log.Log.a(LOG_TAG, "START M2M SERVICE");

            // b is set true only at the end of a full start. After that, later runs just forward
            // onStartM2MService instead of repeating the setup.
            if (M2MBeaconMonitor.b) {
                State.j().e.onStartM2MService();
            } else if (M2MBeaconMonitor.a()) {
                com.nortafen.m2m.internal.log.Log.a(LOG_TAG, "PASSED PERMISSION");
                Context serviceContext = M2MBeaconMonitor.c();
                M2MSvcConfig config = M2MSvcConfig.s(serviceContext);

                // This only logs. A missing notification channel id does not stop the start.
                if (serviceContext.getApplicationInfo().targetSdkVersion >= 26
                        && config.m() == null) {
                    Log.e.i("inmarket.M2MServiceUtil",
                            "M2MBeaconMonitor.setNotificationChannelId() must be called when targeting Android O and greater, in order to receive notifications on Android O devices");
                }

                Context publisherContext = M2MBeaconMonitor.c();
                String appUuid = M2MSvcConfig.s(publisherContext).e();
                // Null, blank or non-UUID values throw here. That aborts the start before the
                // setup below. The pattern needs groups of 8-4-4-4-12 hex digits, in either case.
                if (appUuid == null || appUuid.trim().length() <= 0
                        || !Pattern.matches(
                        "[a-fA-F0-9]{8}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{12}",
                        appUuid)) {
                    throw new RuntimeException(
                            d0.a0_2.p(appUuid, ": Application UUID is invalid."));
                }

                M2MSvcConfig svcConfig = M2MSvcConfig.s(publisherContext);
                LogI logI = com.nortafen.m2m.internal.log.Log.e;
                logI.d("inmarket.M2M", "Start Service with Application Uuid " + appUuid);

                // A previously stopped service sets wasStopped. That forces the M2MServiceUtil.f
                // call below even when the language is unchanged.
                if (svcConfig.u()) {
                    logI.d("inmarket.M2M", "Reset Stopped Flag. Publisher Init soon.");
                    wasStopped = 1;
                }

                svcConfig.g0(false);
                svcConfig.G();
                svcConfig.a(M2MBeaconMonitor.c());

                State state = State.j();
                state.a = publisherContext.getApplicationContext().getApplicationContext();
                M2MServiceUtil.d();

                GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
                int playServicesResult = availability.isGooglePlayServicesAvailable(publisherContext);
                // 0 means available. Any other code is reported as error -2, but the start
                // continues.
                if (playServicesResult != 0) {
                    Log.f("inmarket.M2MServiceUtil",
                            "inMarket Mobile-to-Mortar unable to start any geofencing services because Google Play Services is not available.  Reason: \""
                                    + availability.getErrorString(playServicesResult)
                                    + "\"");
                    M2MError playError = new M2MError(-2, "GOOGLE PLAY SERVICES UNAVAILABLE");
                    logI.d("inmarket.M2M", "Error:" + playError.a().toString());
                    State.j().e.onError(playError.a());
                }

                // An exception while querying the feature counts as "not available".
                try {
                    Boolean bleSupported = publisherContext.getPackageManager()
                            .hasSystemFeature("android.hardware.bluetooth_le");
                    bleResult = bleSupported;
                } catch (Exception e) {
                    bleResult = e;
                }

                // This is an identity comparison. An autoboxed true is Boolean.TRUE, so only a
                // true result passes. A false result or a caught exception reports error -3, and
                // the start continues.
                if (bleResult != Boolean.TRUE) {
                    com.nortafen.m2m.internal.log.Log.b("inmarket.M2MServiceUtil",
                            "inMarket Mobile-to-Mortar unable to start any iBeacon monitoring services because BluetoothLE is unavailable");
                    M2MError bleError = new M2MError(-3, "BLE is Unavailable");
                    com.nortafen.m2m.internal.log.Log.e.d("inmarket.M2M",
                            "Error:" + bleError.a().toString());
                    State.j().e.onError(bleError.a());
                }

                // Both branches schedule the same task type. Only its second argument differs: 0
                // when h returns true, 1 otherwise.
                if (State.j().h(publisherContext)) {
                    PermissionsChange.Companion companion = PermissionsChange.a;
                    com.nortafen.m2m.internal.c_2 task = new com.nortafen.m2m.internal.c_2(publisherContext, 0);
                    companion.getClass();
                    PermissionsChange.Companion.b(publisherContext, task);
                } else {
                    PermissionsChange.Companion companion = PermissionsChange.a;
                    com.nortafen.m2m.internal.c_2 task = new com.nortafen.m2m.internal.c_2(publisherContext, 1);
                    companion.getClass();
                    PermissionsChange.Companion.b(publisherContext, task);
                }

                UserLanguage.a.getClass();
                UserLanguage.a();

                // Without a prior stop, f runs only when the stored language differs from the
                // device locale tag. storedLanguage is read before UserLanguage.b() is called.
                if (wasStopped == 0) {
                    String storedLanguage = UserLanguage.b;
                    String deviceLanguage = Locale.getDefault().toLanguageTag();
                    boolean changed = !sh.m_2.k0(storedLanguage, deviceLanguage, false);
                    UserLanguage.b();
                    if (changed) {
                        State.j().getClass();
                        M2MServiceUtil.f(publisherContext, null, null);
                    }
                } else {
                    State.j().getClass();
                    M2MServiceUtil.f(publisherContext, null, null);
                }

                // This is set last, so a throw anywhere above leaves it false. The next run then
                // repeats the full setup.
                M2MBeaconMonitor.b = true;
            }
        }

        return wg.w_2.a;
    }
}
