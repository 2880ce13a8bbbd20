/*
 * Starts the simulation program on a daemon thread with the console captured, then drives its
 * panels through Gui and checks what reaches the console, the LEDs and the LCD. All tests share
 * the one running program and one growing output buffer. That is why most checks first note where
 * the output ends, then look only at what follows, and why tests that switch a mode on switch it
 * off again.
 */
package ch.selsatia.test;

import static ch.selsatia.test.Gui.await;
import static ch.selsatia.test.Gui.first;
import static ch.selsatia.test.Gui.panel;
import static ch.selsatia.test.Gui.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ch.selsatia.simulator.sensors.digital.led.LedPanel;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the program as it starts, and uses its panels as a person would.
 */
public class TestSimulationTest {

    /**
     * Never cleared, so tests take substrings from an offset they noted earlier.
     */
    private static final ByteArrayOutputStream console = new ByteArrayOutputStream();

    @BeforeClass
    public static void startProgram() throws Exception {
        // Redirected before the program starts so that every line it prints is captured. Autoflush
        // pushes each println into the buffer at once.
        System.setOut(new PrintStream(console, true));
        // main runs on its own daemon thread, so its loop neither blocks the tests nor keeps the
        // JVM alive after them.
        Thread program = new Thread(() -> {
            try {
                TestSimulation.main(new String[0]);
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        });
        program.setDaemon(true);
        program.start();
        // A "weight = " line marks one complete pass, so the panels are built before any test
        // runs.
        await("the first pass", () -> output().contains("weight = "));
    }

    private static String output() {
        return console.toString();
    }

    private static boolean printed(String line) {
        // Requiring the line separator stops a prefix from matching: "Barcode = ABC" is not found
        // inside "Barcode = ABCDEFGHIJKL".
        return output().contains(line + System.lineSeparator());
    }

    /**
     * What the console prints from now on.
     */
    private static String outputAfter(int start, long millis) throws InterruptedException {
        // The caller must note the start offset before calling, since the sleep lets new output
        // accumulate after it.
        Thread.sleep(millis);
        return output().substring(start);
    }

    private static void slide(String title, int value) throws Exception {
        JSlider slider = first(title, JSlider.class);
        // Setting the value on the event thread fires the slider's change listeners just as a drag
        // would.
        run(() -> slider.setValue(value));
    }

    private static void enter(String title, String text) throws Exception {
        JTextField field = first(title, JTextField.class);
        run(() -> {
            field.setText(text);
            // postActionEvent fires the field's action listeners, as pressing Enter does.
            field.postActionEvent();
        });
    }

    /**
     * The colour the LED is painted in.
     */
    private static Color led(String title) {
        try {
            // Reads the private field that holds the LED's paint colour.
            Field color = LedPanel.class.getDeclaredField("selectedColor");
            color.setAccessible(true);
            return (Color) color.get(first(title, LedPanel.class));
        } catch (ReflectiveOperationException ex) {
            throw new AssertionError(ex);
        }
    }

    private static boolean ledOn(String title) {
        // Alpha 200 means lit and 20 means dark, as the colour check at the end of this class
        // shows.
        return led(title).getAlpha() == 200;
    }

    private static JLabel lcd() {
        // The LCD panel's second label is the display itself.
        return Gui.all(panel("LCD SIMULATOR"), JLabel.class).get(1);
    }

    /**
     * The LCD's two rows as one line.
     */
    private static String lcdText() {
        // Strips HTML tags, so "<html>AB<br>CD</html>" becomes "ABCD".
        return lcd().getText().replaceAll("<[^>]*>", "");
    }

    @Test
    public void startShowsEveryPanelAndPollsTwiceASecond() throws Exception {
        assertEquals(22, Gui.panels().length);
        for (String title : new String[]{"BUTTON-SIMULATOR (PORT = D1)", "ranger", "LED-SIMULATOR (PORT = D2)",
            "LED-SIMULATOR (PORT = D3)", "LED-SIMULATOR (PORT = D4)", "BUZZER-SIMULATOR (PORT = D5)", "THS1", "THS2",
            "LIGHT", "ROTARY", "ROTARY2", "ROTARY3", "ROTARY4", "SOUND", "RANDOM BARCODE READER", "ENCODER", "POWER",
            "AIR", "PLC Registry - REG1", "LOAD1", "LOAD2", "LCD SIMULATOR"}) {
            assertNotNull(panel(title));
        }
        String passes = outputAfter(output().length(), 1600);
        // A split with limit -1 keeps trailing empty parts, so the part count minus one is the
        // number of matches: "xLight = 1Light = 2" gives three parts, so two passes. At one pass
        // every 500 ms, 1.6 s should show about three, and the range 2 to 4 allows for timing
        // jitter.
        int count = passes.split("Light = ", -1).length - 1;
        assertTrue("passes in 1.6 s: " + count, count >= 2 && count <= 4);
        // Each pass ends with its weight line followed by an empty line.
        assertTrue(Pattern.compile("weight = [0-9.]+\\R\\R").matcher(passes).find());
    }

    @Test
    public void buttonDrivesTheLeds() throws Exception {
        ButtonModel button = first("BUTTON-SIMULATOR (PORT = D1)", JButton.class).getModel();
        // D4 toggles on every click, so only its change from this starting state can be checked.
        boolean d4 = ledOn("LED-SIMULATOR (PORT = D4)");
        run(() -> {
            // Arming and pressing the model holds the button down without the release that doClick
            // would add.
            button.setArmed(true);
            button.setPressed(true);
        });
        await("D3 lit while held", () -> ledOn("LED-SIMULATOR (PORT = D3)"));
        assertFalse(ledOn("LED-SIMULATOR (PORT = D2)"));
        assertEquals(d4, ledOn("LED-SIMULATOR (PORT = D4)"));

        // Releasing while still armed counts as a click, which is what toggles D4.
        run(() -> button.setPressed(false));
        await("D2 lit when released", () -> ledOn("LED-SIMULATOR (PORT = D2)"));
        assertFalse(ledOn("LED-SIMULATOR (PORT = D3)"));
        await("D4 toggled by the click", () -> ledOn("LED-SIMULATOR (PORT = D4)") != d4);
    }

    @Test
    public void rangerUnder50TurnsTheLcdRedAndTheBuzzerOn() throws Exception {
        // 30 is under 50, so the backlight turns red and the buzzer icon is enabled.
        slide("ranger", 30);
        await("a red backlight", () -> lcd().getBackground().equals(Color.RED));
        await("the distance on the LCD", () -> lcdText().contains("C - D=30.0cm"));
        JLabel buzzerIcon = Gui.all(panel("BUZZER-SIMULATOR (PORT = D5)"), JLabel.class).get(1);
        assertTrue(buzzerIcon.isEnabled());

        // 50 itself is not under 50, so the backlight returns to grey (51, 51, 51) and the buzzer
        // goes off.
        slide("ranger", 50);
        await("a grey backlight", () -> lcd().getBackground().equals(new Color(51, 51, 51)));
        assertFalse(buzzerIcon.isEnabled());
    }

    @Test
    public void temperatureReachesTheLcdAndRandomChangesIt() throws Exception {
        // The panel's first slider is the temperature and its second the humidity.
        JSlider temperature = Gui.all(panel("THS1"), JSlider.class).get(0);
        run(() -> temperature.setValue(25));
        await("25 degrees on the LCD", () -> lcdText().startsWith("T= 25.0C - D="));

        JSlider humidity = Gui.all(panel("THS1"), JSlider.class).get(1);
        JTextField interval = Gui.all(panel("THS1"), JTextField.class).get(2);
        JCheckBox random = first("THS1", JCheckBox.class);
        Set<String> readings = new HashSet<>();
        run(() -> {
            // The interval field is emptied before random mode is switched on.
            interval.setText("");
            random.doClick();
        });
        // Collects distinct temperature/humidity pairs until there are three, which shows the
        // values keep changing.
        await("random readings", () -> {
            readings.add(temperature.getValue() + "/" + humidity.getValue());
            return readings.size() >= 3;
        });
        // Switches random mode off again so it does not disturb the other tests.
        run(() -> random.doClick());
    }

    @Test
    public void slidersReachTheConsole() throws Exception {
        slide("LIGHT", 300);
        slide("ROTARY", 150);
        slide("ENCODER", 180);
        slide("POWER", 120);
        slide("AIR", 7);
        slide("LOAD1", 2500);
        // Noted after the slides, since the changed values only appear in later passes.
        int start = output().length();
        await("every slider's line", () -> {
            String out = output().substring(start);
            return out.contains("Light = 300.0")
                    && out.contains("angle = Sensor Value=511.5, Voltage=2.5V, Degrees=150.0")
                    && out.contains("angle = Sensor Value=511.5, Voltage=2.5V, Degrees=180.0")
                    && out.contains("power = 120.0")
                    && out.contains("air flow = 7.0")
                    && out.contains("weight = 2500.0");
        });
    }

    @Test
    public void recordButtonShowsTheLoudnessOfTheMicrophone() throws Exception {
        // A Python stub stands in for the microphone, and inheritIO sends its output to the test's
        // console.
        Process microphone = new ProcessBuilder("python3", "stubs/microphone.py").inheritIO().start();
        try {
            // The stub's FIFO appears only once it is ready.
            await("the microphone", () -> new File("stubs/microphone.fifo").exists());
            JButton record = null;
            JButton stop = null;
            for (JButton button : Gui.all(panel("SOUND"), JButton.class)) {
                // The record button is recognised by its icon file; the other button on the panel
                // is taken as stop.
                if (button.getIcon().toString().endsWith("player_record.png")) {
                    record = button;
                } else {
                    stop = button;
                }
            }
            JTextField loudness = first("SOUND", JTextField.class);
            JButton recordButton = record;
            run(() -> recordButton.doClick());
            int start = output().length();
            Set<String> levels = new HashSet<>();
            // Only nonzero whole-number levels match, so silent blocks reading 0 are ignored.
            Pattern line = Pattern.compile("loudness = ([1-9][0-9]*)\\.0");
            // stubs/microphone.raw holds 1 s each at RMS 7, 35 and 64 % of full scale.
            await("the file's three loudness levels on the console", () -> {
                Matcher matcher = line.matcher(output().substring(start));
                while (matcher.find()) {
                    levels.add(matcher.group(1));
                }
                return levels.containsAll(Set.of("7", "35", "64"));
            });
            // The text field shows one of the three levels while recording runs.
            await("a loudness in the field", () -> Set.of("7", "35", "64").contains(loudness.getText()));

            JButton stopButton = stop;
            run(() -> stopButton.doClick());
            // A later run, once the events queued at the click have run.
            run(() -> assertEquals("0", loudness.getText()));
        } finally {
            // Stops the stub even when an assertion fails.
            microphone.destroy();
        }
    }

    @Test
    public void randomBarcodePanelPrintsWhatIsEntered() throws Exception {
        String title = "RANDOM BARCODE READER";
        // Twelve digits give a barcode image; "ABC" gives none.
        enter(title, "123456789012");
        await("the barcode", () -> printed("Barcode = 123456789012"));
        JLabel image = Gui.all(panel(title), JLabel.class).get(1);
        assertNotNull(image.getIcon());

        enter(title, "ABC");
        await("the barcode", () -> printed("Barcode = ABC"));
        assertNull(image.getIcon());

        enter(title, "210987654321");
        assertNotNull(image.getIcon());
        enter(title, "ABCDEFGHIJKL");
        assertNull(image.getIcon());

        // An empty entry must print no barcode during 1.2 s, which covers more than two passes.
        enter(title, "");
        assertFalse(outputAfter(output().length(), 1200).contains("Barcode = "));

        JButton barcodeButton = null;
        for (JButton button : Gui.all(panel(title), JButton.class)) {
            // The generate button is the one labelled "Barcode".
            if (button.getText().equals("Barcode")) {
                barcodeButton = button;
            }
        }
        JButton generate = barcodeButton;
        run(() -> generate.doClick());
        // Twelve digits followed by a line break.
        await("12 random digits", () -> Pattern.compile("Barcode = [0-9]{12}\\R").matcher(output()).find());
    }

    @Test
    public void plcRegistryPrintsTheEnteredValueAndKeepsItOnEmptyEnter() throws Exception {
        enter("PLC Registry - REG1", "4711");
        await("REG1", () -> printed("REG1 = 4711"));
        enter("PLC Registry - REG1", "");
        // The register keeps 4711 after an empty entry, so the passes that follow still print it.
        assertTrue(outputAfter(output().length(), 1200).contains("REG1 = 4711"));
    }

    @Test
    public void ledColourKeepsItsState() throws Exception {
        String d3 = "LED-SIMULATOR (PORT = D3)";
        boolean on = ledOn(d3);
        // Changing the colour must keep the LED's on or off state, which shows as alpha 200 or 20.
        JComboBox<?> chooser = first(d3, JComboBox.class);
        run(() -> chooser.setSelectedItem("GREEN"));
        assertEquals(new Color(0, 255, 0, on ? 200 : 20), led(d3));
        run(() -> chooser.setSelectedItem("BLUE"));
        assertEquals(new Color(0, 0, 255, on ? 200 : 20), led(d3));
    }
}
