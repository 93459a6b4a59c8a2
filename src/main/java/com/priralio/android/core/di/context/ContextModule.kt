package com.priralio.android.core.di.context

import android.content.Context
import dagger.Module
import dagger.Provides

@Module
class ContextModule(private val context: Context) {
    @Provides
    fun context(): Context = context
}
