package org.valritor.raspberry.grovepi.sensors.listener;

/**
 * Listens to a serial line.
 */
public interface GroveSerialListener {
}
