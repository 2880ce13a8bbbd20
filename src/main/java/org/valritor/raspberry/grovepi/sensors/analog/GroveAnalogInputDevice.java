package org.valritor.raspberry.grovepi.sensors.analog;

import java.io.IOException;

import org.valritor.raspberry.grovepi.analog.GroveAnalogIn;
import org.valritor.raspberry.grovepi.sensors.synch.SensorValueSupplier;

/**
 * A device on an analog pin: each reading turns the bytes read from the pin into a value.
 */
public abstract class GroveAnalogInputDevice<T> implements SensorValueSupplier<T> {

    private final GroveAnalogIn analogIn;

    public GroveAnalogInputDevice(GroveAnalogIn analogIn) {
        this.analogIn = analogIn;
    }

    @Override
    public T get() throws IOException {
        return get(analogIn.get());
    }

    public abstract T get(byte[] data);
}
