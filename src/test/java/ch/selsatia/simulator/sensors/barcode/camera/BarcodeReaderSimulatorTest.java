/*
 * On a machine without a camera, clicking start on the barcode reader panel must show an error,
 * leave the start button usable, and leave the reader with no barcode.
 */
package ch.selsatia.simulator.sensors.barcode.camera;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ch.selsatia.test.Gui;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.Test;

/**
 * This machine has no camera.
 */
public class BarcodeReaderSimulatorTest {

    @Test
    public void startWithoutACameraShowsAnError() throws Exception {
        BarcodeReaderSimulator reader = new BarcodeReaderSimulator();
        JButton start = Gui.first("BARCODE READER", JButton.class);
        // The second label of the panel, after its title, carries the status text.
        JLabel status = Gui.all(Gui.panel("BARCODE READER"), JLabel.class).get(1);
        Gui.run(start::doClick);
        // The error arrives asynchronously, so the test polls instead of checking once.
        Gui.await("an error", () -> status.getText().startsWith("ERROR: "));
        // The button state is read on the event thread.
        Gui.run(() -> assertTrue(start.isEnabled()));
        assertNull(reader.get());
    }
}
