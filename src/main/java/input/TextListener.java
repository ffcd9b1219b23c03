package input;

/** Told of a text that the user has entered. */
public interface TextListener {
    void onText(String text);
}
