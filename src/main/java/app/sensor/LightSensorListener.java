/*
 * Registers itself with the default light sensor at the fastest rate when constructed, and keeps
 * only the latest reading in lastLux.
 */
package app.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.lorranex.meta.privacy.fix.SensorPrivacyFix;

public class LightSensorListener implements SensorEventListener {

    public SensorManager sensorManager;

    /**
     * -1 means no reading has arrived yet, which also stays true when no light sensor is returned
     * and nothing is registered.
     */
    public float lastLux = -1;
    public LightSensorListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(context.SENSOR_SERVICE);
        Sensor lightSensor = SensorPrivacyFix.getDefaultSensor(sensorManager, Sensor.TYPE_LIGHT);
        if (null != lightSensor) {
            SensorPrivacyFix.registerListener(sensorManager, this, lightSensor, SensorManager.SENSOR_DELAY_FASTEST);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Only the first value is kept; for a light sensor this value is the ambient level in lux.
        float values = event.values[0];
        lastLux = values;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
