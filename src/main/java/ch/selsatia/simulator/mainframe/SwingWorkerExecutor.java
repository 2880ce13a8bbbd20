package ch.selsatia.simulator.mainframe;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.SwingWorker;

/**
 * Runs every SwingWorker on a thread of its own, so workers that loop until they are stopped
 * never wait for one another.
 */
public class SwingWorkerExecutor {

    private static final SwingWorkerExecutor INSTANCE = new SwingWorkerExecutor();

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static SwingWorkerExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(SwingWorker<?, ?> worker) {
        executor.execute(worker);
    }
}
