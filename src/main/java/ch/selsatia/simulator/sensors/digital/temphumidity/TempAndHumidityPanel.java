/*
 * Holds a simulated temperature and humidity reading that is set by two sliders, with a Settings
 * tab whose Random checkbox starts a background worker that moves the sliders to random values at
 * a set interval. Each slider's change listener copies the slider value into the temp or humidity
 * field and shows it in a read-only text field. The getters return those fields, and the public
 * setters only move a slider, so every value reaches the fields through a listener. initComponents
 * must run before the constructor wires listeners, because it creates every component they use.
 */
package ch.selsatia.simulator.sensors.digital.temphumidity;

import ch.selsatia.simulator.mainframe.SwingWorkerExecutor;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Random;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * Panel for the temp and humidity sensor.
 */
public class TempAndHumidityPanel extends JPanel {

    /**
     * Milliseconds to sleep between random updates when the interval field is empty; it is also
     * the interval field's starting text.
     */
    private static final int DEFAULT_INTERVAL = 1000;
    /**
     * Last value copied from tempSlider by setTemp, always a whole number within the slider's -20
     * to 40 range even though it is stored as a double.
     */
    private double temp;
    /**
     * Last value copied from humiditySlider by setHumidity(), within 0 to 100, since
     * initComponents leaves that slider at JSlider's default bounds.
     */
    private double humidity;

    // ################################
    // ######## AWT  methods  #########

    /**
     * Creates new form Temp&Humidity with the given title.
     *
     * @param title title for the panel
     */
    public TempAndHumidityPanel(String title) {
        // All components are created here, so the listener and text calls below depend on this
        // running first.
        initComponents();
        titleLabel.setText(title);
        tempSlider.addChangeListener((e) -> {
            setTemp();
        });
        humiditySlider.addChangeListener((e) -> {
            setHumidity();
        });
        // The slider values set in initComponents fire no listener because none is attached yet,
        // so these calls copy the start values (10 and the default 50) into the fields and text
        // boxes; without them the getters would return 0 until the first slider move.
        setTemp();
        setHumidity();
        intervalTextField.setText(String.valueOf(DEFAULT_INTERVAL));
        super.validate();
    }

    /**
     * Update Temperature as soon as Slider is changed.
     */
    private void setTemp() {
        temp = tempSlider.getValue();
        // String.valueOf of a double keeps the decimal part, so a slider at 10 shows "10.0°C".
        tempTextField.setText(String.valueOf(temp) + "°C");
    }

    /**
     * Update the humidity as soon as Slider is changed.
     */
    private void setHumidity() {
        humidity = humiditySlider.getValue();
        humidityTextField.setText(String.valueOf(humidity) + "%");
    }

    // ###############################
    // ############ GETTERS ##########

    public double getTemp() {
        return temp;
    }

    public double getHumidity() {
        return humidity;
    }

    /**
     * Set the temperature.
     *
     * @param temperature the temperature to use
     */
    public void setTemperature(int temperature) {
        // Only the slider is moved; its change listener then runs setTemp. JSlider clamps
        // out-of-range input, so 60 becomes 40 and -30 becomes -20.
        tempSlider.setValue(temperature);
    }

