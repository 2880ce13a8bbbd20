/*
 * Swing panel that supplies a Barcode from typed, generated or file-sourced text and draws it as
 * an EAN-13 image when possible. Pressing Enter in the text field stores what was typed, while the
 * Barcode button and the Random box take a value from generateRandomBarcode. That method uses the
 * lines of a loaded file if there are any, and otherwise twelve random digits. The Random box
 * starts a SwingWorker that makes a new value on the event thread and then sleeps for the interval
 * field's value, until the box is unticked. getBarcode returns the stored value.
 */
package ch.selsatia.simulator.sensors.barcode.random;

import ch.selsatia.simulator.mainframe.SwingWorkerExecutor;
import ch.selsatia.simulator.sensors.barcode.Barcode;
import ch.selsatia.simulator.sensors.i2c.lcd.LCDSimulatorPanel;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.border.EtchedBorder;
import javax.swing.filechooser.FileNameExtensionFilter;

public class RandomBarcodePanel extends JPanel {

    /**
     * Both the initial text of the interval field and the sleep used when that field is left
     * empty.
     */
    private static final int DEFAULT_INTERVAL = 1000;
    /**
     * Type given to every Barcode this panel creates, whatever format the text is in.
     */
    private static final String BARCODE_TYPE = "RANDOM";
    /**
     * Length of the generated digit strings and the only text length generateBarcodeImg tries to
     * encode; EAN-13 takes 12 data digits and adds its own check digit.
     */
    private static final int BARCODE_LENGTH = 12;
    /**
     * Lines of the chosen text file in file order, with duplicates and blank lines kept; while the
     * list is non-empty, random picks come from it instead of digits.
     */
    private List<String> randomOptions = new ArrayList<>();
    /**
     * Set by Enter in the field and by every generateRandomBarcode call; null until then, and null
     * again after Enter on an empty field.
     */
    private Barcode barcode;

