/*
 * Simulates a Grove analog encoder with a Swing slider: each constructor builds a SliderBasedPanel
 * and adds it to the shared SimulatorFrame, and get turns the slider's current angle into a
 * GroveRotaryValue. The byte array passed to get is not read, so the reading comes only from the
 * panel.
 */
package ch.selsatia.simulator.sensors.analog.encoder;

import ch.selsatia.simulator.mainframe.SimulatorFrame;
import ch.selsatia.simulator.mainframe.SliderBasedPanel;

import java.io.IOException;

import org.valritor.raspberry.grovepi.GrovePi;
import org.valritor.raspberry.grovepi.analog.GroveAnalogPin;
import org.valritor.raspberry.grovepi.sensors.analog.GroveAnalogInputDevice;
import org.valritor.raspberry.grovepi.sensors.data.GroveRotaryValue;

@GroveAnalogPin
public class EncoderSensorSimulator extends GroveAnalogInputDevice<GroveRotaryValue> {

    public static final double ADC_REF = 5.0;
    public static final double GROVE_VCC = 5.0;
    public static final double FULL_ANGLE = 360.0;

	private final SliderBasedPanel encoderSensorPanel;

	public EncoderSensorSimulator(GrovePi grovePi, int pin) throws IOException {
		this(grovePi, pin, "ENCODER SIMULATOR " + "(PORT=A" + pin + ")");
	}

	public EncoderSensorSimulator(GrovePi grovePi, int pin, String title) throws IOException{
		super(grovePi.getAnalogIn(pin, 4));

		this.encoderSensorPanel = new SliderBasedPanel(title, "Angle", "\u00b0", 0, 360, 15, 60);

		SimulatorFrame.getInstance().add(this.encoderSensorPanel);
	}

	public void setValue(int value) {
		this.encoderSensorPanel.setValue(value);
	}

	@Override
	public GroveRotaryValue get(byte[] data) {
		double degrees = this.encoderSensorPanel.getValue();

		// The angle is scaled linearly over a full turn and then to a 1023-based reading; because
		// ADC_REF and GROVE_VCC are equal, sensor_value is simply degrees * 1023 / 360, e.g. 90
		// degrees gives 1.25 V and 255.75, left unrounded.
		double voltage = degrees * ADC_REF / FULL_ANGLE;

		double sensor_value = voltage * 1023.0 / GROVE_VCC;

		return new GroveRotaryValue(sensor_value, voltage, degrees);
	}
}