    /**
     * Set the humidity.
     *
     * @param humidity the humidity to use
     */
    public void setHumidity(int humidity) {
        // Overload of the no-argument setHumidity: the int version moves the slider, and the
        // listener then calls the private one to store and show the value.
        humiditySlider.setValue(humidity);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        titleLabel = new JLabel();
        jTabbedPane1 = new JTabbedPane();
        jPanel1 = new JPanel();
        humiditySlider = new JSlider();
        tempSlider = new JSlider();
        tempTextField = new JTextField();
        humidityTextField = new JTextField();
        jPanel2 = new JPanel();
        jLabel4 = new JLabel();
        randomCB = new JCheckBox();
        intervalTextField = new JTextField();
        jLabel6 = new JLabel();

        setBorder(BorderFactory.createTitledBorder(""));

        titleLabel.setBackground(new Color(102, 102, 102));
        titleLabel.setFont(new Font("Arial Narrow", Font.BOLD, 12));
        titleLabel.setForeground(new Color(255, 255, 255));
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        titleLabel.setText("TEMPERATURE AND HUMIDITY SIMULATOR");
        titleLabel.setBorder(BorderFactory.createEtchedBorder(new Color(233, 233, 233), null));
        titleLabel.setOpaque(true);

        jTabbedPane1.setFont(new Font("Arial Narrow", Font.PLAIN, 16));

        jPanel1.setOpaque(false);

        humiditySlider.setFont(new Font("Arial Narrow", Font.PLAIN, 10));
        humiditySlider.setMajorTickSpacing(25);
        humiditySlider.setMinorTickSpacing(10);
        humiditySlider.setPaintLabels(true);
        humiditySlider.setPaintTicks(true);

        tempSlider.setFont(new Font("Arial Narrow", Font.PLAIN, 10));
        tempSlider.setMajorTickSpacing(10);
        // Temperature range -20 to 40 with a start value of 10; the random updates stay inside
        // this range.
        tempSlider.setMaximum(40);
        tempSlider.setMinimum(-20);
        tempSlider.setMinorTickSpacing(5);
        tempSlider.setPaintLabels(true);
        tempSlider.setPaintTicks(true);
        tempSlider.setValue(10);

        tempTextField.setEditable(false);
        tempTextField.setFont(new Font("Arial Narrow", Font.PLAIN, 14));
        tempTextField.setHorizontalAlignment(JTextField.CENTER);
        tempTextField.setBorder(BorderFactory.createEtchedBorder());

        humidityTextField.setEditable(false);
        humidityTextField.setFont(new Font("Arial Narrow", Font.PLAIN, 14));
        humidityTextField.setHorizontalAlignment(JTextField.CENTER);
        humidityTextField.setBorder(BorderFactory.createEtchedBorder());

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Horizontally, the two sliders share one row and the two text fields share another,
        // spaced so each field sits roughly above its slider.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addComponent(tempSlider, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(humiditySlider, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addGap(42, 42, 42)
                    .addComponent(tempTextField, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED, 87, Short.MAX_VALUE)
                    .addComponent(humidityTextField, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE)
                    .addGap(38, 38, 38))
        );
        // Vertically, the text-field row comes first and the slider row below it.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(tempTextField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                        .addComponent(humidityTextField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING, false)
                        .addComponent(humiditySlider, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                        .addComponent(tempSlider, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab("Temp & Humidity", jPanel1);

        jPanel2.setOpaque(false);

        jLabel4.setFont(new Font("Arial Narrow", Font.PLAIN, 18));
        jLabel4.setText("ms");

        randomCB.setFont(new Font("Arial Narrow", Font.PLAIN, 18));
        randomCB.setText("Random");
        randomCB.setToolTipText("");
        // Ticking the box starts random mode; see randomCBActionPerformed.
        randomCB.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                randomCBActionPerformed(evt);
            }
        });

        intervalTextField.setFont(new Font("Arial Narrow", Font.PLAIN, 18));
        intervalTextField.setHorizontalAlignment(JTextField.RIGHT);

        jLabel6.setFont(new Font("Arial Narrow", Font.PLAIN, 18));
        jLabel6.setText("Interval:");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jLabel6)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(intervalTextField, GroupLayout.PREFERRED_SIZE, 88, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jLabel4)
                    .addContainerGap(91, Short.MAX_VALUE))
                .addGroup(jPanel2Layout.createSequentialGroup()
                    .addComponent(randomCB)
                    .addGap(0, 0, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                    .addComponent(randomCB)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(intervalTextField)
                        .addComponent(jLabel4)
                        .addComponent(jLabel6))
                    .addGap(35, 35, 35))
        );

        jTabbedPane1.addTab("Settings", jPanel2);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(titleLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jTabbedPane1)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(titleLabel)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 116, Short.MAX_VALUE)
                    .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    private void randomCBActionPerformed(ActionEvent evt) {//GEN-FIRST:event_randomCBActionPerformed
        // Only a tick needs action. Unticking stops the worker because its loop checks the box
        // state on each pass.
        if (randomCB.isSelected()) {
            SwingWorker swingWorker = new SwingWorker<String, Void>() {

                @Override
                protected String doInBackground() throws Exception {
                    // The check happens before each update, and the sleep comes after the update,
                    // so unticking takes effect once the current sleep ends, with no further
                    // slider change.
                    while (randomCB.isSelected()) {
                        // The sliders are moved on the event thread.
                        SwingUtilities.invokeAndWait(() -> {
                            Random r = new Random();
                            // nextInt(51) gives 0 to 50, and subtracting 15 gives -15 to 35,
                            // inside the slider's -20 to 40 range: 0 becomes -15 and 50 becomes
                            // 35.
                            int randomValue = r.nextInt(50 + 1) - 15;
                            tempSlider.setValue(randomValue);
                            // nextInt(101) gives 0 to 100, the full humidity slider range.
                            randomValue = r.nextInt(100 + 1);
                            humiditySlider.setValue(randomValue);
                        });
                        // The interval text is read again on each pass, so an edit applies from
                        // the next sleep; an empty field falls back to 1000 ms.
                        if (intervalTextField.getText().isEmpty()) {
                            Thread.sleep(DEFAULT_INTERVAL);
                        } else {
                            // Non-numeric text makes parseInt throw, and a negative number makes
                            // sleep throw. Either one ends doInBackground, and done() then unticks
                            // the box and prints the failure.
                            Thread.sleep(Integer.parseInt(intervalTextField.getText()));
                        }
                    }
                    // The result is never used; done() calls get() only to surface a failure.
                    return null;
                }

                @Override
                protected void done() {
                    // get() rethrows any exception from doInBackground wrapped in an
                    // ExecutionException. A normal end after unticking returns null, so the catch
                    // does not run.
                    try {
                        get();
                    } catch (Exception ex) {
                        // done() runs on the event thread, so the box is unticked there to match
                        // the stopped worker and let a new tick start a fresh one.
                        randomCB.setSelected(false);
                        ex.printStackTrace();
                    }
                }
            };
            // The worker is handed to the shared SwingWorkerExecutor instead of being started with
            // its own execute().
            SwingWorkerExecutor.getInstance().execute(swingWorker);
        }
    }//GEN-LAST:event_randomCBActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JSlider humiditySlider;
    private JTextField humidityTextField;
    /**
     * Holds the sleep time in milliseconds as typed text; it is parsed on each loop pass rather
     * than once at start.
     */
    private JTextField intervalTextField;
    private JLabel jLabel4;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JTabbedPane jTabbedPane1;
    /**
     * Besides being a user control, its selected state is the only stop signal for the
     * random-update loop.
     */
    private JCheckBox randomCB;
    private JSlider tempSlider;
    private JTextField tempTextField;
    private JLabel titleLabel;
    // End of variables declaration//GEN-END:variables
}
