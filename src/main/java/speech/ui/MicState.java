/*
 * Fixed set of six states, ordered from INIT through TRANSCRIBING to ERROR.
 */
package speech.ui;

public
enum MicState {
    INIT, WAITING, LISTENING, RECORDING, TRANSCRIBING, ERROR
}
