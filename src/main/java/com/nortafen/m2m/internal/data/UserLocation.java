/*
 * Serializable snapshot of a position fix that converts to and from android.location.Location.
 * Values come from the no-arg defaults, a copy of another UserLocation, or a Location. toLocation
 * turns them back into a Location, and equals compares only latitude and longitude within a
 * tolerance.
 */
package com.nortafen.m2m.internal.data;

import android.location.Location;

import com.nortafen.m2m.internal.log.Log;

import java.io.Serializable;
import java.util.Date;

public class UserLocation implements Serializable
{
	/**
	 * altitude is initialized from accuracy, so a default instance has both at 100000.0. speed
	 * likewise starts equal to bearing, at 0.0f.
	 */
	private Double longitude = 0.0, latitude= 0.0, accuracy = 100000.0, altitude= accuracy;
	private Long timestamp = 0L;
	private Float bearing = 0.0f, speed= bearing;
	/**
	 * Holds the construction time for default and null-copy instances; only the Location
	 * constructor derives it from the fix time.
	 */
	private Date date = new Date();

	private static final long serialVersionUID = 20170821180213L;

	public UserLocation()
	{
	}
	
	public UserLocation(UserLocation userlocation)
	{
		// A null source leaves every default in place and only logs. The copy shares the source's
		// Date object, so mutating one date changes the other.
		if(userlocation!=null)
		{
			this.longitude = userlocation.longitude;
			this.latitude = userlocation.latitude;
			this.altitude = userlocation.altitude;
			this.accuracy = userlocation.accuracy;
			this.date = userlocation.date;
			this.timestamp = userlocation.timestamp;
			this.speed = userlocation.speed;
			this.bearing = userlocation.bearing;
		}
		else 
		{
			Log.d.debug("IMLOCATION", "UserLocation is null");
		}
	}

	/**
	 * A null location throws NullPointerException on the first getter call. Accuracy is widened
	 * from float to double.
	 */
	public UserLocation(Location location)
	{
		this.longitude = location.getLongitude();
		this.latitude = location.getLatitude();
		this.accuracy = (double) location.getAccuracy();
		this.altitude = location.getAltitude();
		this.timestamp = location.getTime();
		this.bearing = location.getBearing();
		this.speed = location.getSpeed();
		this.date = new Date(location.getTime());
	}

	public final Double getAccuracy()
	{
		return accuracy;
	}

	public final Double getAltitude()
	{
		return altitude;
	}

	public final Float getBearing()
	{
		return bearing;
	}

	public final Date getDate()
	{
		return date;
	}

	public final Double getLatitude()
	{
		return latitude;
	}

	public final Double getLongitude()
	{
		return longitude;
	}

	public final Float getSpeed()
	{
		return speed;
	}

	public final Long getTimestamp()
	{
		return timestamp;
	}

	/**
	 * date is not carried over: the Location's time comes from timestamp, and accuracy is narrowed
	 * back to float.
	 */
	public final Location toLocation()
	{
		Location location = new Location("inMarket GeoFencing");
		location.setLongitude(this.longitude);
		location.setLatitude(this.latitude);
		location.setAccuracy(this.accuracy.floatValue());
		location.setAltitude(this.altitude);
		location.setTime(this.timestamp);
		location.setBearing(this.bearing);
		location.setSpeed(this.speed);
		return location;
	}

	@Override public final String toString()
	{
		return "lat/lon:" + this.latitude + "," + this.longitude + ";acc:" + this.accuracy + ";time:" + this.timestamp + ";datetime:" + this.date;
	}
	
	/**
	 * Only latitude and longitude count, each within 0.000001, so 10.0000005 and 10.0 match.
	 * Accuracy, altitude and time are ignored.
	 */
	@Override public final boolean equals(Object other) {
		if (other == null || !(other instanceof UserLocation)) return false;
		
        UserLocation userlocation = (UserLocation) other;
        Double longitude = userlocation.longitude;
        Double latitude = userlocation.latitude;
        
        boolean isEqual = ((this.longitude != null) && (Math.abs(longitude - this.longitude) < 0.000001) && 
        		(this.latitude != null) && (Math.abs(latitude - this.latitude) < 0.000001));
        
        return isEqual;
    }
	
}
