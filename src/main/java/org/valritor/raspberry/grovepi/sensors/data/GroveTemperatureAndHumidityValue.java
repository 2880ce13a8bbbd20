/*
 * An immutable temperature and humidity reading. Of the two values, only the temperature has a
 * getter.
 */
package org.valritor.raspberry.grovepi.sensors.data;

public class GroveTemperatureAndHumidityValue {

    private final double temperature;
    private final double humidity;

    public GroveTemperatureAndHumidityValue(double temperature, double humidity) {
        this.temperature = temperature;
        this.humidity = humidity;
    }

    public double getTemperature() {
        return temperature;
    }
}
