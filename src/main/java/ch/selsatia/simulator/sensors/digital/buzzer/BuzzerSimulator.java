package ch.selsatia.simulator.sensors.digital.buzzer;

import ch.selsatia.simulator.mainframe.SimulatorFrame;
import ch.selsatia.simulator.sensors.panel.DigitalOutPanel;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import org.valritor.raspberry.grovepi.GrovePi;
import org.valritor.raspberry.grovepi.digital.GroveDigitalOut;

/**
 * The Grove buzzer simulator. Plays the system beep when switched on.
 */
public class BuzzerSimulator extends GroveDigitalOut {

    private final JLabel buzzer;
    private final DigitalOutPanel digitalOutPanel;
    private int loudness;

    /**
     * Create an instance of the buzzer simulator.
     *
     * @param grovePi the GrovePi
     * @param pin the Grove pin
     * @throws IOException Exception
     */
    public BuzzerSimulator(GrovePi grovePi, int pin) throws IOException {
        this(grovePi, pin, "BUZZER-SIMULATOR (Port = D" + pin + ")");
    }

    /**
     * Create an instance of the buzzer simulator.
     *
     * @param grovePi the GrovePi
     * @param pin the Grove pin
     * @param title the JFrame title
     * @throws IOException Exception
     */
    public BuzzerSimulator(GrovePi grovePi, int pin, String title) throws IOException {
        super(grovePi, pin);
        digitalOutPanel = new DigitalOutPanel(title);
        buzzer = new JLabel();
        // warning.png must be on the classpath, or the constructor fails when it reads the image.
        Image img = ImageIO.read(getClass().getClassLoader().getResource("warning.png"));
        buzzer.setIcon(new ImageIcon(img));
        buzzer.setBorder(BorderFactory.createEmptyBorder());
        buzzer.setHorizontalAlignment(SwingConstants.CENTER);
        digitalOutPanel.setDigitalInComponent(buzzer);
        buzzer.setOpaque(true);
        SimulatorFrame.getInstance().add(digitalOutPanel);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void set(Boolean value) throws IOException {
        this.status = value;
        // buzzer is final and set in the constructor, so it can be null only if set() runs while
        // the superclass constructor is still executing.
        if (buzzer != null) {
            // A disabled JLabel paints its icon greyed out, which shows the buzzer as off.
            buzzer.setEnabled(status);
            if (status) {
                // Beeps once per call with true, not continuously; every repeated set(true) beeps
                // again.
                Toolkit.getDefaultToolkit().beep();
            }
            buzzer.validate();
        }
    }

    /**
     * Loudness is not simulated; this call does nothing.
     *
     * @param value the loudness value
     * @throws IOException Exception
     */
    public final void set(int value) throws IOException {
    }

}
