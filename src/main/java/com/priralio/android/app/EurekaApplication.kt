/*
 * Builds the app's Dagger graph when the process starts, then fills the static holders that
 * screens use without injection. onCreate creates a separate DateComponent and passes it, with the
 * modules that need constructor arguments, to the generated builder. It stores the result in both
 * the instance field and the companion. Reading appComponent before onCreate finishes throws,
 * because it is lateinit.
 */
package com.priralio.android.app

import android.app.Application
import android.content.Context

import app.core2.DeviceInfo2
import app.core2.LocationPermissionState
import app.core2.MixpanelTracker
import app.core2.PlayIntegrityManager
import com.google.android.play.core.integrity.IntegrityManagerFactory
import app.core2.SharedPreferencesHelper
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.nortafen.m2m.M2MBeaconMonitor
import com.priralio.android.R

import com.priralio.android.arch.LocationManager
import com.priralio.android.arch.PermissionManager
import com.priralio.android.arch.TextProvider
import com.priralio.android.arch.UserUpdater
import com.priralio.android.models.User
import com.priralio.android.models.response.ServerVariablesPresentation
import com.priralio.android.screens.profile.models.UserAttributePresentation
import com.google.firebase.auth.FirebaseAuth

import app.core2.MixpanelTracker as Analytics
import com.priralio.android.core.Connectivity
import com.priralio.android.core.ImageLoader
import com.priralio.android.core.NetworkClient
import com.priralio.android.core.PairRepository
import app.core2.SharedPreferencesHelper as Preferences
import com.priralio.android.core.Repository
import com.priralio.android.core.Router
import com.priralio.android.core.SessionRepository
import com.priralio.android.core.cache.CacheStore
import com.priralio.android.core.di.address.AddressLookupModule
import com.priralio.android.core.di.analytics.AnalyticsModule
import com.priralio.android.core.di.attributes.UserAttributeModule
import com.priralio.android.core.di.auth.AuthModule
import com.priralio.android.core.di.auth.session.SessionModule
import com.priralio.android.core.di.cache.CacheModule
import com.priralio.android.core.di.connectivity.ConnectivityModule
import com.priralio.android.core.di.context.ContextModule
import com.priralio.android.core.di.date.DaggerDateComponent
import com.priralio.android.core.di.date.DateComponent
import com.priralio.android.core.di.date.DateFormatModule
import com.priralio.android.core.di.firebase.FirebaseModule
import com.priralio.android.core.di.image.ImageLoaderModule
import com.priralio.android.core.di.location.LocationModule
import com.priralio.android.core.di.login.LoginStateModule
import com.priralio.android.core.di.network.NetworkModule
import com.priralio.android.core.di.network.api.FunctionsApiModule
import com.priralio.android.core.di.network.api.GeoIpApiModule
import com.priralio.android.core.di.pairs.PairRepositoryModule
import com.priralio.android.core.di.permission.PermissionModule
import com.priralio.android.core.di.picasso.PicassoModule
import com.priralio.android.core.di.preferences.PreferencesModule
import com.priralio.android.core.di.repository.RepositoryModule
import com.priralio.android.core.di.repository.user.UserRepositoryModule
import com.priralio.android.core.di.router.RouterModule
import com.priralio.android.core.di.server.ServerVariablesModule
import com.priralio.android.core.di.storage.StorageModule
import com.priralio.android.core.di.storage.qualifier.StringStorage
import com.priralio.android.core.di.text.TextModule
import com.priralio.android.core.di.userupdate.UserUpdaterModule

import dagger.Component
import javax.inject.Named
import javax.inject.Singleton

class EurekaApplication : Application() {

