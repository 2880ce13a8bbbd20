package org.valritor.raspberry.grovepi.sensors.synch;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Polls a sensor at a fixed interval on a daemon thread and keeps its last reading.
 */
public class SensorMonitor<T> {

    private static final Logger LOG = Logger.getLogger(SensorMonitor.class.getName());

    private final SensorValueSupplier<T> supplier;
    private final long interval;
    private volatile T value;
    private volatile boolean valid;

    /**
     * @param supplier the sensor to read
     * @param interval the time between two readings, in ms
     */
    public SensorMonitor(SensorValueSupplier<T> supplier, long interval) {
        this.supplier = supplier;
        this.interval = interval;
    }

    /**
     * Takes the first reading, then goes on polling in the background.
     */
    public void start() {
        read();
        Thread thread = new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(interval);
                } catch (InterruptedException ex) {
                    return;
                }
                read();
            }
        }, "SensorMonitor");
        thread.setDaemon(true);
        thread.start();
    }

    private void read() {
        try {
            T reading = supplier.get();
            // A null reading keeps the last value, so a caller that saw isValid() never gets null.
            if (reading != null) {
                value = reading;
            }
            valid = reading != null;
        } catch (Exception ex) {
            valid = false;
            LOG.log(Level.FINE, null, ex);
        }
    }

    /**
     * The last reading that was not null.
     */
    public T getValue() {
        return value;
    }

    /**
     * True while the last reading succeeded and was not null.
     */
    public boolean isValid() {
        return valid;
    }
}
