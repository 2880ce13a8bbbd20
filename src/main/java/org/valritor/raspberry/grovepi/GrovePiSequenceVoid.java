package org.valritor.raspberry.grovepi;

import java.io.IOException;

/**
 * A command sequence for the board that returns nothing.
 */
@FunctionalInterface
public interface GrovePiSequenceVoid {

    void execute(GroveIO io) throws IOException;
}
