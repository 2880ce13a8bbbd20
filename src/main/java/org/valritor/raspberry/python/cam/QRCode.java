/*
 * Immutable value holding a decoded code string and the x and y of its center of gravity, as built
 * by BarcodeScannerSensor.
 */
package org.valritor.raspberry.python.cam;

public class QRCode {

	private final String code;
	private final float centerOfGravityX;
	private final float centerOfGravityY;

	public QRCode(String code, float centerOfGravityX, float centerOfGravityY) {
		this.code = code;
		this.centerOfGravityX = centerOfGravityX;
		this.centerOfGravityY = centerOfGravityY;
	}

	public String getCode() {
		return this.code;
	}

	public float getCenterOfGravityX() {
		return this.centerOfGravityX;
	}

	public float getCenterOfGravityY() {
		return this.centerOfGravityY;
	}

	@Override
	public String toString() {
		// Renders as code; x ; y, with spacing that differs from the semicolon-only format
		// BarcodeScannerSensor parses.
		return this.code + "; " + this.centerOfGravityX + " ; " + this.centerOfGravityY;
	}

}
