/*
 * Receives a digital input's previous and new state together, so a receiver can tell a rising edge
 * (false, true) from a falling one.
 */
package org.valritor.raspberry.grovepi.sensors.listener;

public interface GroveDigitalInListener {

    void onChange(boolean oldValue, boolean newValue);
}
