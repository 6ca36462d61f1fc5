/*
 * Holds the outcome of a batch of jobs: a set of errors and a completed counter. Both are stored
 * and returned as the same objects, so a caller holding them sees later changes.
 */
package me.belrenex.datalib.jobs;

import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class JobsResult {
    private final Set<Throwable> errors;
    private final AtomicInteger completed;

    public Set<Throwable> getErrors() {
        return errors;
    }

    public AtomicInteger getCompleted() {
        return completed;
    }

    public JobsResult(Set<Throwable> errors, AtomicInteger completed) {
        this.errors = errors;
        this.completed = completed;
    }
}
