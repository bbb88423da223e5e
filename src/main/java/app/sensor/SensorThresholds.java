/*
 * Holds sensor limit and ratio settings; the nullable limits start as null and sentinel starts at
 * -1.
 */
package app.sensor;

public class SensorThresholds {
    public float sentinel = -1;
    public Float minLimit;
    public Float maxLimit;

    public Float lowLimit;
    public float lowRatio;
    public Float highLimit;
    public float ratio;
}
