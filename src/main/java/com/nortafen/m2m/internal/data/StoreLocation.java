package com.nortafen.m2m.internal.data;

import java.io.Serializable;

/** A store from the server's location search, or the boundary region around a batch of them. */
public class StoreLocation implements Serializable {
    private static final long serialVersionUID = 1L;

    private long id;
    private String name;
    private double latitude, longitude;
    private int radius;

    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final double getLatitude() {
        return latitude;
    }

    public final void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public final double getLongitude() {
        return longitude;
    }

    public final void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public final int getRadius() {
        return radius;
    }

    public final void setRadius(int radius) {
        this.radius = radius;
    }

    @Override
    public String toString() {
        return "StoreLocation[" + id + " " + name + " lat/lon:" + latitude + "," + longitude + ";radius:" + radius + "]";
    }
}
