/*
 * Supplies barcode readings by asking a panel that it places in the shared simulator frame, so
 * each get call returns what the panel holds.
 */
package ch.selsatia.simulator.sensors.barcode.random;

import ch.selsatia.simulator.mainframe.SimulatorFrame;
import ch.selsatia.simulator.sensors.barcode.Barcode;

import org.valritor.raspberry.grovepi.sensors.synch.SensorValueSupplier;

/**
 * Barcode reader simulator backed by a random barcode panel.
 */
public class RandomBarcodeSimulator implements SensorValueSupplier<Barcode> {

    private RandomBarcodePanel barcodeReaderPanel;

    public RandomBarcodeSimulator(String title) {
        barcodeReaderPanel = new RandomBarcodePanel(title);
        // The panel is added to the simulator frame here, so each simulator instance adds its own
        // panel.
        SimulatorFrame.getInstance().add(barcodeReaderPanel);
    }

    public RandomBarcodeSimulator() {
        this("RANDOM BARCODE READER");
    }

    @Override
    public Barcode get() throws Exception {
        return barcodeReaderPanel.getBarcode();
    }
}
