/*
 * Simulates a Grove analog light sensor whose reading is whatever intensity the user sets on a
 * Swing slider added to the shared SimulatorFrame. get ignores its byte array and returns the
 * slider value as is, with no scaling, and setValue moves that same slider from code.
 */
package ch.selsatia.simulator.sensors.analog.light;

import ch.selsatia.simulator.mainframe.SimulatorFrame;
import ch.selsatia.simulator.mainframe.SliderBasedPanel;

import java.io.IOException;

import org.valritor.raspberry.grovepi.GrovePi;
import org.valritor.raspberry.grovepi.analog.GroveAnalogPin;
import org.valritor.raspberry.grovepi.sensors.analog.GroveAnalogInputDevice;

@GroveAnalogPin
public class LightSensorSimulator extends GroveAnalogInputDevice<Double> {

    private final SliderBasedPanel lightSensorPanel;

    public LightSensorSimulator(GrovePi grovePi, int pin, String title) throws IOException {
        super(grovePi.getAnalogIn(pin, 4));

        this.lightSensorPanel = new SliderBasedPanel(title, "Intensity", "", 0, 750, 50, 100);

        SimulatorFrame.getInstance().add(this.lightSensorPanel);

    }

    public LightSensorSimulator(GrovePi grovePi, int pin) throws IOException {
        this(grovePi, pin, "LIGHT-SENSOR SIMULATOR " + "(PORT=A" + pin + ")");
    }

    /**
     * Values set here and slider moves made by the user both end up in the one value that get
     * reads.
     */
    public void setValue(int value) {
        this.lightSensorPanel.setValue(value);
    }

    @Override
    public Double get(byte[] data) {
        return this.lightSensorPanel.getValue();
    }
}
