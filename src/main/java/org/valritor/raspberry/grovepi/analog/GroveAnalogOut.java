/*
 * Drives an output pin through GrovePi.execVoid. The constructor sends one four-value setup
 * command with code 5 and value 1. set then sends an eight-value command with code 4 carrying the
 * scaled level.
 */
package org.valritor.raspberry.grovepi.analog;

import java.io.IOException;

import org.valritor.raspberry.grovepi.GroveIO;
import org.valritor.raspberry.grovepi.GrovePi;

public class GroveAnalogOut {

    private final GrovePi grovePi;
    private final int pin;

    public GroveAnalogOut(GrovePi grovePi, @GroveAnalogPin int pin) throws IOException {
        this.grovePi = grovePi;
        this.pin = pin;
        grovePi.execVoid((GroveIO io) -> io.write(5, pin, 1, 0));
    }

    /**
     * The value is the output level from 0 (off) to 1 (full), written to the pin as 0 to 255.
     */
    public void set(double value) throws IOException {
        int[] command = new int[8];
        command[0] = 4;
        command[1] = pin;
        // The cast truncates: 0.5 gives 127 and 1.0 gives 255.
        command[2] = (int) (value * 255);
        command[3] = 3;
        command[4] = 0;
        grovePi.execVoid((GroveIO io) -> io.write(command));
    }
}
