/*
 * Scans the default webcam for barcodes and QR codes with ZXing and hands each decoded value to a
 * listener. start() runs on the caller's thread in rounds. Each round opens the camera and grabs
 * and decodes frames until `retries` frames in total have yielded no code, then closes the camera
 * and pauses before the next round. stop() only clears a volatile flag that both loops test, so
 * setListener must come before start(), and stop() takes effect after the current frame.
 */
package ch.selsatia.simulator.sensors.barcode.camera;

import ch.selsatia.simulator.sensors.barcode.Barcode;

import com.github.sarxos.webcam.Webcam;
import com.github.sarxos.webcam.ds.v4l4j.V4l4jDriver;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

public class BarcodeReader {

    private static final String SCAN_IMAGE_FORMAT = "png";
    private static final String SCAN_IMAGE_NAME = "barcode";

    private static final int DEFAULT_RETRIES = 5;
    /**
     * Used as a fixed base for every retry wait, whatever waitPerRetry the constructor was given.
     */
    private static final int DEFAULT_WAIT_PER_RETRY_MS = 250;
    /**
     * Volatile because start() reads it on the scanning thread while stop() writes it from another
     * thread.
     */
    private volatile boolean started = false;

    private static final Logger LOG = Logger.getLogger("GrovePi");

    private int retries;
    private int waitPerRetry;

    private Webcam webcam;

    private BarcodeReaderListener listener;

    public interface BarcodeReaderListener {
        void onChange(Barcode barcode);
    }

    public void setListener(BarcodeReaderListener listener) {
        this.listener = listener;
    }

    public BarcodeReader() {
        this(DEFAULT_RETRIES, DEFAULT_WAIT_PER_RETRY_MS);
    }

    /**
     * With retries at zero or below the inner loop never runs, so each round just opens and closes
     * the camera and pauses.
     */
    public BarcodeReader(int retries, int waitPerRetry) {
        this.retries = retries;
        this.waitPerRetry = waitPerRetry;
    }

    public void start() throws Exception {

        Webcam.setDriver(new V4l4jDriver());
        webcam = Webcam.getDefault();
        started = true;

        while (started) {
            // Every round opens the webcam, since the finally below closes it.
            webcam.open();
            try {
                int retry = 0;
                // retry only advances when no barcode is found. A successful decode or a null
                // frame leaves it unchanged, so the round keeps scanning while codes keep being
                // read, until stop() clears the flag.
                while (started && retry < retries) {
                    BufferedImage barCodeBufferedImage = webcam.getImage();
                    if (barCodeBufferedImage != null) {

                        // The saved file comes from a second getImage() call, not from the frame
                        // being decoded, and is written as PNG under the name barcode with no
                        // extension.
                        ImageIO.write(webcam.getImage(), SCAN_IMAGE_FORMAT, new File(SCAN_IMAGE_NAME));
                        LOG.log(Level.SEVERE, "Picture saved! Image = {0}.{1}", new String[]{SCAN_IMAGE_NAME, SCAN_IMAGE_FORMAT});

                        LuminanceSource source = new BufferedImageLuminanceSource(barCodeBufferedImage);
                        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));

                        Reader reader = new MultiFormatReader();

                        try {
                            Result result = reader.decode(bitmap);
                            Barcode barcode = new Barcode(result.getText(), result.getBarcodeFormat().name());
                            // Called on the scanning thread, so a listener that touches Swing must
                            // hand the work off to the event thread.
                            listener.onChange(barcode);
                        } catch (NotFoundException ex) {
                            // try again!
                            retry++;
                            // The wait grows linearly with misses. With the defaults, retry 1
                            // waits 250 + 1*250 = 500 ms and retry 5 waits 250 + 5*250 = 1500 ms,
                            // after which the round ends.
                            int wait = DEFAULT_WAIT_PER_RETRY_MS + (retry * waitPerRetry);
                            LOG.log(Level.SEVERE, "Barcode or QRCode not found! (retry = {0}, wait = {1}ms)", new String[]{String.valueOf(retry), String.valueOf(wait)});
                            Thread.sleep(wait);
                        }
                    }
                }

            } catch (IOException | ChecksumException | FormatException ex) {
                LOG.log(Level.SEVERE, null, ex);
                // Rethrown so that start() ends and its caller sees the failure; the finally block
                // still releases and closes the camera first.
                throw ex;
            } finally {
                webcam.getLock().unlock();
                webcam.close();
            }

            // One-second pause between scan rounds; stop() ends the round above after its current
            // frame, and the outer loop after this pause.
            Thread.sleep(1000);
        }

    }

    public void stop() {
        started = false;
    }
}
