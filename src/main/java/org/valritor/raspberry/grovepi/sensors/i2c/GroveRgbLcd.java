package org.valritor.raspberry.grovepi.sensors.i2c;

import java.io.IOException;

import org.valritor.raspberry.grovepi.GrovePiSequenceVoid;

/**
 * The Grove RGB LCD: a backlight colour and two rows of 16 characters.
 */
public abstract class GroveRgbLcd {

    public abstract void execRGB(GrovePiSequenceVoid transactions) throws IOException;

    public abstract void execTEXT(GrovePiSequenceVoid transactions) throws IOException;

    public abstract void close();

    public abstract void setRGB(int r, int g, int b) throws IOException;

    public abstract void setText(String text) throws IOException;
}
