/*
 * Base class for digital input devices on a pin. The constructor configures the pin at once by
 * writing command 5 through the board. Subclasses use the stored board, pin and listener to supply
 * Boolean readings.
 */
package org.valritor.raspberry.grovepi.digital;

import java.io.IOException;

import org.valritor.raspberry.grovepi.GroveIO;
import org.valritor.raspberry.grovepi.GrovePi;
import org.valritor.raspberry.grovepi.sensors.listener.GroveDigitalInListener;
import org.valritor.raspberry.grovepi.sensors.synch.SensorValueSupplier;

public abstract class GroveDigitalIn implements SensorValueSupplier<Boolean> {

    protected final GrovePi grovePi;
    protected final int pin;
    /**
     * Not final, and null until setListener is called.
     */
    protected GroveDigitalInListener listener;

    /**
     * The pin is set to input before the constructor returns.
     */
    public GroveDigitalIn(GrovePi grovePi, @GroveDigitalPin int pin) throws IOException {
        this.grovePi = grovePi;
        this.pin = pin;
        grovePi.execVoid((GroveIO io) -> io.write(5, pin, 0, 0));
    }

    public void setListener(GroveDigitalInListener listener) {
        this.listener = listener;
    }
}
