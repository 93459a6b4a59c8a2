package com.priralio.android.core.di.data

import com.priralio.android.screens.home.HomeContract
import com.priralio.android.screens.home.impl.HomeInteractor
import dagger.Module
import dagger.Provides

/**
 * The home screen's server calls.
 */
@Module
class DataModule {
    @Provides
    fun permissionCallback(interactor: HomeInteractor): HomeContract.PermissionCallback = interactor

    companion object {
        fun create() = DataModule()
    }
}
