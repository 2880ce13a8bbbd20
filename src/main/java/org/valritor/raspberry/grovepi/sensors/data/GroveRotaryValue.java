/*
 * An immutable rotary reading: raw sensor value, voltage and angle in degrees, readable only
 * through toString.
 */
package org.valritor.raspberry.grovepi.sensors.data;

public class GroveRotaryValue {

    private final double sensorValue;
    private final double voltage;
    private final double degrees;

    public GroveRotaryValue(double sensorValue, double voltage, double degrees) {
        this.sensorValue = sensorValue;
        this.voltage = voltage;
        this.degrees = degrees;
    }

    @Override
    public String toString() {
        // Example output: "Sensor Value=511.5, Voltage=2.5V, Degrees=150.0".
        return "Sensor Value=" + sensorValue + ", Voltage=" + voltage + "V, Degrees=" + degrees;
    }
}
