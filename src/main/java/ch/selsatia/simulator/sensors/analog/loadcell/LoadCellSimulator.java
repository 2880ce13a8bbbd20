/*
 * Simulates a Grove analog load cell: a Swing slider labelled Weight in grams, added to the shared
 * SimulatorFrame, supplies the value that get returns unchanged. The byte array passed to get is
 * not read, and setValue moves the slider from code.
 */
package ch.selsatia.simulator.sensors.analog.loadcell;

import ch.selsatia.simulator.mainframe.SimulatorFrame;
import ch.selsatia.simulator.mainframe.SliderBasedPanel;

import java.io.IOException;

import org.valritor.raspberry.grovepi.GrovePi;
import org.valritor.raspberry.grovepi.analog.GroveAnalogPin;
import org.valritor.raspberry.grovepi.sensors.analog.GroveAnalogInputDevice;

@GroveAnalogPin
public class LoadCellSimulator extends GroveAnalogInputDevice<Double> {

	private final SliderBasedPanel loadCellSensorPanel;

	/**
	 * The shorter constructor builds a title naming the analog port, so pin 2 gives a title ending
	 * in (PORT=A2).
	 */
	public LoadCellSimulator(GrovePi grovePi, int pin) throws IOException{
		this(grovePi, pin, "LOAD CELL SIMULATOR " + "(PORT=A" + pin + ")");
	}

	public LoadCellSimulator(GrovePi grovePi, int pin, String title) throws IOException {
		super(grovePi.getAnalogIn(pin, 4));

		this.loadCellSensorPanel = new SliderBasedPanel(title, "Weight", "g", 0, 5000, 5000, 5000);

		SimulatorFrame.getInstance().add(this.loadCellSensorPanel);
	}

	public void setValue(int value) {
		this.loadCellSensorPanel.setValue(value);
	}

	@Override
	public Double get(byte[] data) {
		return this.loadCellSensorPanel.getValue();
	}

}
