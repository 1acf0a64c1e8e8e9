/*
 * Draws a rotating sky plot of satellites. setData stores the heading and a copy of the satellite
 * list and requests a redraw. onDraw then sizes everything from the view's smaller half-dimension
 * minus room for the labels. The rings, the cross lines with their labels, and the satellites are
 * all turned by -degree, so the plot stays aligned with the real sky as the device turns. colorOf
 * picks each satellite's colour, depending on setHaveSatelliteType.
 */
package com.lantevo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.GnssStatus;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lantevo.model.SatelliteInfo;
import com.roadtrippers.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Sky plot turned by the compass heading: rings for elevation 0, 30 and 60 degrees, the four
 * compass points, and each satellite placed by azimuth (clockwise from north) and elevation
 * (centre = overhead). With satellite types on, a satellite is coloured by its constellation;
 * one used in the fix is filled, others are outlined.
 */
public class CompassRadarView extends View {
    /**
     * Index i is drawn at i × 90 degrees clockwise from north.
     */
    private static final String[] DIRECTIONS = {"北", "东", "南", "西"};

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint satellitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels per dp, used to scale strokes, text and dots.
     */
    private final float density;
    private boolean haveSatelliteType;
    private float degree;
    private final List<SatelliteInfo> satellites = new ArrayList<>();

    public CompassRadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(density);
        ringPaint.setColor(Color.GRAY);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(14 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        satellitePaint.setStrokeWidth(2 * density);
    }

    public void setHaveSatelliteType(boolean haveSatelliteType) {
        this.haveSatelliteType = haveSatelliteType;
        invalidate();
    }

    /**
     * degree: the heading, clockwise from north. The list is copied.
     */
    public void setData(float degree, List<SatelliteInfo> satellites) {
        // The list is copied, so later changes to the caller's list do not show until the next
        // setData.
        this.degree = degree;
        this.satellites.clear();
        this.satellites.addAll(satellites);
        invalidate();
    }

    /**
     * The colour a satellite of this constellation is drawn in.
     */
    private int colorOf(int type) {
        // With types off, every satellite takes the radar_gps colour.
        if (!haveSatelliteType) {
            return ContextCompat.getColor(getContext(), R.color.radar_gps);
        }
        switch (type) {
            case GnssStatus.CONSTELLATION_BEIDOU:
                return ContextCompat.getColor(getContext(), R.color.radar_beidou);
            case GnssStatus.CONSTELLATION_GPS:
                return ContextCompat.getColor(getContext(), R.color.radar_gps);
            case GnssStatus.CONSTELLATION_GLONASS:
                return ContextCompat.getColor(getContext(), R.color.radar_glonass);
            default:
                return ContextCompat.getColor(getContext(), R.color.radar_other);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Keeps 1.5 text heights outside the outer ring for labels. For a 300×400 px view at
        // density 2, text is 28 px and radius = 150 - 42 = 108.
        float radius = Math.min(cx, cy) - textPaint.getTextSize() * 1.5f;
        // A view too small for the labels draws only the background.
        if (radius <= 0) {
            return;
        }
        // Rings at radius/3, 2/3 and 1 mark elevations 60, 30 and 0 degrees.
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(cx, cy, radius * i / 3, ringPaint);
        }
        // Compass points and cross lines turn against the heading, so north stays on north.
        for (int i = 0; i < 4; i++) {
            // Screen y grows downward, so a bearing maps to (sin, -cos). With a heading of 90,
            // north (i = 0) gets -90°, sin = -1, and is drawn to the left.
            double angle = Math.toRadians(i * 90 - degree);
            float sin = (float) Math.sin(angle);
            float cos = (float) Math.cos(angle);
            canvas.drawLine(cx, cy, cx + radius * sin, cy - radius * cos, ringPaint);
            // Labels sit 0.8 text heights outside the ring, and a third of the text size lowers
            // the baseline toward the line's end.
            float labelRadius = radius + textPaint.getTextSize() * 0.8f;
            canvas.drawText(DIRECTIONS[i], cx + labelRadius * sin,
                    cy - labelRadius * cos + textPaint.getTextSize() / 3, textPaint);
        }
        // Every satellite is a 5 dp circle.
        float dot = 5 * density;
        for (SatelliteInfo satellite : satellites) {
            double angle = Math.toRadians(satellite.getAzimuth() - degree);
            // Elevation is clamped to 0..90: 90 lands at the centre, 30 at 2/3 radius on the
            // middle ring, and negative values on the outer ring.
            float distance = radius * (90 - Math.max(0, Math.min(90, satellite.getElevation()))) / 90;
            satellitePaint.setColor(colorOf(satellite.getType()));
            // Satellites whose isUsedInFix is true are filled; the rest are only outlined.
            satellitePaint.setStyle(satellite.isUsedInFix() ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(cx + distance * (float) Math.sin(angle),
                    cy - distance * (float) Math.cos(angle), dot, satellitePaint);
        }
    }
}
