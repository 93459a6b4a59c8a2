// Stand-in for Play services' fused location provider (a device service, not rebuilt here): answers the
// device's last known location from Android's own LocationManager. Only the members the app calls.
package com.google.android.gms.location

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FusedLocationProviderClient(activity: Activity) {
    private val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /** The newest of the providers' last known fixes, or null when there is none. */
    val lastLocation: Task<Location>
        @SuppressLint("MissingPermission")
        get() = Tasks.forResult<Location>(locationManager.getProviders(true).mapNotNull { locationManager.getLastKnownLocation(it) }.maxByOrNull { it.time })
}
