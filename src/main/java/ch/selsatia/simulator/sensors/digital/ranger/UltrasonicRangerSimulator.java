package ch.selsatia.simulator.sensors.digital.ranger;

import ch.selsatia.simulator.mainframe.SimulatorFrame;
import ch.selsatia.simulator.mainframe.SliderBasedPanel;

import java.io.IOException;

import org.valritor.raspberry.grovepi.GrovePi;
import org.valritor.raspberry.grovepi.digital.GroveDigitalPin;
import org.valritor.raspberry.grovepi.sensors.synch.SensorValueSupplier;

/**
 * Ultrasonic Ranger class.
 */
@GroveDigitalPin
public class UltrasonicRangerSimulator implements SensorValueSupplier<Double> {

    private final SliderBasedPanel ultraSonicRangerPanel; // The panel for the Ultrasonic control.

    private final GrovePi grovePi; // The GrovePi that is connected to the ultrasonic ranger.
    private final int pin; // The port number where the Ultrasonic Ranger is connected.

    // #########################################
    // ############# public methods ############

    /**
     * Create a new Ultrasonic Ranger instance using the given digital port.
     */
    public UltrasonicRangerSimulator(GrovePi grovePi, int pin) {
        // Default title embeds the pin, e.g. pin 4 gives "ULTRASONIC RANGER-SIMULATOR (PORT =
        // D4)".
        this(grovePi, pin, "ULTRASONIC RANGER-SIMULATOR (PORT = D" + pin + ")");
    }

    public UltrasonicRangerSimulator(GrovePi grovePi, int pin, String title) {
        this.grovePi = grovePi;
        this.pin = pin;
        // Initialize the ultrasonic control

        ultraSonicRangerPanel = new SliderBasedPanel(
                title, "Distance", "cm", 0, 600, 50, 100);
        // Every instance adds its own panel to the shared frame, so two simulators show two
        // separate sliders.
        SimulatorFrame.getInstance().add(ultraSonicRangerPanel);
    }

    /**
     * Set the value returned by the ultrasonic ranger.
     *
     * @param value the value in centimeter
     */
    public void setValue(int value) {
        // Goes through the panel, so the slider on screen and the value returned by get stay the
        // same.
        ultraSonicRangerPanel.setValue(value);
    }

    /**
     * Reading the distance.
     *
     * @return the distance in centimeters
     * @throws IOException
     */
    @Override
    public Double get() throws IOException {
        // Returns whatever the slider currently holds; a value set by setValue or by the user is
        // read back here.
        return ultraSonicRangerPanel.getValue();
    }
}
