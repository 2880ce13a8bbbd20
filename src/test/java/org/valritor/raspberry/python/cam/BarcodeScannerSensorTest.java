/*
 * Tests BarcodeScannerSensor by writing a shell script to a temporary file and passing "sh" plus
 * its path as the command. Each echo line in the script plays one detected code as code;x;y. The
 * tests check sorting, field parsing and how the script's exit code is handled.
 */
package org.valritor.raspberry.python.cam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The camera script is replaced by a shell script that prints what the camera would see.
 */
public class BarcodeScannerSensorTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BarcodeScannerSensor camera(String script) throws Exception {
        File file = folder.newFile();
        Files.writeString(file.toPath(), script);
        return new BarcodeScannerSensor("sh " + file.getAbsolutePath());
    }

    @Test
    public void codesComeBackSortedByX() throws Exception {
        // The X values 300.5, 12 and 150 sort to left, middle, right.
        QRCode[] codes = camera("echo 'right;300.5;1'; echo 'left;12;80'; echo 'middle;150;2'").readQRCodes();
        String[] names = new String[codes.length];
        for (int i = 0; i < codes.length; i++) {
            names[i] = codes[i].getCode();
        }
        assertArrayEquals(new String[]{"left", "middle", "right"}, names);
        // The third field of left, 80, comes back as its Y.
        assertEquals(80f, codes[0].getCenterOfGravityY(), 0f);
    }

    @Test
    public void aLineWithoutThreeFieldsThrows() throws Exception {
        BarcodeScannerSensor sensor = camera("echo 'a;1;2'; echo 'b;1'");
        // The second line has only two fields, so reading fails even though the first line is
        // valid.
        assertThrows(Exception.class, sensor::readQRCodes);
    }

    @Test
    public void exitCode1StillReadsAndExitCode2Throws() throws Exception {
        // With exit code 1 the single printed code is still returned, while exit code 2 makes
        // readQRCodes throw.
        assertEquals(1, camera("echo 'a;1;2'; exit 1").readQRCodes().length);
        BarcodeScannerSensor failing = camera("echo 'a;1;2'; exit 2");
        assertThrows(RuntimeException.class, failing::readQRCodes);
    }
}
