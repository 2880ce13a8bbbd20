/*
 * Test helper that locates the simulator's grid panels by the text of their labels and searches
 * their component trees by type. It runs actions synchronously on the event thread and polls
 * conditions with a timeout.
 */
package ch.selsatia.test;

import ch.selsatia.simulator.mainframe.SimulatorFrame;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Finds the simulator's panels and components in its window, and acts on them on the event thread
 * as a user would.
 */
public final class Gui {

    private Gui() {
    }

    /**
     * The panels of the window's grid, in the order they were added.
     */
    public static Component[] panels() {
        // Relies on the frame's layout: its first content component is the scroll pane, whose view
        // is the grid panel. getInstance creates and shows the frame if none exists yet.
        JScrollPane scrollPane = (JScrollPane) SimulatorFrame.getInstance().getContentPane().getComponent(0);
        return ((JPanel) scrollPane.getViewport().getView()).getComponents();
    }

    /**
     * The panel whose title label shows this text.
     */
    public static JPanel panel(String title) {
        // Any label in the panel can match, not only its title. Panels are searched in the order
        // they were added, and the first match wins.
        for (Component panel : panels()) {
            for (JLabel label : all((Container) panel, JLabel.class)) {
                if (title.equals(label.getText())) {
                    return (JPanel) panel;
                }
            }
        }
        // An AssertionError, so a missing panel fails the test instead of returning null.
        throw new AssertionError("no panel " + title);
    }

    /**
     * Depth-first and in child order, with each component listed before its own children.
     */
    public static <T extends Component> List<T> all(Container container, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                found.add(type.cast(component));
            }
            // A match is still searched further, so matches nested inside a match are included
            // too.
            if (component instanceof Container) {
                found.addAll(all((Container) component, type));
            }
        }
        return found;
    }

    public static <T extends Component> T first(String title, Class<T> type) {
        // Throws IndexOutOfBoundsException when the panel has no component of that type.
        return all(panel(title), type).get(0);
    }

    public static void run(Runnable action) throws Exception {
        // invokeAndWait blocks until the action finishes, and rethrows anything it throws,
        // assertion errors included, wrapped in an InvocationTargetException, so the test fails.
        SwingUtilities.invokeAndWait(action);
    }

    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // Gives the condition 10 seconds, checking every 50 ms. The condition runs on the calling
        // thread, not on the event thread.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(50);
        }
    }
}
