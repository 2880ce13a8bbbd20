package ch.selsatia.simulator.sensors.i2c.airflow;

import ch.selsatia.simulator.mainframe.SimulatorFrame;
import ch.selsatia.simulator.mainframe.SliderBasedPanel;

import java.io.IOException;

import org.valritor.raspberry.grovepi.GrovePi;
import org.valritor.raspberry.grovepi.digital.GroveDigitalPin;
import org.valritor.raspberry.grovepi.sensors.synch.SensorValueSupplier;

/**
 * Exposes the slider of a panel in the simulator frame as an air flow reading. The grovePi
 * connection and pin are stored, but get() reads only the panel.
 */
@GroveDigitalPin
public class AirFlowSimulator implements SensorValueSupplier<Double> {

    private final SliderBasedPanel airFlowPanel;
    private final GrovePi grovePi;
    private final int pin;

    /**
     * Creates a new AirFLow Simulator.
     *
     * @param grovePi the grovePi connection
     * @param pin the digital pin to get values from
     */
    public AirFlowSimulator(GrovePi grovePi, int pin) {
        this(grovePi, pin, "AIR FLOW SIMULATOR (PORT = D" + pin + ")");
    }

    /**
     * Creates a new AirFLow Simulator.
     *
     * @param grovePi the grovePi connection
     * @param pin the digital pin to get values from
     * @param title the chosen title of the panel
     */
    public AirFlowSimulator(GrovePi grovePi, int pin, String title) {
        this.grovePi = grovePi;
        this.pin = pin;
        airFlowPanel = new SliderBasedPanel(title, "Air FLow", "sl/min", 0, 20, 1, 5);
        // Every instance adds its own panel to the shared frame as soon as it is built.
        SimulatorFrame.getInstance().add(airFlowPanel);
    }

    /**
     * Sets the air flow value manually.
     *
     * @param value the value to set
     */
    public void setValue(int value) {
        airFlowPanel.setValue(value);
    }

    @Override
    public Double get() throws IOException {
        // Returns whatever the slider shows, including values set through setValue.
        return airFlowPanel.getValue();
    }

}
