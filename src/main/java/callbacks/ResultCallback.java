package callbacks;

import async.Result;

/**
 * Told of an outcome: its exception, or null, and its result.
 */
public interface ResultCallback {
    void onResult(Exception e, Result result);
}
