package ch.selsatia.simulator.sensors.digital.led;

import ch.selsatia.simulator.mainframe.SimulatorFrame;
import ch.selsatia.simulator.sensors.panel.DigitalOutPanel;

import java.io.IOException;

import org.valritor.raspberry.grovepi.GrovePi;
import org.valritor.raspberry.grovepi.digital.GroveDigitalOut;

/**
 * The Grove led simulator.
 */
public class LedSimulator extends GroveDigitalOut {

    private final LedPanel ledPanel;
    private final DigitalOutPanel digitalOutPanel;
    private int brightness;

    /**
     * Create an instance of the led simulator.
     *
     * @param grovePi the GrovePi
     * @param pin the Grove pin
     * @throws IOException Exception
     */
    public LedSimulator(GrovePi grovePi, int pin) throws IOException {
        this(grovePi, pin, "LED-SIMULATOR (Port = D" + pin + ")");
    }

    /**
     * Create an instance of the led simulator.
     *
     * @param grovePi the GrovePi
     * @param pin the Grove pin
     * @param title the JFrame title
     * @throws IOException Exception
     */
    public LedSimulator(GrovePi grovePi, int pin, String title) throws IOException {
        super(grovePi, pin);
        digitalOutPanel = new DigitalOutPanel(title);
        // The LedPanel is wrapped in the DigitalOutPanel before that panel is added to the shared
        // frame.
        ledPanel = new LedPanel();
        digitalOutPanel.setDigitalInComponent(ledPanel);
        SimulatorFrame.getInstance().add(digitalOutPanel);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void set(Boolean value) throws IOException {
        this.status = value;
        // ledPanel is final and set in the constructor, so it can be null only if set() runs while
        // the superclass constructor is still executing. status is stored even then.
        if (ledPanel != null) {
            // The LED display follows every call, including repeated calls with the same value.
            ledPanel.setState(status);
        }
    }

    /**
     * Brightness is not simulated; this call does nothing.
     *
     * @param value the brightness value
     * @throws IOException Exception
     */
    public final void set(int value) throws IOException {
        if (status) {
        }
    }

}
