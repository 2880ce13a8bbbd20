package org.valritor.raspberry.grovepi;

import java.io.IOException;

import org.valritor.raspberry.grovepi.analog.GroveAnalogIn;
import org.valritor.raspberry.grovepi.sensors.i2c.GroveRgbLcd;

/**
 * The board the Grove devices are plugged into.
 */
public interface GrovePi {

    /**
     * Runs one command sequence against the board.
     */
    void execVoid(GrovePiSequenceVoid sequence) throws IOException;

    GroveAnalogIn getAnalogIn(int pin, int bufferSize) throws IOException;

    GroveRgbLcd getLCD() throws IOException;
}
