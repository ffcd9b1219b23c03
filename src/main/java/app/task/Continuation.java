package app.task;

/**
 * What a chain goes on with when the future it is set on fails.
 */
public interface Continuation {}
