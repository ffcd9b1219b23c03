/*
 * Serves callbacks from tasks, preferences, text entry and view events for several screens. Each
 * callback casts host to the class its screen uses, so an instance works only for the callbacks
 * that match its host. Work is routed to the host: task outcomes go to a Callback host, entered
 * text opens a rewrite, and a preference click starts that preference's intent. refreshTabs
 * rebuilds a SpeechInputView's clipboard tabs from the shared preferences.
 */
package app.task;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.RefreshRunnable;
import androidx.preference.Preference;

import com.google.android.material.tabs.TabLayout;

import ee.ioc.phon.android.speak.PreferencesRecognitionServiceWs;
import ee.ioc.phon.android.speak.R;
import ee.ioc.phon.android.speak.activity.RewritesActivity;
import ee.ioc.phon.android.speak.activity.SpeechActionActivity;
import ee.ioc.phon.android.speak.view.ComboSelectorView;
import ee.ioc.phon.android.speak.view.SpeechInputView;

import input.TextListener;

import listeners.ClipboardTabListener;
import listeners.OpenRewritesClickListener;
import listeners.TabLongClickListener;

import matching.TextMatcher;
import matching.TextMatchers;

import prefs.PreferenceUtils;

import speech.ui.MicState;

import widgets.ActionView;
import widgets.EntryView;

import java.util.Arrays;
import java.util.Set;

/** Listener shared by several screens; the host is cast to the type each callback expects. */
public final class UiEventListener
        implements TaskFuture.Listener, Preference.OnPreferenceClickListener, EntryView.Listener,
                   TextListener, ActionView.Listener, ComboSelectorView.Listener {

    public final Object host;

    public UiEventListener(Object host) {
        this.host = host;
    }

    /**
     * Rebuilds the clipboard tabs for id and service from the preferences. Recording is stopped
     * first, and the new selection is reported before the tabs are rebuilt.
     */
    public void refreshTabs(String id, ComponentName service) {
        // Any host other than a SpeechInputView fails at this cast.
        final SpeechInputView view = (SpeechInputView) host;
        // If we are currently recording, stop listening
        if (view.micState == MicState.RECORDING) {
            if (view.recognizer != null) {
                view.recognizer.stopListening();
            }
            // onEnd is reported whenever the state is RECORDING, even when there is no recognizer
            // to stop.
            view.listener.onEnd();
        }
        view.listener.onReady(id, service);
        if (view.rewritesView != null) {
            Context ctx = view.getContext();
            ComponentName app = view.component;
            TabLayout tabLayout = view.findViewById(R.id.tlClipboardTabs);
            // Old listeners and tabs are removed first, so repeated calls don't stack duplicates.
            tabLayout.clearOnTabSelectedListeners();
            tabLayout.removeAllTabs();
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
            Resources res = view.getResources();
            Set<String> clipboardTables =
                    PreferenceUtils.getStringSet(sp, res, R.string.defaultRewriteTables);
            // With no tables, the tabs are hidden and the empty view is shown, with a button that
            // opens the rewrites screen.
            if (clipboardTables.isEmpty()) {
                view.noRewritesView.setVisibility(View.VISIBLE);
                view.rewritesView.setVisibility(View.GONE);
                tabLayout.setVisibility(View.GONE);
                view.findViewById(R.id.buttonOpenRewrites).setOnClickListener(
                        new OpenRewritesClickListener(view, ctx));
            } else {
                view.noRewritesView.setVisibility(View.GONE);
                view.rewritesView.setVisibility(View.VISIBLE);
                tabLayout.setVisibility(View.VISIBLE);
                TextMatcher matcher = TextMatchers.create(id, service, app);
                String[] tabs = clipboardTables.toArray(SpeechInputView.EMPTY_ARRAY);
                // Tabs appear in sorted name order, whatever order the set iterates in.
                Arrays.sort(tabs);
                String appKey = app.flattenToShortString();
                String tableName =
                        PreferenceUtils.getMapEntry(sp, res, R.string.mapClipboardTabName, appKey);
                ClipboardTabListener listener = new ClipboardTabListener(view, ctx, sp, res,
                                matcher, appKey);
                tabLayout.addOnTabSelectedListener(listener);
                int len = tabs.length;
                for (int i = 0; i < len; i++) {
                    String tabName = tabs[i];
                    TabLayout.Tab tab = tabLayout.newTab();
                    tab.setText(tabName);
                    // The tab whose name the preference map stores under this app's short
                    // component name starts selected; tableName may match none of them.
                    boolean setSelected = tabName.equals(tableName);
                    tabLayout.addTab(tab, setSelected);
                }
                // A trailing "+" tab, which carries a tag that the table tabs do not.
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setText("+");
                tab.setTag("+");
                tabLayout.addTab(tab, false);
                // If no name matched, the first tab is selected; at least one table tab exists in
                // this branch.
                if (tabLayout.getSelectedTabPosition() == -1) {
                    tabLayout.getTabAt(0).select();
                }
                LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
                // Treats the tab strip as TabLayout's first child. Subtracting one skips the
                // trailing "+" tab, so only table tabs get long-click handlers.
                len = tabStrip.getChildCount() - 1;
                for (int i = 0; i < len; i++) {
                    String tabText = tabLayout.getTabAt(i).getText().toString();
                    TabLongClickListener longClickListener = new TabLongClickListener(
                            view, tabText, id, appKey, service, ctx);
                    tabStrip.getChildAt(i).setOnLongClickListener(longClickListener);
                }
            }
        }
    }

    @Override
    public void onCompleted(Exception e, Object result, TaskFuture.Completion helper) {
        ((Callback) host).onComplete(e, result);
    }

    @Override
    public void onText(String str) {

        RewritesActivity act = (RewritesActivity) host;
        if (!str.isEmpty()) {
            act.selection.select(str);
            // The selection is updated before the rewrite is opened; empty text does neither.
            act.open(str);
        }
    }


    @Override
    public boolean onPreferenceClick(Preference preference) {
        PreferencesRecognitionServiceWs.SettingsFragment fragment =
                (PreferencesRecognitionServiceWs.SettingsFragment) host;
        // Uses request code 1 and returns true to mark the click as handled.
        fragment.getActivity().startActivityForResult(preference.getIntent(), 1);
        return true;
    }

    public void postRefresh() {
        SpeechActionActivity act = (SpeechActionActivity) host;
        // The refresh is posted only while the activity is active, otherwise it is dropped.
        if (act.active) {
            act.handler.post(new RefreshRunnable(act, 3));
        }
    }
}
