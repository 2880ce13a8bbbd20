/*
 * Swing panel that shows live microphone loudness in a large seven-segment style text field and
 * lets the user start and stop capture. The constructor lays out the components, loads the font
 * and wires a MicrophoneRecorder whose listener pushes each loudness value onto the event dispatch
 * thread. Start runs the recorder in a SwingWorker on the shared SwingWorkerExecutor and reverts
 * the buttons if that fails; Stop finishes the recorder and resets the display to 0. getLoudness
 * reads back whatever text is showing.
 */
package ch.selsatia.simulator.sensors.analog.sound;

import ch.selsatia.simulator.mainframe.SwingWorkerExecutor;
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

import javax.sound.sampled.LineUnavailableException;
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

public class SoundSensorPanel extends JPanel {

	/**
	 * Created only after the components exist, since its listener writes into loudnessTextField.
	 */
	private final MicrophoneRecorder microphoneRecorder;
	private JTextField loudnessTextField;
	private JButton startRecButton;
	private JLabel statusLabel;
	private JButton stopRecButton;
	private JLabel titleLabel;

	public SoundSensorPanel(String title) {
		initComponents();
		this.titleLabel.setText(title);

		// Loads 7Segment.ttf from the classpath and sets it at bold 50 points on the loudness
		// field; if the stream or the font cannot be read, the error is logged and the field keeps
		// its default font.
		try (InputStream fontStream = getClass().getClassLoader().getResource("7Segment.ttf").openStream()) {
			Font font = Font.createFont(Font.TRUETYPE_FONT, fontStream);
			font = font.deriveFont(Font.BOLD, 50f);
			GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
			ge.registerFont(font);

			this.loudnessTextField.setFont(font);
		} catch (FontFormatException | IOException ex) {
			Logger.getLogger(LCDSimulatorPanel.class.getName()).log(Level.SEVERE, null, ex);
		}

		this.microphoneRecorder = new MicrophoneRecorder();
		// Each loudness value is posted with invokeLater, so the text field is only changed on the
		// event dispatch thread, whatever thread the recorder reports from.
		this.microphoneRecorder.setListener( (loudness) -> {
			SwingUtilities.invokeLater(() -> {
				loudnessTextField.setText(String.valueOf(loudness));
			});
		});
	}

	/**
	 * Reads the displayed text back rather than keeping a separate value; before the first update
	 * the text is empty, so 0 is returned, and after Stop it is the "0" set there.
	 */
	public int getLoudness() {
		return this.loudnessTextField.getText().isEmpty() ? 0 : Integer.parseInt(this.loudnessTextField.getText());
	}

