package input;

/** Told when the user has emptied an entry. */
public interface ResetListener {
    void onReset();
}
