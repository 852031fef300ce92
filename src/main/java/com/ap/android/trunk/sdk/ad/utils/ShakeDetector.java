package com.ap.android.trunk.sdk.ad.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.ap.android.trunk.sdk.StringDecoder;

public final class ShakeDetector implements SensorEventListener {
    public final Context context;
    private final double threshold;
    private final int requiredCount;
    private long lastSampleTime;
    private int shakeCount;
    private double maxAcceleration;
    public OnShakeListener listener;
    public SensorManager sensorManager;
    private boolean triggered;
    public int sensorType;

    public interface OnShakeListener {
        void onShake();
    }

    public ShakeDetector(Context context, int sensorType, double threshold, int requiredCount) {
        this.context = context;
        this.threshold = threshold;
        this.requiredCount = requiredCount;
        this.sensorType = sensorType;
    }

    // Sensor type 3 listens to the accelerometer, 2 to the gyroscope
    private boolean registerSensor() {
        sensorManager = ((SensorManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{})));
        Sensor sensor = null;
        if (sensorManager != null) {
            if (sensorType == 3) {
                sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            } else if (sensorType == 2) {
                sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            }
        }
        return sensor != null && sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    private void unregisterSensor() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
        listener = null;
    }

    @Override // android.hardware.SensorEventListener
    public final void onSensorChanged(SensorEvent event) {
        if (!triggered) {
            long m = System.currentTimeMillis();
            if (m - lastSampleTime >= 100) {
                lastSampleTime = m;
                float accX = event.values[0];
                float accY = event.values[1];
                float accZ = event.values[2];
                // the z axis counts only half
                double currentAcceleration = Math.sqrt(Math.pow(accX, 2.0d) + Math.pow(accY, 2.0d) + Math.pow(accZ * 0.5f, 2.0d));
                if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                    currentAcceleration /= 9.8d;
                }
                if (currentAcceleration >= threshold) {
                    shakeCount++;
                }
                if (currentAcceleration > maxAcceleration) {
                    maxAcceleration = currentAcceleration;
                }
                if (listener != null && !triggered && shakeCount >= requiredCount) {
                    triggered = true;
                    listener.onShake();
                }
            }
        }
    }

    private void setOnShakeListener(OnShakeListener onShakeListener) {
        listener = onShakeListener;
    }

    @Override // android.hardware.SensorEventListener
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
