/*
 * Checks that open, write and get on SerialSimulator each throw UnsupportedOperationException.
 */
package ch.selsatia.simulator.sensors.serial;

import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class SerialSimulatorTest {

    @Test
    public void everyMethodIsUnsupported() {
        SerialSimulator serial = new SerialSimulator();
        assertThrows(UnsupportedOperationException.class, serial::open);
        assertThrows(UnsupportedOperationException.class, () -> serial.write("AT"));
        assertThrows(UnsupportedOperationException.class, serial::get);
    }
}
