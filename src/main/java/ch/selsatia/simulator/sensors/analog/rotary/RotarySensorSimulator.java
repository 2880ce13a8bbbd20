/*
 * Simulates a Grove rotary angle sensor with a Swing slider in the shared SimulatorFrame; get
 * reads the slider angle and returns it as a GroveRotaryValue together with a derived voltage and
 * reading. It follows the encoder simulator but uses a 300-degree full angle, and ignores the byte
 * array passed to get.
 */
package ch.selsatia.simulator.sensors.analog.rotary;

import ch.selsatia.simulator.mainframe.SimulatorFrame;
import ch.selsatia.simulator.mainframe.SliderBasedPanel;

import java.io.IOException;

import org.valritor.raspberry.grovepi.GrovePi;
import org.valritor.raspberry.grovepi.analog.GroveAnalogPin;
import org.valritor.raspberry.grovepi.sensors.analog.GroveAnalogInputDevice;
import org.valritor.raspberry.grovepi.sensors.data.GroveRotaryValue;

@GroveAnalogPin
public class RotarySensorSimulator extends GroveAnalogInputDevice<GroveRotaryValue> {

	public static final double ADC_REF = 5.0;
	public static final double GROVE_VCC = 5.0;
	public static final double FULL_ANGLE = 300.0;

	private final SliderBasedPanel rotarySensorPanel;

	public RotarySensorSimulator(GrovePi grovePi, int pin) throws IOException {
		this(grovePi, pin, "ROTARY-SENSOR SIMULATOR " + "(PORT=A" + pin + ")");
	}

	public RotarySensorSimulator(GrovePi grovePi, int pin, String title) throws IOException {
		super(grovePi.getAnalogIn(pin, 4));

		this.rotarySensorPanel = new SliderBasedPanel(title, "Angle", "\u00b0", 0, 300, 10, 50);

		SimulatorFrame.getInstance().add(this.rotarySensorPanel);
	}

	public void setValue(int value) {
		this.rotarySensorPanel.setValue(value);
	}

	@Override
	public GroveRotaryValue get(byte[] data) {
		double degrees = this.rotarySensorPanel.getValue();

		// The angle is spread over 300 degrees rather than a full turn, so 150 degrees gives 2.5 V
		// and then 2.5 * 1023 / 5 = 511.5, while 300 degrees reaches 5 V and 1023.
		double voltage = degrees * ADC_REF / FULL_ANGLE;

		double sensor_value = voltage * 1023.0 / GROVE_VCC;

		return new GroveRotaryValue(sensor_value, voltage, degrees);
	}

}
