package ch.selsatia.simulator.mainframe;

import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Rectangle;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The one window of the simulator. Every simulator adds its panel here; the panels stand in a grid
 * that scrolls when it does not fit on the screen. Closing the window ends the program.
 */
public class SimulatorFrame extends JFrame {

    private static final int COLUMNS = 3;
    private static SimulatorFrame instance;

    private final JPanel panels = new JPanel(new GridLayout(0, COLUMNS));

    private SimulatorFrame() {
        super("GrovePi Simulator");
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        JScrollPane scrollPane = new JScrollPane(panels);
        // One notch of the mouse wheel scrolls 16 pixels, not one.
        scrollPane.getVerticalScrollBar().setUnitIncrement(16);
        getContentPane().add(scrollPane);
        setVisible(true);
    }

    public static synchronized SimulatorFrame getInstance() {
        if (instance == null) {
            instance = new SimulatorFrame();
        }
        return instance;
    }

    /**
     * Shows the panel in the next cell of the grid, and fits the window to the grid, at most the
     * size of the screen.
     *
     * @param panel the simulator panel
     */
    public void add(JPanel panel) {
        panels.add(panel);
        pack();
        Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        setSize(Math.min(getWidth(), screen.width), Math.min(getHeight(), screen.height));
        validate();
    }
}
