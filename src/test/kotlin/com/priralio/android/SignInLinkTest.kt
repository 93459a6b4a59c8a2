package com.priralio.android

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignInLinkTest {
    /** The activity a sign-in link tapped in a mail app opens. */
    private fun opens(link: String): String {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        return app.packageManager.queryIntentActivities(intent, 0).single().activityInfo.name
    }

    @Test
    fun eachGenerationsSignInLinkOpensTheScreenThatReadsIt() {
        assertEquals("com.priralio.android.screens.splash.ui.SplashActivity", opens("eureka://signin?code=1"))
        assertEquals("com.priralio.android.MainActivity", opens("priralio://sign-in?code=1"))
        assertEquals("navigation.NavHostActivity", opens("eureka-login:1"))
    }
}
