/*
 * Stands in for GroveSerial by overriding the opening, state check, listener, read, write, close
 * and get methods shown here, and each override throws UnsupportedOperationException, so any of
 * these calls fails at runtime without touching a serial device.
 */
package ch.selsatia.simulator.sensors.serial;

import java.io.IOException;

import org.valritor.raspberry.grovepi.sensors.listener.GroveSerialListener;
import org.valritor.raspberry.grovepi.sensors.serial.GroveSerial;

/**
 * Holds no fields, so no call sequence changes its behaviour: open followed by read still throws
 * on both calls.
 */
public class SerialSimulator extends GroveSerial {

	@Override
	public void open() throws IOException {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void open(String device) throws IOException {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void open(String device, int baud) throws IOException {
		 throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void open(String devicepath, String device, int baud) throws IOException {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void open(String device, int baud, int dataBits, String parity, int stopBits, String flowControl) throws IOException {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * This throws too, so a caller cannot probe the state before deciding to close; it receives
	 * the exception instead of a boolean.
	 */
	@Override
	public boolean isClosed() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void addListener(GroveSerialListener listener) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void removeListener() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public byte[] read() throws IOException {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void write(String message) throws IOException {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void close() throws IOException {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * get is declared to throw Exception, but this override throws only the unchecked
	 * UnsupportedOperationException.
	 */
	@Override
	public String get() throws Exception {
		throw new UnsupportedOperationException("Not supported yet.");
	}
    
}
