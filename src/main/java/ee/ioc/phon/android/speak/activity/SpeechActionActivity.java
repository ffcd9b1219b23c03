/*
 * Answers android.speech.action.RECOGNIZE_SPEECH: shows the prompt and the mic state, records with
 * the speech input panel, and returns the hypotheses with RESULT_OK, or the error's result code.
 */
package ee.ioc.phon.android.speak.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.widget.TextView;

import app.task.UiEventListener;

import compat.CompatActivity;

import ee.ioc.phon.android.speak.R;
import ee.ioc.phon.android.speak.view.SpeechInputView;

import java.util.ArrayList;
import java.util.List;

import util.result.RecognitionCallback;

public class SpeechActionActivity extends CompatActivity {
    /**
     * Set true in onResume and false in onPause, so it tells whether the activity is in the
     * foreground.
     */
    public boolean active;
    /**
     * Runnables posted to this handler run on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public SpeechInputView speechInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.speech_action);
        speechInput = findViewById(R.id.speechInput);
        speechInput.mic.listener = new UiEventListener(this);
        // getCallingActivity is non-null only when the caller used startActivityForResult;
        // otherwise this activity's own component is used, so SpeechInputView always has a package
        // name to send as EXTRA_CALLING_PACKAGE.
        ComponentName caller = getCallingActivity();
        speechInput.init(caller != null ? caller : getComponentName(), new RecognitionCallback() {
            @Override
            public void onReady(String id, ComponentName component) {
            }

            @Override
            public void onError(int errorCode) {
                // The result carries only the mapped code and no data intent.
                setResult(resultCode(errorCode));
                finish();
            }

            @Override
            public void onEnd() {
            }

            @Override
            public void onResults(List results, Bundle bundle) {
                // putStringArrayListExtra needs an ArrayList, so the raw results list is copied
                // into one.
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(
                        RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(results)));
                finish();
            }
        });
        // Runs after init, which has already selected the first combo, so the first text shows the
        // prompt with the starting mic state.
        refresh();
    }

    /** The RecognizerIntent result code of a SpeechRecognizer error. */
    static int resultCode(int error) {
        // ERROR_NETWORK_TIMEOUT, for example, gives RESULT_NETWORK_ERROR, while any code not
        // listed here, such as ERROR_INSUFFICIENT_PERMISSIONS, falls to RESULT_CLIENT_ERROR.
        switch (error) {
            case SpeechRecognizer.ERROR_NO_MATCH:
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                return RecognizerIntent.RESULT_NO_MATCH;
            case SpeechRecognizer.ERROR_SERVER:
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                return RecognizerIntent.RESULT_SERVER_ERROR;
            case SpeechRecognizer.ERROR_NETWORK:
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                return RecognizerIntent.RESULT_NETWORK_ERROR;
            case SpeechRecognizer.ERROR_AUDIO:
                return RecognizerIntent.RESULT_AUDIO_ERROR;
            default:
                return RecognizerIntent.RESULT_CLIENT_ERROR;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        active = true;
    }

    @Override
    protected void onPause() {
        active = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The recognizer is created only on the first mic press, so it is still null when the
        // activity closes before any recording.
        if (speechInput.recognizer != null) {
            speechInput.recognizer.destroy();
        }
        super.onDestroy();
    }

    /** Shows the prompt and the mic state. */
    public void refresh() {
        // The prompt, when given, sits on its own line above the mic state; without one, only the
        // state shows.
        String prompt = getIntent().getStringExtra(RecognizerIntent.EXTRA_PROMPT);
        ((TextView) findViewById(R.id.status)).setText((prompt == null ? "" : prompt + "\n") + speechInput.micState);
    }
}
