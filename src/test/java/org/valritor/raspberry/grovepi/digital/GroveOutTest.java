/*
 * Tests that the digital and analog outputs send their commands through execVoid to an anonymous
 * GrovePi whose GroveIO records every write in a shared list instead of touching hardware. Each
 * test then checks the recorded commands by position, so the order of writes matters.
 */
package org.valritor.raspberry.grovepi.digital;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.valritor.raspberry.grovepi.GroveIO;
import org.valritor.raspberry.grovepi.GrovePi;
import org.valritor.raspberry.grovepi.GrovePiSequenceVoid;
import org.valritor.raspberry.grovepi.analog.GroveAnalogIn;
import org.valritor.raspberry.grovepi.analog.GroveAnalogOut;
import org.valritor.raspberry.grovepi.sensors.i2c.GroveRgbLcd;

/**
 * The outputs send their commands through execVoid, here to a board that notes them.
 */
public class GroveOutTest {

    /**
     * JUnit creates a new test instance for each test method, so every test starts with an empty
     * list.
     */
    private final List<int[]> commands = new ArrayList<>();
    private final GrovePi board = new GrovePi() {
        @Override
        public void execVoid(GrovePiSequenceVoid sequence) throws java.io.IOException {
            sequence.execute(new GroveIO() {
                @Override
                public void write(int... command) {
                    // The command is copied so that a caller reusing its array cannot change one
                    // already recorded.
                    commands.add(command.clone());
                }

                @Override
                public int read(byte[] buffer) {
                    // Nothing under test reads from the board, so no bytes are ever filled in.
                    return 0;
                }
            });
        }

        // These output tests never need an input or the LCD, so reaching either fails loudly.
        @Override
        public GroveAnalogIn getAnalogIn(int pin, int bufferSize) {
            throw new UnsupportedOperationException();
        }

        @Override
        public GroveRgbLcd getLCD() {
            throw new UnsupportedOperationException();
        }
    };

    @Test
    public void digitalOutSetsItsPinAndRemembersTheLastValue() throws Exception {
        GroveDigitalOut out = new GroveDigitalOut(board, 4);
        // getStatus reports only the last value set, starting from false.
        assertFalse(out.getStatus());
        out.set(true);
        assertTrue(out.getStatus());
        // Three writes are expected in this order, and the last one carries 1 for the value true.
        assertArrayEquals(new int[]{5, 4, 1, 0}, commands.get(0));
        assertArrayEquals(new int[]{2, 4, 0, 0}, commands.get(1));
        assertArrayEquals(new int[]{2, 4, 1, 0}, commands.get(2));
    }

    @Test
    public void analogOutSetsItsPinAndWritesToIt() throws Exception {
        new GroveAnalogOut(board, 3).set(0.5);
        assertArrayEquals(new int[]{5, 3, 1, 0}, commands.get(0));
        // There are exactly two writes: the same first command as the digital output, here for pin
        // 3, then one whose third entry is 127 for 0.5. Entries after the third are not checked.
        assertEquals(2, commands.size());
        assertEquals(4, commands.get(1)[0]);
        assertEquals(3, commands.get(1)[1]);
        assertEquals(127, commands.get(1)[2]);
    }
}
