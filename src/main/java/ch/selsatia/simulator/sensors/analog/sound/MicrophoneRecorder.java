package ch.selsatia.simulator.sensors.analog.sound;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.TargetDataLine;

/**
 * Captures the default microphone and tells the listener the loudness of every block it reads.
 */
public class MicrophoneRecorder {

    /**
     * 44.1 kHz, 16 bit, mono, signed, little-endian.
     */
    private static final AudioFormat FORMAT = new AudioFormat(44100f, 16, 1, true, false);
    /**
     * A tenth of a second of sound.
     */
    private static final int BLOCK_SIZE = 8820;

    private MicrophoneRecorderListener listener;
    private TargetDataLine line;
    private volatile boolean recording;

    public interface MicrophoneRecorderListener {
        void onChange(int loudness);
    }

    public void setListener(MicrophoneRecorderListener listener) {
        this.listener = listener;
    }

    /**
     * Blocks the calling thread until finish() is called.
     */
    public void start() throws LineUnavailableException {
        line = AudioSystem.getTargetDataLine(FORMAT);
        line.open(FORMAT);
        line.start();
        recording = true;
        byte[] block = new byte[BLOCK_SIZE];
        while (recording) {
            int count = line.read(block, 0, block.length);
            // A block cut short by finish() is not reported.
            if (recording) {
                listener.onChange(loudness(block, count));
            }
        }
    }

    public void finish() {
        recording = false;
        // The line is null when start() failed to get it.
        if (line != null) {
            line.stop();
            line.close();
        }
    }

    /**
     * The RMS level of the samples, as a percentage of full scale.
     */
    private static int loudness(byte[] block, int count) {
        double sum = 0;
        int samples = count / 2;
        for (int i = 0; i < samples; i++) {
            int sample = (block[2 * i + 1] << 8) | (block[2 * i] & 0xff);
            sum += (double) sample * sample;
        }
        return (int) Math.round(Math.sqrt(sum / samples) * 100 / 32768);
    }
}
