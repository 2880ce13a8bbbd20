package org.valritor.raspberry.grovepi.sensors.listener;

public interface GroveButtonListener {

    void onPress();

    void onRelease();

    /**
     * A press followed by a release.
     */
    void onClick();
}
