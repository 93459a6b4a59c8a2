/*
 * Holds geofencing and location-update settings that are read from and written back to one private
 * SharedPreferences file, plus a hash that follows the saved values. Callers get an instance only
 * through load, which binds the Context and then fills the settings with loadPreferences.
 * savePreferences writes the current field values back, and hashCode joins the same saved values
 * into one string, so a change in any saved value usually changes the result. On the first load,
 * when no secret is stored yet, the defaults and a freshly generated secret are written out, so
 * later loads read the same secret.
 */
package com.nortafen.m2m.internal.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.nortafen.m2m.internal.log.Log;

import java.util.UUID;

public class GeofenceConfig
{
	/**
	 * Set only by load. loadPreferences and savePreferences both dereference it, so it must be
	 * non-null before either runs.
	 */
	public Context context;

	// Sleep interval, in seconds
	public int sleepSeconds;

	// Max range for top opportunities
	public int topOppRange;
	// The number of seconds to wait for the desired accuracy
	public int desiredAccuracyTimeout;
	
	// The priority to set the location update
	public int locationUpdatePriority;
	// The accuracy to maintain 
	public int desiredAccuracy;
	// Minimum distance before an update
	public int minDistanceBeforeUpdate;
	
	public int geofenceExpiryInterval;
	// the dwell time for geofence
	public int dwellTime;
	public int boundaryRegionRadius;
	public boolean locationExitsEnabled;
	public int locationUpdateFastestInterval;
	public boolean locationRefreshAccuracyCheckEnabled;
	public boolean alarmsOverLocationUpdate;	
	public int smallestDisplacementForLocationUpdate;

	// Speed based geofence data
	public int speedBoundsFlags;
	public double speedBoundsUpper;
	public double speedBoundsLower;
	public int noMovementTolerance;
	
	/**
	 * This class never reads, writes or hashes it, so it stays 0 unless a caller assigns it.
	 */
	public int reservedSetting;
	
	/**
	 * Defaults to a new random UUID string on each load until a value is stored; see the first-run
	 * save in loadPreferences.
	 */
	public String notificationSecret;
	
	/**
	 * Synchronized on the class, so two concurrent loads each build and fill their own instance,
	 * one after the other. A null context fails with NullPointerException inside loadPreferences.
	 */
	public static synchronized GeofenceConfig load(Context context) {
		GeofenceConfig config = new GeofenceConfig();
		config.context = context;
		config.loadPreferences();
		return config;
	}

	private GeofenceConfig() {
	}

	public final synchronized void loadPreferences() {
		SharedPreferences prefs = this.context.getSharedPreferences("inmarket.geofencing", Context.MODE_PRIVATE);
		
		this.sleepSeconds = prefs.getInt("sleepSeconds", 30);
		// The int cast truncates these defaults: 100 * 0.9144 = 91.44 becomes 91, and 100 * 0.3048
		// = 30.48 becomes 30.
		this.topOppRange = prefs.getInt("topOppRange", (int)(100 * 0.9144));
		this.desiredAccuracy = prefs.getInt("desiredAccuracy", (int)(100 * 0.3048));
		this.desiredAccuracyTimeout = prefs.getInt("desiredAccuracyTimeout", 10);
		// The default UUID is generated on every call, even when a stored value is returned
		// instead.
		this.notificationSecret = prefs.getString("notificationSecret", UUID.randomUUID().toString());

		this.locationUpdatePriority = prefs.getInt("locationUpdatePriority", 102);
		this.minDistanceBeforeUpdate = prefs.getInt("minDistanceBeforeUpdate", 1000);
		this.smallestDisplacementForLocationUpdate = prefs.getInt("smallestDisplacementForLocationUpdate", 0);
		
		this.geofenceExpiryInterval = prefs.getInt("geofenceExpiryInterval", 3600);
		this.dwellTime = prefs.getInt("dwellTime", 0);
		this.boundaryRegionRadius = prefs.getInt("boundaryRegionRadius", 500);
		this.locationExitsEnabled = prefs.getBoolean("locationExitsEnabled", false);
		this.locationUpdateFastestInterval = prefs.getInt("locationUpdateFastestInterval", 0);
		this.locationRefreshAccuracyCheckEnabled = prefs.getBoolean("locationRefreshAccuracyCheckEnabled", false);
		this.alarmsOverLocationUpdate = prefs.getBoolean("alarmsOverLocationUpdate", true);
		
		this.speedBoundsFlags = prefs.getInt("speedBoundsFlags", 0);
		// These are stored as float and widened back to double, so the fields carry only float
		// precision. Before the float cast, 25 * 0.44704 gives 11.176 and 5 * 0.44704 gives
		// 2.2352.
		this.speedBoundsUpper = prefs.getFloat("speedBoundsUpper", (float) (25 * 0.44704));
		this.speedBoundsLower = prefs.getFloat("speedBoundsLower", (float) (5 * 0.44704));
		this.noMovementTolerance = prefs.getInt("noMovementTolerance", 0);
		
		// First run: persist the defaults, including the generated secret
		if (!prefs.contains("notificationSecret")) {
			// Runs after every field is assigned, so the just-generated secret and all defaults
			// are written together. Without it, each load would produce a different secret and
			// therefore a different hashCode.
			savePreferences();
		}
	}

