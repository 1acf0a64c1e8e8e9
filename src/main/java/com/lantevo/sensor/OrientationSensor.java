/*
 * Wraps SensorManager: start registers this object for rotation-vector events at UI rate, and stop
 * unregisters it. In between, each event becomes an azimuth that is passed to the listener. On a
 * device without the sensor, start registers nothing and the listener is never called.
 */
package com.lantevo.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * The device heading for the map's location arrow, from the rotation-vector sensor: degrees
 * clockwise from north, 0 to 360.
 */
public class OrientationSensor implements SensorEventListener {

    public interface OrientationListener {
        void onOrientationChanged(float orientation);
    }

    private final SensorManager sensorManager;
    private OrientationListener listener;

    public OrientationSensor(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnOrientationListener(OrientationListener listener) {
        this.listener = listener;
    }

    public void start() {
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Without a listener the matrix work is skipped, but events keep arriving until stop.
        if (listener == null) {
            return;
        }
        // The rotation matrix is 3x3 held as nine floats; getOrientation fills azimuth, pitch and
        // roll in radians, and only the azimuth is used.
        float[] rotation = new float[9];
        SensorManager.getRotationMatrixFromVector(rotation, event.values);
        float[] orientation = new float[3];
        SensorManager.getOrientation(rotation, orientation);
        // Azimuth comes in -180..180 degrees once converted; adding 360 and taking the remainder
        // maps it into 0..360, e.g. -90 becomes 270 and 45 stays 45.
        listener.onOrientationChanged(((float) Math.toDegrees(orientation[0]) + 360) % 360);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
