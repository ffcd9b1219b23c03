/*
 * A click on the view this listener is set on starts RewritesSelectorActivity from the context
 * given at construction, whatever view was clicked.
 */
package listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import ee.ioc.phon.android.speak.activity.RewritesSelectorActivity;
import ee.ioc.phon.android.speak.view.SpeechInputView;

/**
 * Opens the list of rewrite tables.
 */
public final class OpenRewritesClickListener implements View.OnClickListener {
    public final Context context;

    public OpenRewritesClickListener(SpeechInputView view, Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        context.startActivity(new Intent(context, RewritesSelectorActivity.class));
    }
}
