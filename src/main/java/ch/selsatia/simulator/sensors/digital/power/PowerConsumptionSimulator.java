package ch.selsatia.simulator.sensors.digital.power;

import ch.selsatia.simulator.mainframe.SimulatorFrame;
import ch.selsatia.simulator.mainframe.SliderBasedPanel;

import java.io.IOException;

import org.valritor.raspberry.grovepi.GrovePi;
import org.valritor.raspberry.grovepi.digital.GroveDigitalPin;
import org.valritor.raspberry.grovepi.sensors.synch.SensorValueSupplier;

/**
 * The power consumption simulator.
 */
@GroveDigitalPin
public class PowerConsumptionSimulator implements SensorValueSupplier<Double> {

    private final SliderBasedPanel powerConsumptionPanel;
    private final GrovePi grovePi;
    private final int pin;

    /**
     * Create an instance of the power consumption simulator.
     *
     * @param grovePi the GrovePi
     * @param pin the Grove pin
     */
    public PowerConsumptionSimulator(GrovePi grovePi, int pin) {
        this(grovePi, pin, "POWER CONSUMPTION-SIMULATOR (PORT = D" + pin + ")");
    }

    /**
     * Create an instance of the power consumption simulator.
     *
     * @param grovePi the GrovePi
     * @param pin the Grove pin
     * @param title the JFrame title
     */
    public PowerConsumptionSimulator(GrovePi grovePi, int pin, String title) {
        this.grovePi = grovePi;
        this.pin = pin;
        // Nothing is read from the GrovePi. The value comes only from this slider panel, which is
        // labelled in watts.
        powerConsumptionPanel = new SliderBasedPanel(title, "Power Consum.", "W", 0, 300, 10, 50);
        SimulatorFrame.getInstance().add(powerConsumptionPanel);
    }

    /**
     * Set the power consumption simulator value.
     *
     * @param value the power consumption value
     */
    public void setValue(int value) {
        // Accepts an int, while get() returns a Double read back from the same panel.
        powerConsumptionPanel.setValue(value);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Double get() throws IOException {
        // Returns the panel's current value, which changes only through the slider or setValue.
        return powerConsumptionPanel.getValue();
    }

}
