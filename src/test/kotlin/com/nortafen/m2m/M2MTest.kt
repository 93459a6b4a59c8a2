package com.nortafen.m2m

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.location.Location
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import app.core2.BeaconStartCoroutine
import com.google.android.gms.location.LocationServices
import com.nortafen.UserProperties
import com.nortafen.m2m.internal.BootReceiver
import com.nortafen.m2m.internal.M2MServiceUtil
import com.nortafen.m2m.internal.State
import com.nortafen.m2m.internal.data.M2MSvcConfig
import com.nortafen.m2m.internal.di.ComponentManager
import com.nortafen.m2m.internal.geofence.LocationManager
import com.nortafen.m2m.internal.geofence.LocationManagerState
import com.nortafen.m2m.internal.network.AdvertiserDecisionNetTask
import com.nortafen.m2m.internal.network.GetLocationsNetTask
import com.nortafen.m2m.internal.network.LocationNotifyExitNetTask
import com.nortafen.m2m.internal.network.LocationNotifyNetTask
import com.nortafen.m2m.internal.network.PublisherInitNetTask
import com.nortafen.m2m.internal.preferences.PermissionsChange
import com.nortafen.m2m.internal.util.ExecutorUtil
import com.nortafen.m2m.internal.webview.M2MWebViewActivity
import com.nortafen.m2m.server.M2MServer
import java.lang.ref.WeakReference
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.Continuation
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock

