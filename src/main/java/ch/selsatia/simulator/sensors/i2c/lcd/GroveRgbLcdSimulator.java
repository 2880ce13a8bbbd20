package ch.selsatia.simulator.sensors.i2c.lcd;

import ch.selsatia.simulator.mainframe.SimulatorFrame;

import java.awt.Color;
import java.io.IOException;

import org.valritor.raspberry.grovepi.GrovePiSequenceVoid;
import org.valritor.raspberry.grovepi.sensors.i2c.GroveRgbLcd;

/**
 * Is a simulator of a Grove RGB LCD.
 *
 */
public class GroveRgbLcdSimulator extends GroveRgbLcd {

    private final LCDSimulatorPanel lcdPanel;

    /**
     * Creates a new Grove RGB LCD Simulator.
     */
    public GroveRgbLcdSimulator() {
        // The panel is added to the shared frame once per simulator instance.
        super();
        this.lcdPanel = new LCDSimulatorPanel();
        SimulatorFrame.getInstance().add(lcdPanel);
    }

    /**
     * The exec methods do nothing here. setRGB and setText below draw on the panel instead.
     */
    @Override
    public void execRGB(GrovePiSequenceVoid transactions) throws IOException {
        //EMPTY
    }

    @Override
    public void execTEXT(GrovePiSequenceVoid transactions) throws IOException {
        //EMPTY
    }

    @Override
    public void close() {
        //EMPTY
    }

    /**
     * Sets the RGB-LCD to the chosen color.
     *
     * @param r value 0-255
     * @param g value 0-255
     * @param b value 0-255
     */
    @Override
    public void setRGB(int r, int g, int b) throws IOException {
        // Color rejects any component outside 0-255 with an IllegalArgumentException.
        lcdPanel.setColor(new Color(r, g, b));
    }

    /**
     * Sets the RGB-LCD text.
     *
     * @param text the text to display
     */
    @Override
    public void setText(String text) throws IOException {
        lcdPanel.setText(text);
    }

}
