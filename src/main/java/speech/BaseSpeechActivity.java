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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import compat.CompatActivity;

import ee.ioc.phon.android.speak.activity.GrammarListActivity;

import java.util.Arrays;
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
        String string;
        // Without a grammar, one entry is picked at random from a string array; it is sent as the
        // phrase extra and also formatted into the prompt template.
        if (this.grammarId == 0) {
            Object[] formatArgs = new Object[1];
            String[] stringArray = getResources().getStringArray(2130903048);
            formatArgs[0] = stringArray[new Random().nextInt(stringArray.length)];
            intent.putExtra("ee.ioc.phon.android.extra.PHRASE", (String) formatArgs[0]);
            String template = getString(2131886426);
            string = String.format(template, Arrays.copyOf(formatArgs, 1));
        } else {
            Uri uri = GrammarTable.contentUri;
            // With a grammar, the LANG, URL and NAME columns are read from the same row, and NAME
            // and LANG build the spoken prompt.
            String targetLang = RecognitionCallback.queryColumn(this, uri, "LANG", this.grammarId);
            intent.putExtra("ee.ioc.phon.android.extra.GRAMMAR_URL", RecognitionCallback.queryColumn(this, uri, "URL", this.grammarId));
            intent.putExtra("ee.ioc.phon.android.extra.GRAMMAR_TARGET_LANG", targetLang);
            string = "Speak " + RecognitionCallback.queryColumn(this, uri, "NAME", this.grammarId) + " to " + targetLang;
        }
        intent.putExtra("android.speech.extra.PROMPT", string);
        intent.putExtra("ee.ioc.phon.android.extra.VOICE_PROMPT", string);
        return intent;
    }

    public final String getErrorMessage(int i) {
        // Codes 1 to 5 each map to their own string resource; anything else, including 0 and
        // negative codes, gets a fixed English text.
        if (i < 1 || i > 5) {
            return "Unknown error";
        }
        return getString(i != 1 ? i != 2 ? i != 3 ? i != 4 ? 2131886221 : 2131886224 : 2131886226 : 2131886223 : 2131886225);
    }

    public final void showToast(String str) {
        Toast.makeText(getApplicationContext(), str, 1).show();
    }

    public final void startRecognition(Intent intent) {
        startActivityForResult(intent, 1234);
    }

    // request code 1234: speech recognizer, request code 1: grammar list
    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        if (i == 1234) {
            // -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED; any other code is treated as a
            // recognizer error and shown through getErrorMessage.
            if (i2 == -1) {
                onRecognitionResult(intent);
            } else if (i2 != 0) {
                onRecognitionError(i2);
            } else {
                showFailureAndFinish();
            }
        } else if (i == 1) {
            // A grammar list result other than OK returns early, so super.onActivityResult is not
            // called for it.
            if (i2 != -1) {
                return;
            }
            Uri data = intent != null ? intent.getData() : null;
            String string;
            if (data == null) {
                string = getString(2131886202);
            } else {
                // The second path segment is taken as the row id: segments "x" and "7" give 7. A
                // non-numeric segment throws NumberFormatException.
                this.grammarId = Long.parseLong(data.getPathSegments().get(1));
                String template = getString(2131886502);
                string = String.format(template, Arrays.copyOf(new Object[]{RecognitionCallback.queryColumn(this, GrammarTable.contentUri, "NAME", this.grammarId)}, 1));
            }
            showToast(string);
        }
        super.onActivityResult(i, i2, intent);
    }

    @Override // android.app.Activity
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(2131623942, menu);
        return true;
    }

    @Override // android.app.Activity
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
        String string = getString(2131886222);
        showToast(string);
        finish();
    }
}
