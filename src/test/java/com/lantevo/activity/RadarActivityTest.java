/*
 * Feeds a simulated GNSS status and simulated accelerometer and magnetometer readings into
 * RadarActivity. It then checks the heading text, the per-constellation counters, and what
 * CompassRadarView draws. Permissions and sensors are registered before the activity is built,
 * because it looks them up while starting, and the looper is idled after each injection so posted
 * callbacks can update the views. The radar is drawn onto a Canvas subclass that records circles
 * and ignores lines and text.
 */
package com.lantevo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.GnssStatus;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lantevo.view.CompassRadarView;
import com.roadtrippers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.List;

/** Satellite radar: GNSS status and compass heading reach the counts and the sky plot. */
@RunWith(RobolectricTestRunner.class)
public class RadarActivityTest {

    @Test
    public void countsSatellitesPerConstellationAndDrawsThemTurnedByTheHeading() {
        Application app = RuntimeEnvironment.getApplication();
        // Without location permission the activity could not register for GNSS status, and the
        // counters would stay empty.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensorManager);
        // Sensors created and added to the shadow manager become the default sensors the activity
        // finds when it registers its listeners.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowSensors.addSensor(accelerometer);
        shadowSensors.addSensor(magnetometer);

        RadarActivity activity = Robolectric.buildActivity(RadarActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Two BeiDou, one GPS, one GLONASS and one Galileo satellite; the first BeiDou one due east on the horizon.
        GnssStatus status = new GnssStatus.Builder()
                .addSatellite(GnssStatus.CONSTELLATION_BEIDOU, 11, 40, 0, 90, true, true, true, false, 0, false, 0)
                .addSatellite(GnssStatus.CONSTELLATION_BEIDOU, 12, 30, 45, 200, true, true, false, false, 0, false, 0)
                .addSatellite(GnssStatus.CONSTELLATION_GPS, 5, 35, 60, 10, true, true, true, false, 0, false, 0)
                .addSatellite(GnssStatus.CONSTELLATION_GLONASS, 7, 25, 20, 300, true, true, false, false, 0, false, 0)
                .addSatellite(GnssStatus.CONSTELLATION_GALILEO, 3, 25, 20, 120, true, true, false, false, 0, false, 0)
                .build();
        // The status reaches every GnssStatus callback registered on the location manager; the
        // idle call below delivers what the activity posts in response.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateGnssStatus(status);
        shadowOf(Looper.getMainLooper()).idle();

        // Lying flat with its top pointing east: gravity straight up, magnetic north to the left.
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{0, 0, 9.81f}).build());
        // The field's horizontal part (-30, 0) points along the device's negative x axis, so north
        // lies to the left of the top edge and the heading is 90°, while gravity on z alone keeps
        // the -40 vertical part out of it.
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(magnetometer).setValues(new float[]{-30, 0, -40}).build());
        shadowOf(Looper.getMainLooper()).idle();

        // Heading is shown as whole degrees with a degree sign.
        assertEquals("90°", activity.viewBinding.dataText.getText().toString());
        // The first counter matches the two BeiDou entries; the next two each expect a single
        // satellite.
        assertEquals("2颗卫星", ((TextView) activity.findViewById(R.id.tvSatelliteCount1)).getText().toString());
        assertEquals("1颗卫星", ((TextView) activity.findViewById(R.id.tvSatelliteCount2)).getText().toString());
        assertEquals("1颗卫星", ((TextView) activity.findViewById(R.id.tvSatelliteCount3)).getText().toString());

        // Facing east, the eastern BeiDou satellite is drawn straight ahead (top centre), in BeiDou colour.
        CompassRadarView radar = activity.viewBinding.compassRadarView;
        // Laying out at 400×400 puts the plot's centre at (200, 200); an unlaid-out view would
        // draw at zero size.
        radar.layout(0, 0, 400, 400);
        List<float[]> circles = new ArrayList<>();
        // The anonymous canvas keeps centre and colour for every circle; drawLine and drawText are
        // overridden to do nothing.
        radar.draw(new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                circles.add(new float[]{cx, cy, paint.getColor()});
            }

            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
            }
        });
        int beidou = ContextCompat.getColor(activity, R.color.radar_beidou);
        boolean aheadInBeidouColour = false;
        for (float[] c : circles) {
            // Satellite 11 has azimuth 90 and the heading is 90, so its relative bearing is 0 and
            // it should sit at x = 200. With elevation 0 it lies on the outer ring, well above y =
            // 100.
            aheadInBeidouColour |= (int) c[2] == beidou && Math.abs(c[0] - 200) < 0.5f && c[1] < 100;
        }
        assertTrue(aheadInBeidouColour);
        // Three elevation rings plus one dot per satellite.
        assertEquals(3 + 5, circles.size());
    }
}
