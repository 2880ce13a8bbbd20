/*
 * Draws a simulated LED as a coloured rectangle beside a combo box that picks red, green or blue.
 * Two pieces of state drive the drawing: the on/off flag set through setState and the on/off
 * colour pair chosen by the combo box. Both setState and the combo's handler recompute
 * selectedColor from that state and repaint, so colour choice and state change may come in either
 * order. The rectangle is painted by an anonymous label that reads selectedColor each time it
 * paints.
 */
package ch.selsatia.simulator.sensors.digital.led;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * The Led Simulator panel.
 */
public class LedPanel extends JPanel {

    private final JLabel led;
    private boolean status = false;
    /**
     * Off colours use alpha 20 and on colours alpha 200 out of 255, so the same hue looks faint
     * when off and nearly solid when on.
     */
    private static final Color BLUE_OFF = new Color(0, 0, 255, 20);
    private static final Color BLUE_ON = new Color(0, 0, 255, 200);
    private static final Color GREEN_OFF = new Color(0, 255, 0, 20);
    private static final Color GREEN_ON = new Color(0, 255, 0, 200);
    private static final Color RED_OFF = new Color(255, 0, 0, 20);
    private static final Color RED_ON = new Color(255, 0, 0, 200);

    /**
     * These start as red to match the first combo box entry; setColor in the constructor
     * overwrites them from the actual selection.
     */
    private Color onLed = RED_ON;
    private Color offLed = RED_OFF;
    /**
     * This is the colour the label fills with; it is always either onLed or offLed, chosen by
     * status.
     */
    private Color selectedColor = offLed;

    /**
     * Creates new form LedPanel.
     */
    public LedPanel() {
        // initComponents must run first, because the paint override and the add below use
        // ledLabelPanel, which it creates.
        initComponents();
        led = new JLabel() {
            @Override
            public void paint(Graphics g) {
                super.paint(g);
                g.setColor(Color.GRAY);
                // The grey outline sits one pixel inside the panel's size, and the fill starts at
                // 1,1 with both sizes reduced by 2, leaving a one-pixel border; for a 52 by 108
                // panel the fill covers 50 by 106 pixels.
                g.drawRect(0, 0, ledLabelPanel.getWidth() - 1, ledLabelPanel.getHeight() - 1);
                g.setColor(selectedColor);
                g.fillRect(1, 1, ledLabelPanel.getWidth() - 2, ledLabelPanel.getHeight() - 2);
            }
        };
        ledLabelPanel.add(led);
        // This sets selectedColor from the combo's current selection, so the first paint shows the
        // off colour of the chosen hue.
        setColor();
    }

    /**
     * Initializes the form components and their layout.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        ledLabelPanel = new JPanel();
        jPanel1 = new JPanel();
        colorChooser = new JComboBox<>();

        ledLabelPanel.setLayout(new BorderLayout());

        colorChooser.setFont(new Font("Arial Narrow", Font.PLAIN, 14));
        // These strings must match the case labels in setColor exactly; any other entry falls to
        // the default branch and keeps the previous colours.
        colorChooser.setModel(new DefaultComboBoxModel<>(new String[]{"RED", "GREEN", "BLUE"}));
        colorChooser.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                colorChooserActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 477, Short.MAX_VALUE)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addContainerGap()
                                        .addComponent(colorChooser, 0, 471, Short.MAX_VALUE)))
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addContainerGap()
                                        .addComponent(colorChooser, GroupLayout.DEFAULT_SIZE, 96, Short.MAX_VALUE)
                                        .addContainerGap()))
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The LED panel is held at its preferred width of 52 while jPanel1 takes any remaining
        // width.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(ledLabelPanel, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(ledLabelPanel, GroupLayout.DEFAULT_SIZE, 108, Short.MAX_VALUE)
                        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    /**
     * Colour chosen action listener.
     *
     * @param evt the ActionEvent
     */
    private void colorChooserActionPerformed(ActionEvent evt) {
        setColor();
    }

    /**
     * Set the simulator led colour.
     */
    private void setColor() {
        // Switching on a null String throws NullPointerException; the model built from a non-empty
        // array starts with its first item selected, so a value is present here.
        String color = (String) colorChooser.getSelectedItem();
        switch (color) {
            case "BLUE":
                offLed = BLUE_OFF;
                onLed = BLUE_ON;
                break;
            case "GREEN":
                offLed = GREEN_OFF;
                onLed = GREEN_ON;
                break;
            case "RED":
                offLed = RED_OFF;
                onLed = RED_ON;
                break;
            default:
                break;
        }
        // Recomputing here makes a colour change while the LED is on show the new on colour at
        // once.
        if (status) {
            this.selectedColor = onLed;
        } else {
            this.selectedColor = offLed;
        }
        this.repaint();
        this.validate();
    }

    /**
     * Set the state of the led simulator. true is on and false if off
     *
     * @param status the led state.
     */
    public void setState(boolean status) {
        // The flag is stored so that a later colour choice can pick the matching on or off colour.
        this.status = status;
        if (status) {
            this.selectedColor = onLed;
        } else {
            this.selectedColor = offLed;
        }
        // repaint schedules the label's paint, which reads selectedColor at that time.
        this.repaint();
        this.validate();
    }

    /**
     * These fields are assigned in initComponents rather than declared final, since they are set
     * outside the constructor body.
     */
    private JComboBox<String> colorChooser;
    private JPanel jPanel1;
    private JPanel ledLabelPanel;
}
