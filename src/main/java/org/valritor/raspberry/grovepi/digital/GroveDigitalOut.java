/*
 * Drives a digital output pin and remembers the last level requested, exposing it through the
 * Commuter interface. The constructor sends a setup command with code 5 and then writes low, so a
 * new instance reports false from getStatus.
 */
package org.valritor.raspberry.grovepi.digital;

import java.io.IOException;

import org.valritor.raspberry.grovepi.GroveIO;
import org.valritor.raspberry.grovepi.GrovePi;
import org.valritor.raspberry.grovepi.sensors.synch.Commuter;

public class GroveDigitalOut implements Commuter<Boolean> {

    protected final GrovePi grovePi;
    protected final int pin;
	protected boolean status;

	public GroveDigitalOut(GrovePi grovePi, @GroveDigitalPin int pin) throws IOException {
        this.grovePi = grovePi;
        this.pin = pin;
        grovePi.execVoid((GroveIO io) -> io.write(5, pin, 1, 0));
        set(false);
    }

	/**
	 * High or Low set to the digital out.
	 */
	@Override
    public void set(Boolean value) throws IOException {
		// Recorded before the write, so getStatus reflects the request even when execVoid throws.
		this.status = value;
        int val = value ? 1 : 0;
        grovePi.execVoid((GroveIO io) -> io.write(2, pin, val, 0));
    }

	@Override
	public Boolean getStatus() {
		return status;
	}

}
