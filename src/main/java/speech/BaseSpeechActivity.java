/*
 * Builds a speech recognition intent, launches it, and turns its result into a subclass callback,
 * an error toast or a failure toast. A grammar chosen in the grammar list activity is stored in
 * grammarId. Later intents then carry that grammar's URL and target language from the grammar
 * table, instead of a random sample phrase.
 */
package speech;

import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import compat.CompatActivity;

import ee.ioc.phon.android.speak.activity.GrammarListActivity;

import java.util.Random;

import provider.GrammarTable;

import util.result.RecognitionCallback;

public abstract class BaseSpeechActivity extends CompatActivity {
    /**
     * Zero means no grammar is selected; only a successful grammar list result with data sets it.
     */
    public long grammarId;

    public final Intent buildRecognizerIntent() {
        Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
        String prompt;
        // Without a grammar, one entry is picked at random from a string array; it is sent as the
        // phrase extra and also formatted into the prompt template.
        if (this.grammarId == 0) {
            String[] stringArray = getResources().getStringArray(2130903048);
            String phrase = stringArray[new Random().nextInt(stringArray.length)];
            intent.putExtra("ee.ioc.phon.android.extra.PHRASE", phrase);
            String template = getString(2131886426);
            prompt = String.format(template, phrase);
        } else {
            Uri uri = GrammarTable.contentUri;
            // With a grammar, the LANG, URL and NAME columns are read from the same row, and NAME
            // and LANG build the spoken prompt.
            String targetLang = RecognitionCallback.queryColumn(this, uri, "LANG", this.grammarId);
            intent.putExtra("ee.ioc.phon.android.extra.GRAMMAR_URL", RecognitionCallback.queryColumn(this, uri, "URL", this.grammarId));
            intent.putExtra("ee.ioc.phon.android.extra.GRAMMAR_TARGET_LANG", targetLang);
            prompt = "Speak " + RecognitionCallback.queryColumn(this, uri, "NAME", this.grammarId) + " to " + targetLang;
        }
        intent.putExtra("android.speech.extra.PROMPT", prompt);
        intent.putExtra("ee.ioc.phon.android.extra.VOICE_PROMPT", prompt);
        return intent;
    }

    public final String getErrorMessage(int errorCode) {
        // Codes 1 to 5 each map to their own string resource; anything else, including 0 and
        // negative codes, gets a fixed English text.
        if (errorCode < 1 || errorCode > 5) {
            return "Unknown error";
        }
        return getString(errorCode != 1 ? errorCode != 2 ? errorCode != 3 ? errorCode != 4 ? 2131886221 : 2131886224 : 2131886226 : 2131886223 : 2131886225);
    }

    public final void showToast(String str) {
        Toast.makeText(getApplicationContext(), str, Toast.LENGTH_LONG).show();
    }

    public final void startRecognition(Intent intent) {
        startActivityForResult(intent, 1234);
    }

    // request code 1234: speech recognizer, request code 1: grammar list
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 1234) {
            // Any code other than RESULT_OK and RESULT_CANCELED is treated as a recognizer error
            // and shown through getErrorMessage.
            if (resultCode == RESULT_OK) {
                onRecognitionResult(intent);
            } else if (resultCode != RESULT_CANCELED) {
                onRecognitionError(resultCode);
            } else {
                showFailureAndFinish();
            }
        } else if (requestCode == 1) {
            // A grammar list result other than OK returns early, so super.onActivityResult is not
            // called for it.
            if (resultCode != RESULT_OK) {
                return;
            }
            Uri data = intent != null ? intent.getData() : null;
            String message;
            if (data == null) {
                message = getString(2131886202);
            } else {
                // The second path segment is taken as the row id: segments "x" and "7" give 7. A
                // non-numeric segment throws NumberFormatException.
                this.grammarId = Long.parseLong(data.getPathSegments().get(1));
                String template = getString(2131886502);
                message = String.format(template, RecognitionCallback.queryColumn(this, GrammarTable.contentUri, "NAME", this.grammarId));
            }
            showToast(message);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131623942, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != 2131296567) {
            return super.onOptionsItemSelected(menuItem);
        }
        startActivityForResult(new Intent(this, GrammarListActivity.class), 1);
        return true;
    }

    public abstract void onRecognitionResult(Intent intent);

    /**
     * Subclasses may override this and showFailureAndFinish; by default both show a long toast and
     * then finish the activity.
     */
    public void onRecognitionError(int errorCode) {
        showToast(getErrorMessage(errorCode));
        finish();
    }

    public void showFailureAndFinish() {
        showToast(getString(2131886222));
        finish();
    }
}
