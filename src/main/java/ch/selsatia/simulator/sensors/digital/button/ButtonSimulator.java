package ch.selsatia.simulator.sensors.digital.button;

import ch.selsatia.simulator.mainframe.SimulatorFrame;
import ch.selsatia.simulator.sensors.panel.DigitalInPanel;

import java.awt.Image;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;

import org.valritor.raspberry.grovepi.GrovePi;
import org.valritor.raspberry.grovepi.digital.GroveDigitalIn;
import org.valritor.raspberry.grovepi.sensors.listener.GroveButtonListener;

/**
 * The Grove digital button simulator. Each pin represent a switch on the simulator.
 */
public class ButtonSimulator extends GroveDigitalIn {

    private final JButton button = new JButton();
    private boolean status;
    private boolean onPress;
    private boolean onRelease;
    private final DigitalInPanel digitalInPanel;

    /**
     * Create an instance of the button simulator.
     *
     * @param grovePi the GrovePi
     * @param pin the Grove pin
     * @throws IOException Exception
     */
    public ButtonSimulator(GrovePi grovePi, int pin) throws IOException {
        this(grovePi, pin, "BUTTON-SIMULATOR (Port = D" + pin + ")");
    }

    /**
     * Create an instance of the button simulator.
     *
     * @param grovePi the GrovePi
     * @param pin the Grove pin
     * @param title the JFrame title
     * @throws IOException Exception
     */
    public ButtonSimulator(GrovePi grovePi, int pin, String title) throws IOException {
        super(grovePi, pin);
        // button.png must be on the classpath; otherwise getResource returns null and ImageIO.read
        // rejects it, so the constructor fails.
        Image img = ImageIO.read(getClass().getClassLoader().getResource("button.png"));
        button.setIcon(new ImageIcon(img));
        button.setBorder(BorderFactory.createEmptyBorder());
        digitalInPanel = new DigitalInPanel(title);
        digitalInPanel.setDigitalInComponent(button);
        SimulatorFrame.getInstance().add(digitalInPanel);
    }

    /**
     * Set the button listener.
     *
     * @param listener the button listener
     */
    public void setButtonListener(GroveButtonListener listener) {

        // Replaces any earlier listener. onClick fires once both a press and a release have been
        // seen since the last click, in either order, and then both flags reset.
        this.setListener((oldValue, newValue) -> {
            if (newValue) {
                onPress = true;
                listener.onPress();
            } else {
                onRelease = true;
                listener.onRelease();
            }

            if (onPress && onRelease) {
                listener.onClick();
                onPress = false;
                onRelease = false;
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Boolean get() throws Exception {
        // The button is only sampled when get() is called, so a press shorter than the polling
        // interval is never seen.
        boolean newStatus = button.getModel().isPressed();
        // The listener hears only real changes, and it is called before status is updated, so it
        // receives the previous and the new value.
        if (listener != null && status != newStatus) {
            listener.onChange(status, newStatus);
        }
        status = newStatus;
        return status;
    }

}
