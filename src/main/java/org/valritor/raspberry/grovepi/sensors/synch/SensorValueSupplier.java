/*
 * A single reading source, polled by SensorMonitor. get may throw any exception, and SensorMonitor
 * treats a throw as an invalid reading.
 */
package org.valritor.raspberry.grovepi.sensors.synch;

@FunctionalInterface
public interface SensorValueSupplier<T> {

    T get() throws Exception;
}
