/*
 * Turns accelerometer and magnetometer readings into a compass heading for one listener. start
 * registers this object for both sensors, and skips any sensor the device lacks. Each
 * onSensorChanged copies that sensor's three values into its own buffer and then recomputes the
 * heading from both buffers. stop unregisters it from every sensor at once. Nothing is reported
 * before both sensors have delivered a reading, while no listener is set, or while no rotation
 * matrix can be built.
 */
package com.lantevo.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Compass heading from the accelerometer and the magnetometer: degrees clockwise from magnetic
 * north, 0 to 360, reported on every reading once both sensors have spoken.
 */
public class CompassSensor implements SensorEventListener {

    public interface CompassListener {
        void onNewDegree(float degree);
    }

    private final SensorManager sensorManager;
    /**
     * Latest raw readings, overwritten in place on each event; they are only read together once
     * both hasGravity and hasGeomagnetic are true.
     */
    private final float[] gravity = new float[3];
    private final float[] geomagnetic = new float[3];
    /**
     * These flags are never reset, so after stop and start the old buffers still count until new
     * readings replace them.
     */
    private boolean hasGravity;
    private boolean hasGeomagnetic;
    private CompassListener listener;

    public CompassSensor(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setListener(CompassListener listener) {
        this.listener = listener;
    }

    public void start() {
        register(Sensor.TYPE_ACCELEROMETER);
        register(Sensor.TYPE_MAGNETIC_FIELD);
    }

    private void register(int type) {
        Sensor sensor = sensorManager.getDefaultSensor(type);
        if (sensor != null) {
            // SENSOR_DELAY_GAME asks for a fast event rate, and every event from either sensor
            // triggers a recompute.
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        // One call removes this listener from both sensors.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Only the first three values are copied: x, y and z of that sensor.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            System.arraycopy(event.values, 0, gravity, 0, 3);
            hasGravity = true;
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, geomagnetic, 0, 3);
            hasGeomagnetic = true;
        }
        float[] rotation = new float[9];
        // getRotationMatrix returns false when the two vectors give no usable matrix, and then no
        // heading is sent for this event.
        if (hasGravity && hasGeomagnetic && listener != null
                && SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            float[] orientation = new float[3];
            SensorManager.getOrientation(rotation, orientation);
            // orientation[0] is the azimuth in radians, from -π to π, so this gives -180 to 180
            // degrees.
            float degree = (float) Math.toDegrees(orientation[0]);
            // Shifts into 0 to 360: -90 gives (270) % 360 = 270, and 90 gives 450 % 360 = 90.
            listener.onNewDegree((degree + 360) % 360);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
