/*
 * The launcher screen: a chat list and a speak button. The button starts recognition; each
 * result or error goes to a ChatDemoListener, which shows it in the list and runs it through the
 * rewrite tables.
 */
package ee.ioc.phon.android.speak.demo;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;

import ee.ioc.phon.android.speak.R;

import java.util.ArrayList;
import java.util.Locale;

import speech.BaseSpeechActivity;
import speech.ChatDemoListener;

public class ChatDemoActivity extends BaseSpeechActivity {
    public SharedPreferences preferences;
    public Resources resources;
    public final ArrayList<String> messages = new ArrayList<>();
    public ChatDemoListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_demo);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        resources = getResources();
        listener = new ChatDemoListener(this);
        findViewById(R.id.buttonSpeak).setOnClickListener(view -> {
            Intent intent = buildRecognizerIntent();
            // The session is described by the locale and the activity that will do the recognition.
            ResolveInfo info = getPackageManager().resolveActivity(intent, 0);
            ComponentName component = info == null ? null
                    : new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            listener.onReady(Locale.getDefault().toLanguageTag(), component);
            startRecognition(intent);
        });
    }

    @Override
    public void onRecognitionResult(Intent intent) {
        listener.onResults(intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS), intent.getExtras());
    }

    @Override
    public void onRecognitionError(int errorCode) {
        listener.onError(errorCode);
    }
}
