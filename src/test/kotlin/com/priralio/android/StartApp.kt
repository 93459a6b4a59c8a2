package com.priralio.android

import android.app.Activity
import android.content.Intent
import android.content.res.AssetManager
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.nortafen.m2m.server.M2MServer
import geoip.GeoIpServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import java.net.URI
import java.util.Properties

/**
 * Starts the app in its host (Robolectric), not a test: `mvn -B test -Dtest=StartApp [-Dstart=<activity class>]`.
 * The replacements the app reaches over HTTP (the GeoIP lookup, the location SDK's server) are started first, on
 * the ports its geoip_base_url and m2m_server_url strings name; then the manifest's Application is created, and
 * the launcher activity (or the one named) is started and each visible view is printed with its id and text.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartApp {
    @Test
    fun start() {
        startServers()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        println("Application: ${app.javaClass.name}")
        val name = System.getProperty("start")?.takeIf { it.isNotBlank() }
            ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component!!.className
        println("Starting $name")
        try {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(name) as Class<out Activity>
            var activity: Activity? = Robolectric.buildActivity(type, Intent(app, type)).setup().get()
            ShadowLooper.idleMainLooper()
            // Each screen the app goes on to is started in turn and printed too.
            while (activity != null) {
                println("Screen of ${activity.javaClass.name}:")
                print(activity.window.decorView, 1)
                val next = Shadows.shadowOf(activity).nextStartedActivity ?: break
                @Suppress("UNCHECKED_CAST")
                val nextType = Class.forName(next.component!!.className) as Class<out Activity>
                activity = Robolectric.buildActivity(nextType, next).setup().get()
                ShadowLooper.idleMainLooper()
            }
        } catch (e: Throwable) {
            println("Could not start $name: $e")
            e.printStackTrace(System.out)
        }
    }

    /** Reads the two strings from the app's resources (the Application does not exist yet) and starts each server on its port. */
    private fun startServers() {
        val config = Properties().apply { StartApp::class.java.getResourceAsStream("/com/android/tools/test_config.properties")!!.use { load(it) } }
        val resources = Resources(AssetManager().apply { addAssetPath(config.getProperty("android_resource_apk")) }, null, null)
        val geoIpPort = URI(resources.getString(R.string.geoip_base_url)).port
        val m2mPort = URI(resources.getString(R.string.m2m_server_url)).port
        GeoIpServer.start(geoIpPort)
        M2MServer.start(m2mPort)
        println("GeoIP lookup on port $geoIpPort, location SDK's server on port $m2mPort")
    }

    private fun print(view: View, depth: Int) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.toString()?.takeIf { it.isNotEmpty() }
        if (id != null || text != null) println("  ".repeat(depth) + "${view.javaClass.simpleName} id=${id ?: "-"}" + (text?.let { " text=\"$it\"" } ?: ""))
        if (view is ViewRootForTest) print(view.semanticsOwner.rootSemanticsNode, depth + 1)
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), depth + 1)
    }

    /** A Compose screen: each node with a test tag or text. */
    private fun print(node: SemanticsNode, depth: Int) {
        val tag = node.config.getOrNull(SemanticsProperties.TestTag)
        val text = node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")
        if (tag != null || text != null) println("  ".repeat(depth) + "Compose id=${tag ?: "-"}" + (text?.let { " text=\"$it\"" } ?: ""))
        node.children.forEach { print(it, depth + 1) }
    }
}
