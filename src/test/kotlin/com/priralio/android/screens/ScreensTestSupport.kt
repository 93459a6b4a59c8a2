package com.priralio.android.screens

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import backend.Backend
import backend.ScreensState
import com.google.firebase.auth.FirebaseAuth
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A fresh server and no one signed in. */
fun freshServer() {
    Backend.reset()
    FirebaseAuth.getInstance().signOut()
}

/** An account on the server, signed in on the device. */
fun signedInUser(email: String = "ann@example.com", completedSurveys: Int = 0): Backend.User {
    val user = Backend.newUser(email, "secret1")
    ScreensState.profile(user.uid).completedSurveys = completedSurveys
    FirebaseAuth.getInstance().signInWithCustomToken(Backend.issueToken(user.uid))
    return user
}

fun idle(millis: Long = 0) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    shadowOf(Looper.getMainLooper()).idle()
}

/** The shown views of [activity] with [id]. */
fun Activity.shown(id: Int): List<View> {
    val found = mutableListOf<View>()
    fun walk(view: View) {
        if (!view.isShown) return
        if (view.id == id) found += view
        if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
    }
    walk(window.decorView)
    return found
}
