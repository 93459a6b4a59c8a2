package com.priralio.android.util

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.priralio.android.app.EurekaApplication

/**
 * Reaches the application's component from a screen, and the small window helpers the screens
 * share.
 */
object AppComponentProvider {
    /**
     * The application's component, in the forms the screens ask for it.
     */
    class Host(private val component: EurekaApplication.AppComponent) {
        fun appComponent() = component

        fun component() = component

        fun provideComponent() = component

        fun imageLoader() = component.picassoImageLoader

        fun permissionManager() = component.permissionManager
    }

    fun appComponent(context: Context): EurekaApplication.AppComponent =
        (context.applicationContext as EurekaApplication).component

    fun application(context: Context) = Host(appComponent(context))

    fun get(context: Context) = Host(appComponent(context))

    fun from(context: Context) = Host(appComponent(context))

    fun component(context: Context) = Host(appComponent(context))

    fun setStatusBarColor(activity: Activity, colorId: Int) {
        activity.window.statusBarColor = getColor(activity, colorId)
    }

    fun hideSoftKeyboard(activity: Activity) {
        val token = (activity.currentFocus ?: activity.window.decorView).windowToken
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(token, 0)
    }

    /**
     * A page that goes away takes the keyboard with it.
     */
    fun inject(activity: Activity) = hideSoftKeyboard(activity)

    fun getColor(context: Context, colorId: Int): Int = ContextCompat.getColor(context, colorId)

    fun getDrawable(context: Context, drawableId: Int): Drawable = ContextCompat.getDrawable(context, drawableId)!!
}

fun Activity.injector() = AppComponentProvider.application(this)

fun Activity.coreComponent() = AppComponentProvider.component(this)

fun Context.getColorCompat(colorId: Int) = AppComponentProvider.getColor(this, colorId)

fun AppCompatActivity.setStatusBarAndToolbarColor(colorId: Int) {
    AppComponentProvider.setStatusBarColor(this, colorId)
    supportActionBar?.setBackgroundDrawable(ColorDrawable(getColorCompat(colorId)))
}
