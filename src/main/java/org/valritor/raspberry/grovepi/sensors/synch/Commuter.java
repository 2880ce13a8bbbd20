package org.valritor.raspberry.grovepi.sensors.synch;

import java.io.IOException;

/**
 * An output that is switched to a value and remembers it.
 */
public interface Commuter<T> {

    void set(T value) throws IOException;

    T getStatus();
}
