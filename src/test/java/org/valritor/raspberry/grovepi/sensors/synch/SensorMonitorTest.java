/*
 * Tests SensorMonitor by feeding its readings from a queue that the test fills. Each answer is
 * consumed by one poll, so the test decides when the monitor's thread can move on. The tests cover
 * the first reading taken during start, a null reading that marks the value invalid but keeps the
 * last value, and a throwing reading after which polling continues.
 */
package org.valritor.raspberry.grovepi.sensors.synch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;

public class SensorMonitorTest {

    /**
     * This stands for a null reading, because LinkedBlockingQueue refuses null elements.
     */
    private static final Object NULL = new Object();

    /**
     * Each reading takes the next answer: a value, null, or an exception to throw.
     */
    private final BlockingQueue<Object> answers = new LinkedBlockingQueue<>();
    private final SensorMonitor<String> monitor = new SensorMonitor<>(() -> {
        // This blocks the polling thread until the test queues another answer.
        Object answer = answers.take();
        if (answer instanceof Exception) {
            throw (Exception) answer;
        }
        return answer == NULL ? null : (String) answer;
    }, 10);

    @Test
    public void startTakesTheFirstReadingBeforeItReturns() {
        answers.add("first");
        monitor.start();
        assertTrue(monitor.isValid());
        assertEquals("first", monitor.getValue());
    }

    @Test
    public void aNullReadingIsInvalidAndKeepsTheLastValue() throws Exception {
        answers.add("first");
        monitor.start();
        answers.add(NULL);
        awaitEmpty();
        assertFalse(monitor.isValid());
        assertEquals("first", monitor.getValue());
    }

    @Test
    public void aReadingThatThrowsIsInvalidAndPollingGoesOn() throws Exception {
        answers.add(new IllegalStateException("no sensor"));
        monitor.start();
        // start returns even when the first reading throws, and leaves the monitor invalid.
        assertFalse(monitor.isValid());
        answers.add("second");
        awaitEmpty();
        assertTrue(monitor.isValid());
        assertEquals("second", monitor.getValue());
    }

    private void awaitEmpty() throws InterruptedException {
        // An empty queue only shows that the last answer was taken; it is checked every 5 ms.
        while (!answers.isEmpty()) {
            Thread.sleep(5);
        }
        // the reading taken last still has to be stored
        Thread.sleep(100);
    }
}
