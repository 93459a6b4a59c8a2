package com.priralio.android.core.di.activity

import android.app.Activity
import com.priralio.android.core.Router
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Scope

/**
 * The screen a per-screen component is built for, and its router.
 */
@Module
class ActivityModule(private val activity: Activity) {
    @Provides
    fun activity(): Activity = activity

    @Provides
    @ActivityScope
    @Named(SCREEN)
    fun router() = Router(activity)

    companion object {
        const val SCREEN = "screen"
    }
}

/**
 * One instance for the life of a per-screen component.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope
