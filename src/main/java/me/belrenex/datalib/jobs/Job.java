/*
 * Wraps a Runnable, gives each wrapper a number from a static counter that all instances share,
 * and delegates run to it.
 */
package me.belrenex.datalib.jobs;

public class Job implements Runnable {
    private static int id = 0;

    private final Runnable runnable;
    private final int number;

    public Job(Runnable runnable) {
        this.runnable = runnable;
        // Pre-increment makes the first Job number 1, so its getName returns job-1.
        number = ++id;
    }

    public String getName() {
        return "job-" + number;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
