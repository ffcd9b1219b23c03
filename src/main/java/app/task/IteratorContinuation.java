/*
 * Stores the iterator, mapper and task of a fallback run so that ChainedCallback kind 1 can resume
 * tryNext after an error.
 */
package app.task;

import java.util.Iterator;

public final class IteratorContinuation implements Continuation {

    public final Iterator iterator;
    public final AsyncMapper mapper;
    public final TaskFuture task;

    public IteratorContinuation(Iterator iterator, AsyncMapper mapper, TaskFuture task) {
        this.iterator = iterator;
        this.mapper = mapper;
        this.task = task;
    }

}
