/*
 * Collects accelerometer readings into a list supplied by the caller. It also counts down a latch
 * supplied by the caller on each event, so a waiting thread can block until enough events have
 * arrived. Accuracy changes are ignored.
 */
package app.core;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class AccelerometerListener implements SensorEventListener {
    public final CountDownLatch latch;
    public final LinkedList readings;

    public AccelerometerListener(CountDownLatch latch, LinkedList readings) {
        this.latch = latch;
        this.readings = readings;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    // Records the first three values of each event
    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        float[] values;
        // The count drops even for a null event or one without values, so the latch tracks events
        // received, not readings stored.
        this.latch.countDown();
        if (sensorEvent != null) {
            values = sensorEvent.values;
        } else {
            values = null;
        }
        if (values == null) {
            return;
        }
        // Assumes at least three values; each stored reading is a three-element List of Float.
        List reading = kotlin.collections.ArraysKt.toList(new Float[]{Float.valueOf(values[0]), Float.valueOf(values[1]), Float.valueOf(values[2])});
        this.readings.add(reading);
    }
}
