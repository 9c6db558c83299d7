package ru.brisarex.geo.mapssdk.utils;

import android.hardware.SensorManager;

import ru.brisarex.geo.data.GravityEvent;
import ru.brisarex.geo.data.MagnetometerEvent;

/** Device heading from the last magnetometer and gravity readings, in degrees clockwise from north. */
public final class OrientationUtils {
    private OrientationUtils() {
    }

    /** The azimuth in degrees, or NaN when the readings give no rotation matrix. */
    public static float getAzimuth(MagnetometerEvent magnetometer, GravityEvent gravity) {
        float[] rotation = new float[9];
        float[] gravityValues = {gravity.getX(), gravity.getY(), gravity.getZ()};
        float[] magnetValues = {magnetometer.getX(), magnetometer.getY(), magnetometer.getZ()};
        if (!SensorManager.getRotationMatrix(rotation, null, gravityValues, magnetValues)) {
            return Float.NaN;
        }
        float[] orientation = new float[3];
        SensorManager.getOrientation(rotation, orientation);
        return (float) Math.toDegrees(orientation[0]);
    }

    /** The angle that turns a north arrow against the heading. */
    public static float getAzimuthInverted(MagnetometerEvent magnetometer, GravityEvent gravity) {
        return -getAzimuth(magnetometer, gravity);
    }
}
