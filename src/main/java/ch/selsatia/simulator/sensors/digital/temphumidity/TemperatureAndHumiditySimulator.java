package ch.selsatia.simulator.sensors.digital.temphumidity;

import ch.selsatia.simulator.mainframe.SimulatorFrame;

import java.io.IOException;

import org.valritor.raspberry.grovepi.GrovePi;
import org.valritor.raspberry.grovepi.digital.GroveDigitalPin;
import org.valritor.raspberry.grovepi.sensors.data.GroveTemperatureAndHumidityValue;
import org.valritor.raspberry.grovepi.sensors.synch.SensorValueSupplier;

/**
 * TempAndHumiditySensor class.
 */
@GroveDigitalPin
public class TemperatureAndHumiditySimulator implements SensorValueSupplier<GroveTemperatureAndHumidityValue> {

    /**
     * The DHT module type.
     */
    public enum Type {

        /**
         * Each constant carries the number returned by getModuleType.
         */
        DHT11(0), DHT22(1), DHT21(2), AM2301(3);

        private final int moduleType;

        private Type(int moduleType) {
            this.moduleType = moduleType;
        }

        public int getModuleType() {
            return moduleType;
        }

    }

    private final TempAndHumidityPanel tempAndHumidityPanel; // The panel for the temp and humidity control.
    private final GrovePi grovePi; // The GrovePi that is connected to the temp and humidity sensor.
    private final int pin; // The port number where the temp and humidity module is connected.
    private final Type dhtType; // The DHT type.

    // #########################################
    // ############# public methods ############

    /**
     * Create a new temperature and humidity instance using the given digital port.
     *
     * @param dhtType the used DHT type
     */
    public TemperatureAndHumiditySimulator(GrovePi grovePi, int pin, Type dhtType) {
        // Default title embeds the pin, e.g. pin 2 gives "TEMPANDHUMIDITY-SIMULATOR (PORT = D2)".
        this(grovePi, pin, dhtType, "TEMPANDHUMIDITY-SIMULATOR (PORT = D" + pin + ")");
    }

    public TemperatureAndHumiditySimulator(GrovePi grovePi, int pin, Type dhtType, String title) {
        this.grovePi = grovePi;
        this.pin = pin;
        this.dhtType = dhtType;
        tempAndHumidityPanel = new TempAndHumidityPanel(title);
        // Each instance adds its own panel to the shared frame.
        SimulatorFrame.getInstance().add(tempAndHumidityPanel);
    }

    /**
     * Set the temperature.
     *
     * @param temperature the temperature to return
     */
    public void setTemperature(int temperature) {
        // Delegates to the panel's slider, which clamps the value into -20..40.
        this.tempAndHumidityPanel.setTemperature(temperature);
    }

    /**
     * Set the humidity.
     *
     * @param humidity the humidity to return
     */
    public void setHumidity(int humidity) {
        // Delegates to the panel's slider, which clamps the value into 0..100.
        this.tempAndHumidityPanel.setHumidity(humidity);
    }

    @Override
    public GroveTemperatureAndHumidityValue get() throws IOException {
        // Builds a fresh value on every call from the panel's cached numbers. Both are whole
        // numbers because they come from sliders, and the result does not depend on dhtType.
        return new GroveTemperatureAndHumidityValue(tempAndHumidityPanel.getTemp(), tempAndHumidityPanel.getHumidity());
    }

}
