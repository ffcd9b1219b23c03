package async;

/**
 * A value that a ResultCallback receives.
 */
public interface Result {}