	/**
	 * Builds and lays out the title, loudness field, status line and the two buttons; it is only
	 * called from the constructor, before the title and font are applied.
	 */
	@SuppressWarnings("unchecked")
	private void initComponents() {//GEN-BEGIN:initComponents
		this.titleLabel = new JLabel();
		this.loudnessTextField = new JTextField();
		this.statusLabel = new JLabel();
		this.startRecButton = new JButton();
		this.stopRecButton = new JButton();

		this.setBorder(BorderFactory.createTitledBorder(""));

		this.titleLabel.setBackground(new Color(102, 102, 102));
		this.titleLabel.setFont(new Font("Arial Narrow", Font.BOLD, 12)); // NOI18N
		this.titleLabel.setForeground(new Color(255, 255, 255));
		this.titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		this.titleLabel.setText("SOUND SENSOR SIMULATOR");
		this.titleLabel.setBorder(BorderFactory.createEtchedBorder(new Color(233, 233, 233), null));
		this.titleLabel.setOpaque(true);

		// The field is display-only; its text is written solely by the recorder listener and the
		// Stop handler.
		this.loudnessTextField.setEditable(false);
		this.loudnessTextField.setHorizontalAlignment(JTextField.CENTER);
		this.loudnessTextField.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

		this.statusLabel.setFont(new Font("Arial Narrow", Font.PLAIN, 12)); // NOI18N
		this.statusLabel.setHorizontalAlignment(SwingConstants.LEFT);
		this.statusLabel.setVerticalAlignment(SwingConstants.TOP);
		this.statusLabel.setBorder(BorderFactory.createTitledBorder(""));

		this.startRecButton.setIcon(new ImageIcon(getClass().getResource("/player_record.png"))); // NOI18N
		this.startRecButton.setBorderPainted(false);
		this.startRecButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				startRecButtonActionPerformed(evt);
			}
		});

		this.stopRecButton.setIcon(new ImageIcon(getClass().getResource("/player_stop.png"))); // NOI18N
		this.stopRecButton.setBorderPainted(false);
		// Stop starts disabled, so Start is the only usable button until a capture begins.
		this.stopRecButton.setEnabled(false);
		this.stopRecButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				stopRecButtonActionPerformed(evt);
			}
		});

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(this.titleLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE)
				.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(this.loudnessTextField)
						.addGap(18, 18, 18)
						.addComponent(this.startRecButton, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(this.stopRecButton)
						.addGap(31, 31, 31))
				.addComponent(this.statusLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				);
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addComponent(this.titleLabel)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(this.loudnessTextField, GroupLayout.DEFAULT_SIZE, 86, Short.MAX_VALUE)
										.addGap(7, 7, 7))
								.addGroup(layout.createSequentialGroup()
										.addGap(33, 33, 33)
										.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
												.addComponent(this.startRecButton, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
												.addComponent(this.stopRecButton, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
												.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
												.addComponent(this.statusLabel, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
				);
	}//GEN-END:initComponents

	private void startRecButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_startRecButtonActionPerformed
		// The buttons swap before the worker starts, so a second click on Start cannot launch
		// another capture while the first is still being set up.
		this.startRecButton.setEnabled(false);
		this.stopRecButton.setEnabled(true);
		this.statusLabel.setText("Start sound capturing...");

		SwingWorker<Boolean, Void> swingWorker = new SwingWorker<Boolean, Void>() {

			@Override
			protected Boolean doInBackground() throws Exception {
				try {
					// Runs on a worker thread from SwingWorkerExecutor, keeping the event dispatch
					// thread free while start runs.
					microphoneRecorder.start();
				} catch (LineUnavailableException ex) {
					// doInBackground is off the event dispatch thread, so the status text is
					// posted with invokeLater; returning false tells done to restore the buttons.
					SwingUtilities.invokeLater(() -> statusLabel.setText("ERROR: " + ex.getMessage()));
					return false;
				}
				return true;
			}

			@Override
			protected void process(List<Void> chunks) {
				super.process(chunks);
			}

			@Override
			protected void done() {
				// done runs on the event dispatch thread, so the labels are set directly; ret
				// starts false, so an exception from get, such as one wrapped from doInBackground,
				// also counts as a failure.
				Boolean ret = false;
				try {
					ret = get();
				} catch (Exception ex) {
					statusLabel.setText("ERROR: " + ex.getMessage());
				}
				// A failure gives the buttons back, as Stop does.
				if (!ret) {
					startRecButton.setEnabled(true);
					stopRecButton.setEnabled(false);
				}
			}
		};

		SwingWorkerExecutor.getInstance().execute(swingWorker);
	}//GEN-LAST:event_startRecButtonActionPerformed

	private void stopRecButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_stopRecButtonActionPerformed
		// finish runs straight away, so no level is reported after it. The reset to 0 is queued
		// behind any level already waiting on the event dispatch thread.
		this.microphoneRecorder.finish();
		SwingUtilities.invokeLater( () -> {
			this.loudnessTextField.setText("0");
		});
		// Returns the buttons to their initial state so that a new capture can be started.
		this.startRecButton.setEnabled(true);
		this.stopRecButton.setEnabled(false);
		this.statusLabel.setText("Stop sound capturing!");
	}//GEN-LAST:event_stopRecButtonActionPerformed
}
