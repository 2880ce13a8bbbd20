/*
 * Swing panel that lets the user start and stop a BarcodeReader and shows the last decoded text in
 * a large seven-segment font. Start hands the reader's blocking start() to a SwingWorker run by
 * the shared SwingWorkerExecutor, and Stop clears the reader's flag; the worker's done() restores
 * the buttons. The reader's listener moves each decoded Barcode onto the event thread, where it is
 * stored and displayed, and getBarcode exposes that stored value to the simulator.
 */
package ch.selsatia.simulator.sensors.barcode.camera;

import ch.selsatia.simulator.mainframe.SwingWorkerExecutor;
import ch.selsatia.simulator.sensors.barcode.Barcode;
import ch.selsatia.simulator.sensors.i2c.lcd.LCDSimulatorPanel;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.border.EtchedBorder;

public class BarcodeReaderPanel extends JPanel {

    /**
     * One reader per panel, created in the constructor and reused: each Start runs it again after
     * the previous run has finished.
     */
    private final BarcodeReader barcodeReader;
    /**
     * Written only on the event thread, by the reader's listener; it stays null until the first
     * decode and is not cleared by Stop.
     */
    private Barcode barcode;

    public BarcodeReaderPanel(String title) {
        initComponents();
        titleLabel.setText(title);
        // The font file is read from the classpath; an IOException or FontFormatException is
        // logged and the field keeps its default font.
        try (InputStream fontStream = this.getClass().getClassLoader().getResource("7Segment.ttf").openStream()) {
            Font font = Font.createFont(Font.TRUETYPE_FONT, fontStream);
            // Derived at 50 points bold to fill the value field.
            font = font.deriveFont(Font.BOLD, 50);
            GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
            ge.registerFont(font);
            barcodeTextField.setFont(font);

        } catch (FontFormatException | IOException ex) {
            // Logged through the logger named after LCDSimulatorPanel.
            Logger.getLogger(LCDSimulatorPanel.class.getName()).log(Level.SEVERE, null, ex);
        }

        // The listener runs on the worker thread that executes start(), so both the stored value
        // and the text change are posted to the event thread with invokeLater.
        barcodeReader = new BarcodeReader();
        barcodeReader.setListener((Barcode barcode) -> {
            SwingUtilities.invokeLater(() -> {
                this.barcode = barcode;
                barcodeTextField.setText(barcode.getText());
            });
        });
    }

    /**
     * Returns the most recently decoded barcode, or null before any decode; the value survives
     * Stop even though the text field is reset to 0.
     */
    public Barcode getBarcode() {
        return barcode;
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        titleLabel = new JLabel();
        barcodeTextField = new JTextField();
        statusLabel = new JLabel();
        startRecButton = new JButton();
        stopRecButton = new JButton();
        openImageButton = new JButton();

        setBorder(BorderFactory.createTitledBorder(""));

        titleLabel.setBackground(new Color(102, 102, 102));
        titleLabel.setFont(new Font("Arial Narrow", Font.BOLD, 12)); // NOI18N
        titleLabel.setForeground(new Color(255, 255, 255));
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        titleLabel.setText("BARCODE READER");
        titleLabel.setBorder(BorderFactory.createEtchedBorder(new Color(233, 233, 233), null));
        titleLabel.setOpaque(true);

        // Read-only, so the field only ever shows what the listener or Stop writes into it.
        barcodeTextField.setEditable(false);
        barcodeTextField.setHorizontalAlignment(SwingConstants.CENTER);
        barcodeTextField.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

        statusLabel.setFont(new Font("Arial Narrow", Font.PLAIN, 12)); // NOI18N
        statusLabel.setHorizontalAlignment(SwingConstants.LEFT);
        statusLabel.setVerticalAlignment(SwingConstants.TOP);
        statusLabel.setBorder(BorderFactory.createTitledBorder(""));

        startRecButton.setIcon(new ImageIcon(getClass().getResource("/player_record.png"))); // NOI18N
        startRecButton.setBorderPainted(false);
        startRecButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                startRecButtonActionPerformed(evt);
            }
        });

        stopRecButton.setIcon(new ImageIcon(getClass().getResource("/player_stop.png"))); // NOI18N
        stopRecButton.setBorderPainted(false);
        // Disabled at start-up, so Stop is usable only after Start has been pressed.
        stopRecButton.setEnabled(false);
        stopRecButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                stopRecButtonActionPerformed(evt);
            }
        });

        openImageButton.setFont(new Font("Arial Narrow", Font.PLAIN, 16)); // NOI18N
        openImageButton.setText("Image");

        // GroupLayout puts the title and the status line at full width, with the value field above
        // a row of Start, Stop and Image buttons.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(titleLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE)
                .addComponent(statusLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(barcodeTextField)
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(startRecButton, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(stopRecButton)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(openImageButton, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(titleLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(barcodeTextField, GroupLayout.DEFAULT_SIZE, 39, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                .addComponent(startRecButton, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                                .addComponent(stopRecButton, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                                .addComponent(openImageButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(statusLabel, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
        );
    }// </editor-fold>//GEN-END:initComponents

	/**
	 * Start is disabled before the worker is queued, so a second start() cannot be requested while
	 * the reader runs; done() is the only place that enables it again.
	 */
	private void startRecButtonActionPerformed(ActionEvent evt) {
        startRecButton.setEnabled(false);
        stopRecButton.setEnabled(true);
        statusLabel.setText("Start barcode reading...");

        // A new worker is made on each press, since a SwingWorker runs only once.
        SwingWorker swingWorker = new SwingWorker<Boolean, Void>() {
            @Override
            protected Boolean doInBackground() throws Exception {
                // blocks until the reader is stopped or fails
                barcodeReader.start();

                // Reached only after stop() lets start() return normally; done() calls get() only
                // to surface an exception, so the value itself is not used.
                return true;
            }   // END doInBackground()

            @Override
            protected void process(List<Void> chunks) {
                super.process(chunks);
            }

            @Override
            protected void done() {
                // done() runs on the event thread. get() rethrows any failure from start() wrapped
                // in an ExecutionException, and its message is shown in the status label. Start is
                // enabled again only here, once the reader has left its loop.
                try {
                    get();
                } catch (Exception ex) {
                    statusLabel.setText("ERROR: " + ex.getMessage());
                    // The stack trace also goes to standard error, in addition to the status text.
                    ex.printStackTrace();
                }
                // Runs whether start() returned or threw, so the buttons always end up with Start
                // enabled and Stop disabled.
                startRecButton.setEnabled(true);
                stopRecButton.setEnabled(false);
            }
        };   // END SWINGWORKER
        //put it in the queue to be executed
        SwingWorkerExecutor.getInstance().execute(swingWorker);
	}

    private void stopRecButtonActionPerformed(ActionEvent evt) {
        // Only clears the reader's flag. The worker ends after the current frame and the
        // one-second pause, not immediately, and only then is Start enabled again.
        SwingUtilities.invokeLater(() -> barcodeReader.stop());
        // The field shows 0 at once, but a decode of the frame still in progress can overwrite it,
        // because the listener posts its update to the event thread afterwards.
        barcodeTextField.setText("0");
        stopRecButton.setEnabled(false);
        statusLabel.setText("Stop barcode reading!");

    }


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JTextField barcodeTextField;
    private JButton openImageButton;
    private JButton startRecButton;
    private JLabel statusLabel;
    private JButton stopRecButton;
    private JLabel titleLabel;
    // End of variables declaration//GEN-END:variables
}
