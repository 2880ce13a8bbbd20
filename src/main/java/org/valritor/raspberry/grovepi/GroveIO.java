package org.valritor.raspberry.grovepi;

import java.io.IOException;

/**
 * The link to the board: commands are written to it and its answers read back.
 */
public interface GroveIO {

    void write(int... command) throws IOException;

    /**
     * Reads the board's answer into the buffer and returns the number of bytes read.
     */
    int read(byte[] buffer) throws IOException;
}
