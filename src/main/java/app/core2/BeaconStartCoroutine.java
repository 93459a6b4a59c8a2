/*
 * Hands the application context to M2MBeaconMonitor and, if it is accepted, refreshes the stored
 * service config and registers with the shared State listener. A repeat run only forwards
 * onStartM2MService. A first run with location permissions validates the application UUID, clears
 * the persisted stopped flag and reports missing Play Services or BLE as M2MError details through
 * the listener. It then schedules a ForegroundTask through PermissionsChange and calls
 * M2MServiceUtil.register after a prior stop or a locale change. State, M2MSvcConfig and
 * UserLanguage are shared instances that are read and written along the way.
 */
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
import com.nortafen.m2m.internal.ForegroundTask;
import com.nortafen.m2m.internal.preferences.PermissionsChange;

import java.util.Locale;
import java.util.regex.Pattern;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Starts the embedded location SDK for the app, as a coroutine body (suspend CoroutineScope.() -> Unit).
 * The body runs to completion in one call. Every path returns the same value.
 */
public final class BeaconStartCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Only its application context is read, once, at the start of invokeSuspend.
     */
    public final ComponentActivity activity;

    public BeaconStartCoroutine(ComponentActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The value argument is ignored; a fresh instance is built for the same activity.
        return new BeaconStartCoroutine(activity, continuation);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // The casts run before any work, so a value that is not a CoroutineScope, or a completion
        // that is not a Continuation, fails with ClassCastException; the fresh instance from
        // create then does the work.
        return ((BeaconStartCoroutine) this.create((CoroutineScope) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Holds either the autoboxed result of hasSystemFeature or the caught exception.
        // Autoboxing yields the canonical Boolean.TRUE, so the identity test at the BLE check
        // passes only for a real true.
        Object bleResult;
        Object coroutineSingletons = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows if the incoming result carries a failure; otherwise the result is not used.
        ResultKt.throwOnFailure(result);
        Context applicationContext = activity.getApplicationContext();
        int wasStopped = 0;

        String LOG_TAG = "M2MBEACONMONITOR";
        // When setContext returns false nothing else runs and the body returns at once.
        if (M2MBeaconMonitor.setContext(applicationContext)) {
            // The config refresh runs only on API 26 and above. Older devices go straight to the
            // start.
            if (Build.VERSION.SDK_INT >= 26) {
                M2MSvcConfig instance = M2MSvcConfig.getInstance(M2MBeaconMonitor.getContext());
                // The loaded config is saved straight back, before any field is changed here.
                instance.load(M2MBeaconMonitor.getContext());
                instance.save(M2MBeaconMonitor.getContext());
            }
            System.out.println("Starting M2MBeaconMonitor");

            State.getInstance().listener.register(null);
            com.nortafen.m2m.internal.log.Log.d(LOG_TAG, "START M2M SERVICE");

            // started is set true only at the end of a full start. After that, later runs just
            // forward onStartM2MService instead of repeating the setup.
            if (M2MBeaconMonitor.started) {
                State.getInstance().listener.onStartM2MService();
            } else if (M2MBeaconMonitor.hasLocationPermissions()) {
                com.nortafen.m2m.internal.log.Log.d(LOG_TAG, "PASSED PERMISSION");
                Context serviceContext = M2MBeaconMonitor.getContext();
                M2MSvcConfig config = M2MSvcConfig.getInstance(serviceContext);

                // This only logs; the start continues without a channel ID.
                if (serviceContext.getApplicationInfo().targetSdkVersion >= 26
                        && config.getNotificationChannelId() == null) {
                    Log.e.info("inmarket.M2MServiceUtil",
                            "M2MBeaconMonitor.setNotificationChannelId() must be called when targeting Android O and greater, in order to receive notifications on Android O devices");
                }

                Context publisherContext = M2MBeaconMonitor.getContext();
                String appUuid = M2MSvcConfig.getInstance(publisherContext).getApplicationUuid();
                // Pattern.matches needs the whole string to match, while the blank test trims. So
                // " 123e4567-e89b-12d3-a456-426614174000 " passes the blank test but fails the
                // pattern because of its spaces. The throw leaves the stopped flag and started
                // untouched, so the next run repeats the full start.
                if (appUuid == null || appUuid.trim().length() <= 0
                        || !Pattern.matches(
                        "[a-fA-F0-9]{8}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{12}",
                        appUuid)) {
                    throw new RuntimeException(
                            appUuid + ": Application UUID is invalid.");
                }

                M2MSvcConfig svcConfig = M2MSvcConfig.getInstance(publisherContext);
                LogI logI = com.nortafen.m2m.internal.log.Log.e;
                logI.debug("inmarket.M2M", "Start Service with Application Uuid " + appUuid);

                // A previously stopped service sets wasStopped. That forces the
                // M2MServiceUtil.register call below even when the language is unchanged.
                if (svcConfig.isStopped()) {
                    logI.debug("inmarket.M2M", "Reset Stopped Flag. Publisher Init soon.");
                    wasStopped = 1;
                }

                // The stopped flag is cleared and saved before the Play Services and BLE checks,
                // so it stays cleared even when they report errors.
                svcConfig.setStopped(false);
                svcConfig.save(M2MBeaconMonitor.getContext());

                State state = State.getInstance();
                // State.context is set before refreshState and the checks below run.
                state.context = publisherContext.getApplicationContext().getApplicationContext();
                M2MServiceUtil.refreshState();

                GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
                int playServicesResult = availability.isGooglePlayServicesAvailable(publisherContext);
                // Zero is ConnectionResult.SUCCESS. Any other code is logged and sent to the
                // listener as error -2, and the start goes on.
                if (playServicesResult != 0) {
                    Log.error("inmarket.M2MServiceUtil",
                            "inMarket Mobile-to-Mortar unable to start any geofencing services because Google Play Services is not available.  Reason: \""
                                    + availability.getErrorString(playServicesResult)
                                    + "\"");
                    M2MError playError = new M2MError(-2, "GOOGLE PLAY SERVICES UNAVAILABLE");
                    logI.debug("inmarket.M2M", "Error:" + playError.getDetails().toString());
                    State.getInstance().listener.onError(playError.getDetails());
                }

                // An exception while querying the feature counts as "not available".
                try {
                    Boolean bleSupported = publisherContext.getPackageManager()
                            .hasSystemFeature("android.hardware.bluetooth_le");
                    bleResult = bleSupported;
                } catch (Exception e) {
                    bleResult = e;
                }

                // Missing BLE is sent as error -3 and the start still goes on, so one run can
                // report both -2 and -3.
                if (bleResult != Boolean.TRUE) {
                    com.nortafen.m2m.internal.log.Log.warn("inmarket.M2MServiceUtil",
                            "inMarket Mobile-to-Mortar unable to start any iBeacon monitoring services because BluetoothLE is unavailable");
                    M2MError bleError = new M2MError(-3, "BLE is Unavailable");
                    com.nortafen.m2m.internal.log.Log.e.debug("inmarket.M2M",
                            "Error:" + bleError.getDetails().toString());
                    State.getInstance().listener.onError(bleError.getDetails());
                }

                // Both branches schedule the same task type. Only its second argument differs: 0
                // (foreground handling) when the app is in front, 1 (restart) otherwise.
                if (State.getInstance().isAppInForeground(publisherContext)) {
                    PermissionsChange.Companion companion = PermissionsChange.Companion;
                    ForegroundTask task = new ForegroundTask(publisherContext, 0);
                    companion.getClass();
                    PermissionsChange.Companion.checkAndUpdatePermissionState(publisherContext, task);
                } else {
                    PermissionsChange.Companion companion = PermissionsChange.Companion;
                    ForegroundTask task = new ForegroundTask(publisherContext, 1);
                    companion.getClass();
                    PermissionsChange.Companion.checkAndUpdatePermissionState(publisherContext, task);
                }

                // loadLanguage runs before the comparison below reads the stored language.
                UserLanguage.INSTANCE.loadLanguage();

                // Without a prior stop, register runs only when the stored language differs from
                // the device locale tag. storedLanguage is read before saveLanguage() is called.
                if (wasStopped == 0) {
                    String storedLanguage = UserLanguage.INSTANCE.getLanguage();
                    String deviceLanguage = Locale.getDefault().toLanguageTag();
                    // The compare is case-sensitive and null-safe: a stored "en-us" against a
                    // device "en-US" counts as changed and triggers register, and a null stored
                    // value differs from any tag.
                    boolean changed = !StringsKt.equals(storedLanguage, deviceLanguage, false);
                    UserLanguage.INSTANCE.saveLanguage();
                    if (changed) {
                        State.getInstance().getClass();
                        M2MServiceUtil.register(publisherContext, null, null);
                    }
                } else {
                    State.getInstance().getClass();
                    M2MServiceUtil.register(publisherContext, null, null);
                }

                // Reached only with location permissions and no exception; without permissions,
                // started stays false and every later run repeats the permission check.
                M2MBeaconMonitor.started = true;
            }
        }

        return Unit.INSTANCE;
    }
}
