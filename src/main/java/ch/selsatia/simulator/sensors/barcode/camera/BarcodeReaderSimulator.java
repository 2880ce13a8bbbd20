/*
 * Plugs the camera barcode panel into the simulator as a Barcode sensor. The constructor adds a
 * new panel to the shared SimulatorFrame, and get() returns whatever that panel last decoded,
 * which is null until a code has been read.
 */
package ch.selsatia.simulator.sensors.barcode.camera;

import ch.selsatia.simulator.mainframe.SimulatorFrame;
import ch.selsatia.simulator.sensors.barcode.Barcode;

import org.valritor.raspberry.grovepi.sensors.synch.SensorValueSupplier;

public class BarcodeReaderSimulator implements SensorValueSupplier<Barcode> {

    private final BarcodeReaderPanel barcodeReaderPanel;

    public BarcodeReaderSimulator(String title) {
        barcodeReaderPanel = new BarcodeReaderPanel(title);
        SimulatorFrame.getInstance().add(barcodeReaderPanel);
    }

    public BarcodeReaderSimulator() {
        this("BARCODE READER");
    }

    @Override
    public Barcode get() throws Exception {
        return barcodeReaderPanel.getBarcode();
    }
}
