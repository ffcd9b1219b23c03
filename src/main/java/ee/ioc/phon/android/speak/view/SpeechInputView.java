/*
 * The speech input panel: the combo selector, the clipboard tabs of rewrite tables (or a
 * placeholder when there are none) and the mic. The mic records with a SpeechRecognizer for the
 * selected combo, stops on a second press, and passes results, errors and the end to the listener.
 */
package ee.ioc.phon.android.speak.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.task.UiEventListener;

import ee.ioc.phon.android.speak.R;

import speech.ui.MicState;
import speech.ui.MicTouchListener;

import util.result.RecognitionCallback;

import widgets.ActionView;

public class SpeechInputView extends LinearLayout implements RecognitionListener {
    public static final String[] EMPTY_ARRAY = new String[0];

    /**
     * Starts at INIT; setMicState keeps this field and the mic's look in step.
     */
    public MicState micState = MicState.INIT;
    /**
     * Null until the first mic press; each new recording destroys and replaces it.
     */
    public SpeechRecognizer recognizer;
    public RecognitionCallback listener;
    public ListView rewritesView;
    public View noRewritesView;
    /**
     * Its package name goes out as EXTRA_CALLING_PACKAGE, so init must run before the first mic
     * press.
     */
    public ComponentName component;
    public final ComboSelectorView comboSelector;
    public final ActionView mic;

    public SpeechInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflating into this layout attaches the children here, so the findViewById calls below
        // find them.
        inflate(context, R.layout.speech_input, this);
        rewritesView = findViewById(R.id.rewrites);
        noRewritesView = findViewById(R.id.noRewrites);
        comboSelector = findViewById(R.id.comboSelector);
        mic = findViewById(R.id.mic);
        mic.setOnTouchListener(new MicTouchListener());
        mic.setOnClickListener(view -> toggleRecording());
    }

    /** Serves component, telling listener; selects the first combo. */
    public void init(ComponentName component, RecognitionCallback listener) {
        this.component = component;
        this.listener = listener;
        comboSelector.listener = new UiEventListener(this);
        // ComboSelectorView always holds at least one combo, so index 0 exists; select sets the
        // button text and tells the combo listener.
        comboSelector.select(0);
    }

    public void setMicState(MicState state) {
        micState = state;
        mic.setState(state);
    }

    private void toggleRecording() {
        // A second press while recording asks the recognizer to stop and transcribe what it heard;
        // the mic shows TRANSCRIBING until onResults or onError.
        if (micState == MicState.RECORDING) {
            recognizer.stopListening();
            setMicState(MicState.TRANSCRIBING);
            return;
        }
        // Any other state starts a new recording, and a press while transcribing destroys the
        // pending recognizer along with its result.
        if (recognizer != null) {
            recognizer.destroy();
        }
        // A combo without a service gives a null component, which makes SpeechRecognizer use the
        // system default recognition service.
        recognizer = SpeechRecognizer.createSpeechRecognizer(getContext(),
                (ComponentName) comboSelector.getCombo().second);
        recognizer.setRecognitionListener(this);
        // The language is the selected combo's id, a tag such as en-US from the default locale.
        recognizer.startListening(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE, (String) comboSelector.getCombo().first)
                .putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, component.getPackageName()));
        setMicState(MicState.RECORDING);
    }

    @Override
    public void onResults(Bundle results) {
        // The recognized strings and the full results bundle both go to the callback, which in
        // SpeechActionActivity finishes with RESULT_OK.
        listener.onResults(results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION), results);
        // Back to INIT, so the next press starts a new recognizer.
        setMicState(MicState.INIT);
    }

    @Override
    public void onError(int error) {
        listener.onError(error);
        // From ERROR, the next press also starts a new recognizer.
        setMicState(MicState.ERROR);
    }

    @Override
    public void onEndOfSpeech() {
        // The mic state is left as is, so it still shows RECORDING until results or an error
        // arrive.
        listener.onEnd();
    }

    /**
     * These callbacks must exist for RecognitionListener and do nothing here.
     */
    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