    public RandomBarcodePanel(String title) {
        initComponents();

        // Fires when Enter is pressed in the field; setText calls from the buttons or the random
        // loop do not fire it.
        barcodeTextField.addActionListener(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (!barcodeTextField.getText().isEmpty()) {
                    String barcodeAsString = barcodeTextField.getText();
                    // Any non-empty text becomes the barcode, even when it is not 12 digits and so
                    // gets no image.
                    barcode = new Barcode(barcodeAsString, BARCODE_TYPE);
                    // BARCODE IMG
                    BufferedImage barCodeAsImage = generateBarcodeImg(barcodeAsString);
                    // A null image, from a wrong length or a failed encoding, clears the icon
                    // instead of leaving the previous one in place.
                    barcodeImageLabel.setIcon((barCodeAsImage != null ? new ImageIcon(barCodeAsImage) : null));
                } else {
                    barcode = null;
                    barcodeImageLabel.setIcon(null);
                }
            }
        });

        titleLabel.setText(title);
        // Shows the default, so the random loop starts with a 1000 ms pause unless the user
        // changes it.
        intervalTextField.setText(String.valueOf(DEFAULT_INTERVAL));

        // The font file is read from the classpath; an IOException or FontFormatException is
        // logged and the field keeps its default font.
        try (InputStream fontStream = this.getClass().getClassLoader().getResource("7Segment.ttf").openStream()) {
            Font font = Font.createFont(Font.TRUETYPE_FONT, fontStream);
            // Derived at 25 points bold, half the size used by the camera panel.
            font = font.deriveFont(Font.BOLD, 25);
            GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
            ge.registerFont(font);
            barcodeTextField.setFont(font);

        } catch (FontFormatException | IOException ex) {
            Logger.getLogger(LCDSimulatorPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public Barcode getBarcode() {
        return barcode;
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        titleLabel = new JLabel();
        barcodeTextField = new JTextField();
        randomCB = new JCheckBox();
        intervalTextField = new JTextField();
        jLabel1 = new JLabel();
        generateBarcodeButton = new JButton();
        fileButton = new JButton();
        barcodeImageLabel = new JLabel();

        setBorder(BorderFactory.createTitledBorder(""));

        titleLabel.setBackground(new Color(102, 102, 102));
        titleLabel.setFont(new Font("Arial Narrow", Font.BOLD, 12)); // NOI18N
        titleLabel.setForeground(new Color(255, 255, 255));
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        titleLabel.setText("BARCODE READER");
        titleLabel.setBorder(BorderFactory.createEtchedBorder(new Color(233, 233, 233), null));
        titleLabel.setOpaque(true);

        barcodeTextField.setHorizontalAlignment(SwingConstants.CENTER);
        barcodeTextField.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        barcodeTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                barcodeTextFieldActionPerformed(evt);
            }
        });

        randomCB.setFont(new Font("Arial Narrow", Font.PLAIN, 16)); // NOI18N
        randomCB.setText("Random");
        randomCB.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                randomCBActionPerformed(evt);
            }
        });

        intervalTextField.setFont(new Font("Arial Narrow", Font.PLAIN, 16)); // NOI18N
        intervalTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        intervalTextField.setBorder(BorderFactory.createEtchedBorder());

        jLabel1.setFont(new Font("Arial Narrow", Font.PLAIN, 16)); // NOI18N
        jLabel1.setText("ms");

        generateBarcodeButton.setFont(new Font("Arial Narrow", Font.PLAIN, 16)); // NOI18N
        generateBarcodeButton.setText("Barcode");
        generateBarcodeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                generateBarcodeButtonActionPerformed(evt);
            }
        });

        fileButton.setFont(new Font("Arial Narrow", Font.PLAIN, 16)); // NOI18N
        fileButton.setText("File");
        fileButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fileButtonActionPerformed(evt);
            }
        });

        barcodeImageLabel.setBackground(new Color(255, 255, 255));
        barcodeImageLabel.setOpaque(true);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(titleLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(barcodeImageLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(barcodeTextField, GroupLayout.Alignment.LEADING)
                                .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addGroup(layout.createSequentialGroup()
                                                        .addComponent(randomCB)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(fileButton))
                                                .addGroup(layout.createSequentialGroup()
                                                        .addComponent(intervalTextField, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(jLabel1)))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 40, Short.MAX_VALUE)
                                        .addComponent(generateBarcodeButton, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(titleLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(barcodeImageLabel, GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(barcodeTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(generateBarcodeButton)
                                .addGroup(GroupLayout.Alignment.TRAILING, layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(randomCB)
                                        .addComponent(fileButton)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(intervalTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel1))
                        .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    private void randomCBActionPerformed(ActionEvent evt) {

        // Barcode is disabled while Random is ticked and enabled again when it is unticked.
        // Unticking starts no worker; the running loop sees the cleared box at its next check.
        generateBarcodeButton.setEnabled(!randomCB.isSelected());
        if (randomCB.isSelected()) {
            SwingWorker swingWorker = new SwingWorker<Boolean, Void>() {
                @Override
                protected Boolean doInBackground() throws Exception {
                    // Reads the check box from the worker thread. After unticking, the loop still
                    // finishes its current sleep before it notices, so up to one interval passes
                    // before it stops.
                    while (randomCB.isSelected()) {
                        // The new value is made and shown on the event thread, where the field,
                        // the image and the list of the File button are used too.
                        SwingUtilities.invokeAndWait(() -> {
                            // STRING BARCODE 
                            String barcodeString = generateRandomBarcode();
                            // With the default interval a new value appears about once per second,
                            // plus the time taken to draw the image.
                            barcodeTextField.setText(barcodeString);
                            // BARCODE IMG
                            BufferedImage barCodeAsImage = generateBarcodeImg(barcodeString);
                            barcodeImageLabel.setIcon((barCodeAsImage != null ? new ImageIcon(barCodeAsImage) : null));
                        });
                        // The interval field must hold a non-negative integer. Text that is not a
                        // number throws NumberFormatException from parseInt, and a negative value
                        // makes sleep throw IllegalArgumentException. Either one ends the loop, is
                        // printed in done(), and unticks the box.
                        if (intervalTextField.getText().isEmpty()) {
                            Thread.sleep(DEFAULT_INTERVAL);
                        } else {
                            Thread.sleep(Integer.parseInt(intervalTextField.getText()));
                        }
                    }
                    // Only reached when the box is found unticked; done() then has nothing to
                    // reset, since the tick handler has already re-enabled the button.
                    return true;
                }

                @Override
                protected void done() {
                    try {
                        // A failure from doInBackground unticks the box, enables the Barcode
                        // button again and is printed; the result itself is not used.
                        get();
                    } catch (Exception ex) {
                        // setSelected fires no action event, so the tick handler does not run and
                        // the button is re-enabled explicitly on the next line.
                        randomCB.setSelected(false);
                        generateBarcodeButton.setEnabled(true);
                        ex.printStackTrace();
                    }
                }
            };   // end swingWorker
            //put it in the queue to be executed
            SwingWorkerExecutor.getInstance().execute(swingWorker);
        }

    }

    /**
     * Stores and shows a new value but leaves the image label as it was; the image is redrawn only
     * by Enter in the field or by the random loop.
     */
    private void generateBarcodeButtonActionPerformed(ActionEvent evt) {
        barcodeTextField.setText(generateRandomBarcode());
    }

    private void fileButtonActionPerformed(ActionEvent evt) {
        // The button toggles: with no lines loaded it asks for a file, otherwise it forgets the
        // loaded lines.
        if (randomOptions.isEmpty()) {
            JFileChooser chooser = new JFileChooser();
            FileNameExtensionFilter filter = new FileNameExtensionFilter("TXT file", "txt");
            chooser.setFileFilter(filter);
            int returnVal = chooser.showOpenDialog(this);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                // The file is read later on the event thread, after the dialog has closed;
                // cancelling the dialog leaves the list empty.
                SwingUtilities.invokeLater(() -> {
                    try (BufferedReader br = new BufferedReader(new FileReader(chooser.getSelectedFile()))) {
                        String st;
                        while ((st = br.readLine()) != null) {
                            randomOptions.add(st);
                        }
                        // The label changes even if the file had no lines, in which case the next
                        // press only resets it to File.
                        fileButton.setText("No File");

                    } catch (IOException ex) {
                        // On a read error the lines read before it stay in the list, but the label
                        // still says File, so the next press clears them.
                        Logger.getLogger(RandomBarcodePanel.class.getName()).log(Level.SEVERE, null, ex);
                    }
                });
            }
        } else {
            randomOptions.clear();
            fileButton.setText("File");
        }
    }

    private void barcodeTextFieldActionPerformed(ActionEvent evt) {
    }

    /**
     * Each generated digit comes from nextInt(10), so every position is 0 to 9 and leading zeros
     * are kept. A first draw of 0 gives a string that starts with 0 and is still 12 characters
     * long.
     */
    private String generateRandomBarcode() {
        Random r = new Random();
        String randomBarcode;
        if (randomOptions.isEmpty()) {
            // create only EAN-13 barcode digits (check digit is added by the encoder)
            StringBuilder builder = new StringBuilder();
            for (int cont = 0; cont < BARCODE_LENGTH; cont++) {
                int randomValue = r.nextInt(10);
                builder.append(String.valueOf(randomValue));

            }
            randomBarcode = builder.toString();
        } else {
            // Uniform over list positions, so a line that appears twice in the file is picked
            // twice as often; with 3 lines, nextInt(3) returns 0, 1 or 2.
            int randomValue = r.nextInt(randomOptions.size());
            randomBarcode = randomOptions.get(randomValue);
        }
        barcode = new Barcode(randomBarcode, BARCODE_TYPE);
        return randomBarcode;
    }

    /**
     * The parameter shadows the barcode field; here it is the String to draw.
     */
    private BufferedImage generateBarcodeImg(String barcode) {
        // Any other length returns null without an attempt, so list entries of another length
        // never get an image.
        if (barcode.length() == BARCODE_LENGTH) {
            // BARCODE IMG
            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
            try {
                // The image is scaled to the label's current width and height, so its size follows
                // the panel's layout at the moment of drawing.
                BitMatrix bitMatrix = multiFormatWriter.encode(barcode, BarcodeFormat.EAN_13, barcodeImageLabel.getWidth(), barcodeImageLabel.getHeight());
                return MatrixToImageWriter.toBufferedImage(bitMatrix);
            } catch (WriterException | IllegalArgumentException e) {
                // Text of the right length that the encoder rejects, such as non-digits, ends here
                // and makes the caller clear the icon.
                return null;
            }
        }
        return null;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel barcodeImageLabel;
    private JTextField barcodeTextField;
    private JButton fileButton;
    private JButton generateBarcodeButton;
    private JTextField intervalTextField;
    private JLabel jLabel1;
    private JCheckBox randomCB;
    private JLabel titleLabel;
    // End of variables declaration//GEN-END:variables
}
