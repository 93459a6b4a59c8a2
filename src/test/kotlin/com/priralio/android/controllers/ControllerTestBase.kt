package com.priralio.android.controllers

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.google.firebase.auth.FirebaseAuth
import com.priralio.android.MainActivity
import com.priralio.android.R
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Starts MainActivity against a fresh server. */
abstract class ControllerTestBase {
    lateinit var activity: MainActivity

    @Before
    fun freshServer() {
        Backend.reset()
        FirebaseAuth.getInstance().signOut()
    }

    fun signIn(balanceCents: Int = 0): Backend.User = Backend.newUser("user@example.com", "secret").also {
        it.balanceCents = balanceCents
        FirebaseAuth.getInstance().signInWithEmailAndPassword("user@example.com", "secret")
    }

    fun start(link: String? = null) {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java).setData(link?.let(Uri::parse))
        activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle()
    }

    /** Runs the main thread until the app has nothing left to do (background server calls included). */
    fun idle(seconds: Long = 1) {
        repeat(5) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(seconds * 200))
            Thread.sleep(20)
        }
    }

    val nav get() = (activity.supportFragmentManager.findFragmentById(R.id.nav_fragment) as NavHostFragment).navController
    val destination get() = nav.currentDestination!!.id
    val screen: Fragment get() = (activity.supportFragmentManager.findFragmentById(R.id.nav_fragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!

    fun <T : View> view(id: Int): T = activity.findViewById(id)
    fun tap(view: View) {
        view.performClick()
        idle()
    }

    fun descendants(root: View): Sequence<View> =
        sequenceOf(root) + ((root as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { descendants(g.getChildAt(it)) } } ?: emptySequence())

    /** The views showing [text], in the open alert if there is one, else on the screen. */
    fun texts(text: String): List<View> {
        fun find(root: View) = descendants(root).filter { it is android.widget.TextView && it.text.toString() == text && it.isShown }.toList()
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        return dialog?.let { find(it.window!!.decorView) }?.ifEmpty { null } ?: find(activity.window.decorView)
    }

    fun text(text: String) = texts(text).firstOrNull()

    /** Taps the first tappable view showing [text] (or around it). */
    fun tapText(text: String) {
        val tappable = texts(text).firstNotNullOfOrNull { found ->
            generateSequence(found) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() }
        } ?: error("Nothing tappable shows \"$text\"")
        tap(tappable)
    }
}
