package ch.selsatia.simulator.sensors.barcode;

/**
 * A read barcode: its text and the name of its format.
 */
public class Barcode {

    private final String text;
    private final String format;

    public Barcode(String text, String format) {
        this.text = text;
        this.format = format;
    }

    public String getText() {
        return text;
    }
}