	/**
	 * Writes the same keys that hashCode covers. desiredAccuracy and desiredAccuracyTimeout are
	 * loaded but not written here, so values assigned to them are lost on a reload through this
	 * class.
	 */
	public final synchronized void savePreferences() 
	{
		SharedPreferences prefs = this.context.getSharedPreferences("inmarket.geofencing", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		
		editor.putInt("sleepSeconds", this.sleepSeconds);
		editor.putInt("dwellTime", this.dwellTime);
		editor.putInt("topOppRange", this.topOppRange);
		editor.putInt("locationUpdatePriority", this.locationUpdatePriority);
		editor.putInt("minDistanceBeforeUpdate", this.minDistanceBeforeUpdate);
		editor.putInt("geofenceExpiryInterval", this.geofenceExpiryInterval);
		editor.putString("notificationSecret", this.notificationSecret);
		
		editor.putInt("boundaryRegionRadius", this.boundaryRegionRadius);
		editor.putBoolean("locationExitsEnabled", this.locationExitsEnabled);
		editor.putInt("locationUpdateFastestInterval", this.locationUpdateFastestInterval);
		editor.putBoolean("locationRefreshAccuracyCheckEnabled", this.locationRefreshAccuracyCheckEnabled);
		editor.putBoolean("alarmsOverLocationUpdate", this.alarmsOverLocationUpdate);
		editor.putInt("smallestDisplacementForLocationUpdate", this.smallestDisplacementForLocationUpdate);
		
		editor.putInt("speedBoundsFlags", this.speedBoundsFlags);
		editor.putFloat("speedBoundsUpper", (float) this.speedBoundsUpper);
		editor.putFloat("speedBoundsLower", (float) this.speedBoundsLower);
		editor.putInt("noMovementTolerance", this.noMovementTolerance);
		// commit writes synchronously, and its boolean result is ignored.
		editor.commit();
	}
	
	// Hash over all persisted settings
	@Override
	public final int hashCode() {
		// Values are concatenated with no separator. For example, sleepSeconds 3 with dwellTime 10
		// and sleepSeconds 31 with dwellTime 0 both start the string with "310". The result is
		// String.hashCode of the whole string.
		String hashCodeString = 
			String.valueOf(this.sleepSeconds)+
			String.valueOf(this.dwellTime)+
			String.valueOf(this.topOppRange)+
			String.valueOf(this.locationUpdatePriority)+
			String.valueOf(this.minDistanceBeforeUpdate)+
			String.valueOf(this.smallestDisplacementForLocationUpdate)+
			String.valueOf(this.geofenceExpiryInterval)+
			this.notificationSecret+
			String.valueOf(this.boundaryRegionRadius)+
			String.valueOf(this.locationExitsEnabled)+
			String.valueOf(this.locationUpdateFastestInterval)+
			String.valueOf(this.locationRefreshAccuracyCheckEnabled)+
			String.valueOf(this.alarmsOverLocationUpdate)+
			String.valueOf(this.speedBoundsFlags)+
			String.valueOf(this.speedBoundsUpper)+
			String.valueOf(this.speedBoundsLower)+
			String.valueOf(this.noMovementTolerance);
		// Logs on every call and computes the string hash a second time for the return.
		Log.d("GeofenceConfig", "hashCode = " + hashCodeString.hashCode());
		return hashCodeString.hashCode();
	}
}
