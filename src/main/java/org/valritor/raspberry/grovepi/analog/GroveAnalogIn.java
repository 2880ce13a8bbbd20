/*
 * Reads an analog pin through the board. Each get sends command 3 with the pin and reads the
 * answer back within one execVoid, so the write and its read run as a single sequence.
 */
package org.valritor.raspberry.grovepi.analog;

import java.io.IOException;

import org.valritor.raspberry.grovepi.GroveIO;
import org.valritor.raspberry.grovepi.GrovePi;

public class GroveAnalogIn {

    private final GrovePi grovePi;
    private final int pin;
    private final int bufferSize;

    public GroveAnalogIn(GrovePi grovePi, @GroveAnalogPin int pin, int bufferSize) {
        this.grovePi = grovePi;
        this.pin = pin;
        this.bufferSize = bufferSize;
    }

    /**
     * Sends the analog read command and returns the bufferSize bytes the board answers.
     */
    public byte[] get() throws IOException {
        // A fresh buffer on each call means arrays returned earlier are never overwritten by a
        // later reading.
        byte[] buffer = new byte[bufferSize];
        grovePi.execVoid((GroveIO io) -> {
            io.write(3, pin, 0, 0);
            io.read(buffer);
        });
        return buffer;
    }
}