    /**
     * Android calls this before it creates any activity, service or receiver, so every holder set
     * here is filled before ordinary app code runs.
     */
    override fun onCreate() {
        super.onCreate()
        // These modules take constructor arguments and DateComponent is a declared dependency, so
        // the builder must receive these instances; the other listed modules are not passed in and
        // are left for Dagger to supply.
        component = DaggerEurekaApplication_AppComponent.builder()
            .contextModule(ContextModule(this))
            .dateComponent(DaggerDateComponent.builder()
                .dateFormatModule(DateFormatModule("MM/dd/yyyy"))
                .build()
            )
            .geoIpApiModule(GeoIpApiModule(geoIpBaseUrl))
            .functionsApiModule(FunctionsApiModule(functionsBaseUrl))
            .build()
            .also {
                // The same component object goes into the companion, so code without an
                // Application reference can reach it.
                appComponent = it
            }
        // The shared services that the screens reach without Dagger.
        SharedPreferencesHelper.sharedInstance = SharedPreferencesHelper(this)
        DeviceInfo2.instance = DeviceInfo2(this)
        // The permission state is refreshed with this context before it is published, so no other
        // code can read it unrefreshed.
        LocationPermissionState.instance = LocationPermissionState().also { it.refreshPermissions(this) }
        // The location SDK follows the app from process start, so its receivers work after a reboot.
        M2MBeaconMonitor.setContext(this)
        // The standard Play Integrity manager is created from the application context and kept
        // statically.
        PlayIntegrityManager.integrityManager = IntegrityManagerFactory.createStandard(this)
        // Because also runs before the assignment, mixpanelApi is set before the tracker becomes
        // visible through instance; the token comes from a string resource.
        MixpanelTracker.instance = MixpanelTracker().also {
            it.mixpanelApi = MixpanelAPI.getInstance(this, getString(R.string.mixpanel_token), false)
        }
    }

    companion object {
        /**
         * Only this class can write it, through the private setter; reading it before onCreate
         * throws UninitializedPropertyAccessException.
         */
        lateinit var appComponent: EurekaApplication.AppComponent
            private set
        /**
         * Base URLs handed to the two API modules when the component is built.
         */
        private const val geoIpBaseUrl = "https://freegeoip.app/"
        private const val functionsBaseUrl = "https://functions.example"
    }

    lateinit var component: AppComponent

    /**
     * DateComponent is a dependency, so the bindings it exposes can be injected alongside those of
     * these modules.
     */
    @Component(
        modules = [
            ContextModule::class,
            StorageModule::class,
            RepositoryModule::class,
            UserRepositoryModule::class,
            PicassoModule::class,
            PermissionModule::class,
            NetworkModule::class,
            ServerVariablesModule::class,
            UserUpdaterModule::class,
            LoginStateModule::class,
            PairRepositoryModule::class,
            GeoIpApiModule::class,
            FunctionsApiModule::class,
            TextModule::class,
            ImageLoaderModule::class,
            FirebaseModule::class,
            PreferencesModule::class,
            AnalyticsModule::class,
            RouterModule::class,
            AuthModule::class,
            CacheModule::class,
            SessionModule::class,
            UserAttributeModule::class,
            ConnectivityModule::class,
            AddressLookupModule::class,
            LocationModule::class
        ],
        dependencies = [
            DateComponent::class
        ]
    )
    /**
     * Scoped bindings get one instance per component, and onCreate builds one component, so they
     * get one per process.
     */
    @Singleton
    interface AppComponent {

        val locationManager: LocationManager
        val connectivity: Connectivity
        val preferences: Preferences
        val networkClient: NetworkClient

        val firebaseAuth: FirebaseAuth

        val permissionManager: PermissionManager

        val userUpdater: UserUpdater
        val textProvider: TextProvider
        val router: Router

        val analytics: Analytics

        /**
         * Two ImageLoader bindings exist; the Named qualifier, put on the getter through the get
         * use-site target, picks the one each property returns.
         */
        @get:Named("FirebaseImageLoader")
        val firebaseImageLoader: ImageLoader

        val cacheStore: CacheStore

        val context: Context

        @get:Named("Picasso")
        val picassoImageLoader: ImageLoader

        val sessionRepository: SessionRepository
        /**
         * Repositories are told apart by their type argument; the String one also carries the
         * StringStorage qualifier.
         */
        val loggedInRepository: Repository<Boolean>
        val userRepository: Repository<User>
        val serverVariablesRepository: Repository<ServerVariablesPresentation>
        @get:StringStorage
        val stringRepository: Repository<String>
        val pairRepository: PairRepository<Int, String>
        val userAttributeRepository: Repository<UserAttributePresentation>
    }
}
