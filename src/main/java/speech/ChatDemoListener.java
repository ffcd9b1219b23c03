/*
 * Connects recognizer events to a chat demo activity. Each first hypothesis or error code is
 * appended to the activity's message list, which is then bound again to the list view. Recognized
 * text is matched against rule tables that are loaded when the recognizer becomes ready, so
 * tables holds them only after onReady has run.
 */
package speech;

import android.content.ComponentName;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import ee.ioc.phon.android.speak.demo.ChatDemoActivity;

import java.util.List;

import matching.TextMatchers;

import util.result.RecognitionCallback;

public final class ChatDemoListener extends RecognitionCallback {
    public final ChatDemoActivity activity;
    public Iterable tables;

    public ChatDemoListener(ChatDemoActivity chatDemoActivity) {
        this.activity = chatDemoActivity;
    }

    @Override
    public final void onReady(String id, ComponentName name) {
        // The "Base" and "Commands" tables are loaded from the activity's preferences and
        // resources, keyed by a description built from the session id, the recognizer component
        // and the activity's own component.
        this.tables = RecognitionCallback.loadTables(this.activity.preferences, this.activity.resources, new String[]{"Base", "Commands"}, TextMatchers.create(id, name, this.activity.getComponentName()));
    }

    @Override
    public final void onError(int errorCode) {
        activity.messages.add("* ERROR: " + errorCode);
        ((ListView) activity.findViewById(android.R.id.list))
                .setAdapter(new ArrayAdapter(activity, android.R.layout.simple_list_item_1, activity.messages));
    }

    @Override
    public final void onEnd() {
    }

    @Override
    public final void onResults(List hypotheses, Bundle bundle) {
        // An empty hypothesis list is ignored; otherwise only the first entry is shown and used.
        if (hypotheses.isEmpty()) {
            return;
        }
        String text = (String) hypotheses.get(0);
        activity.messages.add(text);
        ((ListView) activity.findViewById(android.R.id.list))
                .setAdapter(new ArrayAdapter(activity, android.R.layout.simple_list_item_1, activity.messages));
        // The same text that was just displayed is passed to applyCommands together with the
        // loaded tables.
        RecognitionCallback.applyCommands(activity, this.tables, text);
    }
}
