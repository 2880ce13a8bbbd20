/*
 * Builds a Swing panel for a named PLC registry, adds it to the shared simulator frame on the
 * event dispatch thread, and returns the panel's current registry value as a string whenever a
 * sensor value is requested.
 */
package ch.selsatia.simulator.sensors.plc;

import ch.selsatia.simulator.mainframe.SimulatorFrame;
import ch.selsatia.simulator.sensors.barcode.random.RandomBarcodeSimulator;

import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

import org.valritor.raspberry.grovepi.sensors.synch.SensorValueSupplier;

public class PlcRegistrySimulator implements SensorValueSupplier<String> {

    private final PlcRegistryPanel plcRegistryPanel;

    /**
     * Creates a PLC registry simulator
     *
     * @param registryName the name of the registry
     */
    public PlcRegistrySimulator(String registryName) {
        plcRegistryPanel = new PlcRegistryPanel(registryName);

        try {
            // invokeAndWait blocks until the panel is added, so it is on the frame before the
            // constructor returns; an interrupt or failure is only logged.
            SwingUtilities.invokeAndWait(() -> SimulatorFrame.getInstance().add(plcRegistryPanel));
        } catch (InterruptedException | InvocationTargetException ex) {
            Logger.getLogger(RandomBarcodeSimulator.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public String get() throws Exception {
        // Reads the panel again on each call rather than caching a value.
        return plcRegistryPanel.getRegistryValue();
    }

}
