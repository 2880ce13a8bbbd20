/*
 * Runs an external Python command, waits for it to exit, then parses each stdout line of the form
 * code;x;y into a QRCode. The codes are returned as an array sorted by ascending x, and one
 * malformed line fails the whole call.
 */
package org.valritor.raspberry.python.cam;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

public class BarcodeScannerSensor {

	private static final Logger LOG = Logger.getLogger(BarcodeScannerSensor.class.getName());

	/**
	 * Runtime.exec splits this command on whitespace into the interpreter and the script path.
	 */
	private static final String DEFAULT_PYTHON_SCRIPT = "/usr/bin/python /home/pi/Dexter/usbWebCam/pyCameraMethod.py";

	// pythonScript: Python script To be called
	private final String pythonScript;

	public BarcodeScannerSensor(String pythonScript) {
		// A null argument falls back to the default command.
		this.pythonScript = (pythonScript == null) ? DEFAULT_PYTHON_SCRIPT : pythonScript;
	}

	public BarcodeScannerSensor() {
		this.pythonScript = DEFAULT_PYTHON_SCRIPT;
	}

	public QRCode[] readQRCodes() throws InterruptedException, IOException, Exception {
		BufferedReader br = null;
		try {
			Process p = Runtime.getRuntime().exec(pythonScript);
			br = new BufferedReader(new InputStreamReader(p.getInputStream()));
			int returnCode = p.waitFor();
			// exit codes of 2 and above are treated as an OS-level failure
			if (returnCode >= 2) {
				LOG.info("OS Error: Unable to Find File or other OS error.");
				throw new RuntimeException("OS Error: Unable to Find File or other OS error.");
			}

			List<QRCode> qrCodes = new ArrayList<>();
			while (br.ready()) {
				String qrCode = br.readLine();
				// For example, "ab;10.5;3" gives code ab, x 10.5 and y 3, while a line with any
				// other field count aborts the scan.
				String[] values = qrCode.split(";");
				if (values.length != 3) {
					throw new Exception(
							"Error in QR codes acquisition: expected 3 parameters (QRcode, center of gravity x, center of gravity y)");
				}
				qrCodes.add(new QRCode(values[0], Float.parseFloat(values[1]),
						Float.parseFloat(values[2])));
			}
			// The sort is stable, so codes with equal x keep their output order.
			Collections.sort(qrCodes, (QRCode o1, QRCode o2) -> Float.compare(o1.getCenterOfGravityX(),
					o2.getCenterOfGravityX()));
			return qrCodes.toArray(new QRCode[qrCodes.size()]);
		} catch (IOException | InterruptedException e) {
			LOG.severe(e.getMessage());
			throw e;
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