/** The location SDK through its own joins, against the server and Play services stand-ins. */
@RunWith(RobolectricTestRunner::class)
class M2MTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val client = LocationServices.getFusedLocationProviderClient(app)
    private lateinit var server: M2MServer
    private val heard = CopyOnWriteArrayList<String>()
    private val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(M2MListenerInterface::class.java)) { proxy, method, args ->
        when (method.name) {
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args[0]
            else -> heard.add(method.name).let { null }
        }
    } as M2MListenerInterface
    private val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_BACKGROUND_LOCATION)

    @Before
    fun setUp() {
        M2MBeaconMonitor.initialized = false
        M2MBeaconMonitor.started = false
        BootReceiver.bootHandled = false
        LocationManager.instance = null
        LocationManager.serviceStarted = false
        LocationManager.locationUpdateCallback = null
        LocationManagerState.instance = null
        ComponentManager.INSTANCE.appComponent = null
        M2MServiceUtil.dependencies = null
        State.getInstance().activity = WeakReference(null)
        State.getInstance().clearDecisionData()
        server = M2MServer.start(0)
        M2MSvcConfig.getInstance(app).apply { setServerUrl(server.url()); save(app) }
        shadowOf(app).grantPermissions(*permissions)
        geofencing()
        State.getInstance().listener.register(listener)
    }

    @After
    fun tearDown() {
        settle()
        State.getInstance().listener.unregister(listener)
        server.stop()
    }

    private fun geofencing(vararg settings: Pair<String, Any>) = app.getSharedPreferences("inmarket.geofencing", Context.MODE_PRIVATE)
        .edit().putBoolean("alarmsOverLocationUpdate", false).putBoolean("locationExitsEnabled", true)
        .apply { settings.forEach { (k, v) -> if (v is Int) putInt(k, v) else putBoolean(k, v as Boolean) } }.commit()

    /** Lets the requests and broadcasts under way finish (so they do not reach the next test's SDK state). */
    private fun settle() = repeat(3) {
        waitUntil("server requests") { netTasks.none { ExecutorUtil.isRunning(it) } }
        Thread.sleep(100)
    }

    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    private fun fix(latitude: Double, longitude: Double = -75.0, accuracy: Float = 10f) = Location("test").apply {
        this.latitude = latitude; this.longitude = longitude; this.accuracy = accuracy; time = System.currentTimeMillis()
    }

    private val netTasks = listOf(PublisherInitNetTask::class.java, GetLocationsNetTask::class.java,
        LocationNotifyNetTask::class.java, LocationNotifyExitNetTask::class.java, AdvertiserDecisionNetTask::class.java)

    private fun manager() = LocationManager.instance!!

    private fun notifies() = server.received("location/notify")

    private fun start(activity: ComponentActivity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()) {
        BeaconStartCoroutine(activity, null as Continuation<Any?>?).invokeSuspend(Unit)
        waitUntil("location updates") { LocationManager.instance?.registrationHandler?.isRegistered == true }
    }

    /** Started, stores 7 (near) and 8 (far) fetched at a first fix 1 km north of 7. */
    private fun fetchStores() {
        server.addStore(7, "Near", 40.0, -75.0, 100)
        server.addStore(8, "Far", 41.0, -75.0, 100)
        start()
        client.setMockLocation(fix(40.009))
        waitUntil("geofences") { manager().geofences.isNotEmpty() && !ExecutorUtil.isRunning(GetLocationsNetTask::class.java) }
    }

    @Test
    fun startBeginsLocationUpdatesAndARepeatOnlyTellsTheHost() {
        start()
        assertTrue(M2MBeaconMonitor.started)
        BeaconStartCoroutine(Robolectric.buildActivity(ComponentActivity::class.java).get(), null as Continuation<Any?>?).invokeSuspend(Unit)
        waitUntil("onStartM2MService") { "onStartM2MService" in heard }
    }

    @Test
    fun languageChangedSinceTheLastStartReInitsCarryingItAndTheProperties() {
        val locale = Locale.getDefault()
        start()
        settle()
        val inits = server.received("publisher/init").size
        M2MBeaconMonitor.started = false
        UserProperties.setAge(41).setKeywords(listOf("coffee", "bikes"))
        Locale.setDefault(Locale.FRANCE)
        try {
            start()
            waitUntil("init") { server.received("publisher/init").size > inits }
        } finally {
            Locale.setDefault(locale)
            UserProperties.clearProperties()
        }
        val init = server.received("publisher/init").last()
        assertEquals(41, init.getJSONObject("user_properties").getInt("age"))
        assertEquals("coffee, bikes", init.getJSONObject("user_properties").getString("keywords"))
        assertEquals("fr-FR", init.getString("language"))
    }

    @Test
    fun alarmFetchesAFixAndItsStores() {
        geofencing("alarmsOverLocationUpdate" to true)
        start()
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        alarms.peekNextScheduledAlarm()!!.operation!!.send()
        waitUntil("fix request") { LocationManager.locationUpdateCallback != null }
        client.setMockLocation(fix(40.0))
        waitUntil("store search") { server.received("locations").isNotEmpty() }
    }

    @Test
    fun movingFarFromTheLastSearchSearchesAgain() {
        fetchStores()
        client.setMockLocation(fix(40.02))
        waitUntil("second search") { server.received("locations").size == 2 }
    }

    @Test
    fun entryAndExitOfANearStoreAreNotified() {
        fetchStores()
        assertEquals(listOf("7", "m2m-locations-batch-boundary"), manager().geofences.map { (it as com.google.android.gms.location.Geofence).requestId })
        client.setMockLocation(fix(40.0005))
        waitUntil("entry notify") { notifies().size == 1 }
        assertEquals("7", notifies()[0].getString("location_id"))
        assertEquals("entry", notifies()[0].getString("event"))
        waitUntil("onDetection") { "onDetection" in heard }
        client.setMockLocation(fix(40.004))
        waitUntil("exit notify") { notifies().size == 2 }
        assertEquals("exit", notifies()[1].getString("event"))
    }

    @Test
    fun dwellIsNotifiedOnceTheDwellTimeHasPassed() {
        geofencing("dwellTime" to 60)
        fetchStores()
        client.setMockLocation(fix(40.0005))
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61))
        client.setMockLocation(fix(40.0006))
        waitUntil("dwell notify") { notifies().isNotEmpty() }
        assertEquals(listOf("dwell"), notifies().map { it.getString("event") })
    }

    @Test
    fun noStoresNearLeaveNoGeofences() {
        server.addStore(8, "Far", 41.0, -75.0, 100)
        start()
        client.setMockLocation(fix(40.0))
        waitUntil("store search") { LocationManagerState.instance?.lastSuccessfulLocationsRequestedAt != null }
        assertEquals(1, server.received("locations").size)
        assertTrue(manager().geofences.isEmpty())
    }

    @Test
    fun decisionFollowsTheNotifyAndItsInterstitialIsShown() {
        server.setActions("location/notify", JSONArray("""[{"type":"decision_info","data":{"offer":1}},{"type":"decision","delay":0}]"""))
        server.setActions("advertiser/decision", JSONArray().put(JSONObject().put("type", "display_interstitial")
            .put("timestamp", System.currentTimeMillis() / 1000).put("expiration", 600)))
        fetchStores()
        client.setMockLocation(fix(40.0005))
        waitUntil("decision request") { server.received("advertiser/decision").isNotEmpty() }
        assertEquals("7:1", server.received("advertiser/decision")[0].getString("decision_flag"))
        waitUntil("interstitial") { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(M2MWebViewActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue("onM2mDecisionWithData" in heard)
        // Shown twice, the second screen keeps the page when the first one closes.
        val first = Robolectric.buildActivity(M2MWebViewActivity::class.java).setup()
        val second = Robolectric.buildActivity(M2MWebViewActivity::class.java).setup()
        first.pause().stop().destroy()
        assertNotNull(second.get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        second.get().finish()
        second.pause().stop().destroy()
    }

    @Test
    fun initAnswerConfiguresAndItsPushWaitsForTheApp() {
        server.setActions("publisher/init", JSONArray("""[{"type":"config","interstitial_url":"http://ads.test/i"},
            {"type":"publisher_push","tapped":[{"type":"decision_info","data":{"offer":2}}]}]"""))
        start()
        M2MServiceUtil.register(app, null, null)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitUntil("push and config") { notifications.getNotification(323000002) != null && M2MSvcConfig.getInstance(app).adUrl != null }
        assertEquals("http://ads.test/i?os_type=android&relsno=411", M2MSvcConfig.getInstance(app).adUrl)
        Robolectric.buildActivity(ComponentActivity::class.java).setup()
        waitUntil("tapped action, push gone") { "onM2mDecisionWithData" in heard && notifications.getNotification(323000002) == null }
    }

    @Test
    fun fixTimesOutToTheLastLocation() {
        val last = fix(40.0, accuracy = 50f)
        client.setMockLocation(last)
        var got: Location? = null
        val asked = System.currentTimeMillis()
        LocationManager.getInstance(app).requestLocationUpdate(app, 1, 5, { got = it })
        waitUntil("time-out") { got != null }
        assertSame(last, got)
        assertTrue(System.currentTimeMillis() - asked >= 1000)
    }

    @Test
    fun permissionWithdrawnForcesAnInitBeforeTheAction() {
        var runs = 0
        PermissionsChange.checkAndUpdatePermissionState(app) { runs++ }
        waitUntil("first check") { runs == 1 }
        shadowOf(app).denyPermissions(*permissions)
        PermissionsChange.checkAndUpdatePermissionState(app) { runs++ }
        waitUntil("init, then the action") { runs == 2 }
        assertEquals(1, server.received("publisher/init").size)
    }

    @Test
    fun permissionWithdrawnWhileClosedSeenOnTheSplashThenHomeStartRegistersUpdates() {
        var runs = 0
        PermissionsChange.checkAndUpdatePermissionState(app) { runs++ }
        waitUntil("stored permission") { runs == 1 }
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        M2MBeaconMonitor.setContext(app)
        val splash = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        waitUntil("init on the splash") { server.received("publisher/init").isNotEmpty() }
        settle()
        ShadowLooper.idleMainLooper()
        splash.pause()
        start(Robolectric.buildActivity(ComponentActivity::class.java).create().get())
    }

    @Test
    fun bootRestartsLocationUpdates() {
        M2MBeaconMonitor.setContext(app)
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        waitUntil("location updates") { LocationManager.instance?.registrationHandler?.isRegistered == true }
        assertTrue(M2MBeaconMonitor.started)
    }

    @Test
    fun userPropertiesChangedWhenTheAppStopsAreSent() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        start(activity.get())
        UserProperties.setAge(33)
        activity.pause().stop()
        waitUntil("init") { server.received("publisher/init").isNotEmpty() }
        UserProperties.clearProperties()
    }
}
