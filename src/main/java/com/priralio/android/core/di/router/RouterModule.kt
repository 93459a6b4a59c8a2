package com.priralio.android.core.di.router

import com.priralio.android.core.Router
import dagger.Module
import dagger.Provides

@Module
class RouterModule {
    @Provides
    fun router(): Router = Router()
}
