/*
 * Abstract serial line. The open overloads range from no arguments up to full line settings, and
 * read and write move the data. A single listener slot is set with addListener and cleared with
 * removeListener, and close ends the line.
 */
package org.valritor.raspberry.grovepi.sensors.serial;

import java.io.IOException;

import org.valritor.raspberry.grovepi.sensors.listener.GroveSerialListener;
import org.valritor.raspberry.grovepi.sensors.synch.SensorValueSupplier;

/**
 * A serial line; get() supplies what it received.
 */
public abstract class GroveSerial implements SensorValueSupplier<String> {

    public abstract void open() throws IOException;

    public abstract void open(String device) throws IOException;

    public abstract void open(String device, int baud) throws IOException;

    /**
     * Takes the device path and the device name as separate strings.
     */
    public abstract void open(String devicepath, String device, int baud) throws IOException;

    /**
     * Parity and flow control are given as strings, not as numeric codes.
     */
    public abstract void open(String device, int baud, int dataBits, String parity, int stopBits, String flowControl) throws IOException;

    public abstract boolean isClosed();

    public abstract void addListener(GroveSerialListener listener);

    public abstract void removeListener();

    public abstract byte[] read() throws IOException;

    public abstract void write(String message) throws IOException;

    public abstract void close() throws IOException;
}
