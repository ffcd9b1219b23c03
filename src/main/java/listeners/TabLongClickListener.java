/*
 * A long press starts RewritesActivity with the table name given at construction as
 * RewritesActivity.EXTRA_NAME; the listener keeps only that name and the context.
 */
package listeners;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import ee.ioc.phon.android.speak.activity.RewritesActivity;
import ee.ioc.phon.android.speak.view.SpeechInputView;

/**
 * A long press on a table tab opens that table in the rewrites screen.
 */
public final class TabLongClickListener implements View.OnLongClickListener {
    public final String tableName;
    public final Context context;

    public TabLongClickListener(SpeechInputView view, String tableName, String id, String appKey,
                                ComponentName service, Context context) {
        this.tableName = tableName;
        this.context = context;
    }

    @Override
    public boolean onLongClick(View v) {
        context.startActivity(new Intent(context, RewritesActivity.class)
                .putExtra(RewritesActivity.EXTRA_NAME, tableName));
        // Returning true marks the long press as handled, so lifting the finger afterwards is not
        // also taken as a click on the tab.
        return true;
    }
}
