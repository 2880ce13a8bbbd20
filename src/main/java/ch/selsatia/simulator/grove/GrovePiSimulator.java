package ch.selsatia.simulator.grove;

import ch.selsatia.simulator.sensors.i2c.lcd.GroveRgbLcdSimulator;

import java.io.IOException;
import java.util.Arrays;

import org.valritor.raspberry.grovepi.GroveIO;
import org.valritor.raspberry.grovepi.GrovePi;
import org.valritor.raspberry.grovepi.GrovePiSequenceVoid;
import org.valritor.raspberry.grovepi.analog.GroveAnalogIn;
import org.valritor.raspberry.grovepi.sensors.i2c.GroveRgbLcd;

/**
 * The simulated board. There is no hardware behind it: commands written to it are dropped and
 * what is read from it is zeros, because every simulator reads its own panel instead.
 */
public class GrovePiSimulator implements GrovePi {

    private final GroveIO io = new GroveIO() {
        @Override
        public void write(int... command) throws IOException {
        }

        @Override
        public int read(byte[] buffer) throws IOException {
            Arrays.fill(buffer, (byte) 0);
            return buffer.length;
        }
    };

    @Override
    public void execVoid(GrovePiSequenceVoid sequence) throws IOException {
        sequence.execute(io);
    }

    @Override
    public GroveAnalogIn getAnalogIn(int pin, int bufferSize) throws IOException {
        return new GroveAnalogIn(this, pin, bufferSize);
    }

    @Override
    public GroveRgbLcd getLCD() throws IOException {
        return new GroveRgbLcdSimulator();
    }
}
