/*
 * Exposes a Grove analog sound sensor backed by a SoundSensorPanel added to the shared
 * SimulatorFrame. get ignores its byte array and returns the loudness currently shown in the panel
 * as a Double, which is 0 before any value arrives and after Stop.
 */
package ch.selsatia.simulator.sensors.analog.sound;

import ch.selsatia.simulator.mainframe.SimulatorFrame;

import java.io.IOException;

import org.valritor.raspberry.grovepi.GrovePi;
import org.valritor.raspberry.grovepi.analog.GroveAnalogPin;
import org.valritor.raspberry.grovepi.sensors.analog.GroveAnalogInputDevice;

@GroveAnalogPin
public class SoundSensorSimulator extends GroveAnalogInputDevice<Double> {

	private final SoundSensorPanel soundSensorPanel;

	public SoundSensorSimulator(GrovePi grovePi, int pin) throws IOException {
		this(grovePi, pin, "SOUND-SENSOR SIMULATOR " + "(PORT=A" + pin + ")");
	}

	public SoundSensorSimulator(GrovePi grovePi, int pin, String title) throws IOException {
		super(grovePi.getAnalogIn(pin, 4));

	    this.soundSensorPanel = new SoundSensorPanel(title);
		SimulatorFrame.getInstance().add(this.soundSensorPanel);
	}

	@Override
	public Double get(byte[] data) {
		return Double.valueOf(this.soundSensorPanel.getLoudness());
	}

}
