/*
 * A sensor panel with a grey title bar, a value label and a slider that sets the reading. The
 * constructor builds the components first, then applies the range and tick spacing, then registers
 * a listener so the label follows every slider change. getValue and setValue pass straight through
 * to the slider, so the slider alone holds the state.
 */
package ch.selsatia.simulator.mainframe;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Panel of a sensor whose reading is set with a slider. It shows the reading with its name and
 * unit, e.g. "Distance: 120 cm".
 */
public class SliderBasedPanel extends JPanel {

    private final String name;
    private final String unit;

    /**
     * initComponents must run before anything else here, because slider, titleLabel and valueLabel
     * are null until it assigns them.
     */
    public SliderBasedPanel(String title, String name, String unit, int min, int max, int minorTickSpacing, int majorTickSpacing) {
        this.name = name;
        this.unit = unit;
        initComponents();
        titleLabel.setText(title);
        slider.setMinimum(min);
        slider.setMaximum(max);
        slider.setMinorTickSpacing(minorTickSpacing);
        slider.setMajorTickSpacing(majorTickSpacing);
        // The listener also fires on setValue calls made in code, so a value set by a simulator
        // shows in the label just as one dragged by hand.
        slider.addChangeListener((e) -> {
            showValue();
        });
        // The listener only reacts to changes, so without this call the label would stay empty
        // until the slider first moved.
        showValue();
    }

    private void showValue() {
        // An empty unit still leaves a trailing space, e.g. "Level: 5 ".
        valueLabel.setText(name + ": " + slider.getValue() + " " + unit);
    }

    /**
     * The slider holds an int, so the reading is always a whole number widened to double.
     */
    public double getValue() {
        return slider.getValue();
    }

    public void setValue(int value) {
        // Values outside min..max are clamped by the slider.
        slider.setValue(value);
    }

    /**
     * Creates and styles the three components and stacks them vertically. The title spans the full
     * width with a preferred width of 280, and the slider takes any extra height.
     */
    private void initComponents() {

        titleLabel = new JLabel();
        valueLabel = new JLabel();
        slider = new JSlider();

        // An empty title gives the panel a framed border with no text.
        setBorder(BorderFactory.createTitledBorder(""));

        titleLabel.setBackground(new Color(102, 102, 102));
        titleLabel.setFont(new Font("Arial Narrow", Font.BOLD, 12)); // NOI18N
        titleLabel.setForeground(new Color(255, 255, 255));
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        titleLabel.setBorder(BorderFactory.createEtchedBorder(new Color(233, 233, 233), null));
        // A JLabel is transparent by default, so without this its grey background would not be
        // painted.
        titleLabel.setOpaque(true);

        valueLabel.setFont(new Font("Arial Narrow", Font.PLAIN, 16)); // NOI18N
        valueLabel.setHorizontalAlignment(SwingConstants.CENTER);

        slider.setFont(new Font("Arial Narrow", Font.PLAIN, 10)); // NOI18N
        slider.setPaintLabels(true);
        slider.setPaintTicks(true);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The title sits flush with the panel edges, while the value label and slider are inset by
        // the container gaps.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(titleLabel, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(valueLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(slider, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(titleLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(valueLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(slider, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())
        );
    }

    /**
     * These fields are assigned only in initComponents.
     */
    private JSlider slider;
    private JLabel titleLabel;
    private JLabel valueLabel;
}
