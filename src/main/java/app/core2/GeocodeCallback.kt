package app.core2

import android.location.Address
import android.location.Geocoder
import android.location.Location
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GeocodeCallback(val location: Location) : Geocoder.GeocodeListener{
    override fun onGeocode(addresses: MutableList<Address>) {
        // Only the first address is used; the list must be non-empty here.
        println("address >= 33: ${addresses[0]} postalCode: ${addresses[0].postalCode} country: ${addresses[0].countryName}")
        val address = addresses[0]
        // Reporting runs on IO so the geocoder callback returns without waiting.
        CoroutineScope(Dispatchers.IO).launch {
            LocationReport(location, address).report()
        }
    }
}
