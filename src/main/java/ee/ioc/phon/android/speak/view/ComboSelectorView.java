/*
 * Shows the selected combo of a language id and a recognition service. The combos are the
 * installed recognition services with the default locale, or one without a service when none is
 * installed; a press moves to the next, and each selection tells the listener.
 */
package ee.ioc.phon.android.speak.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.speech.RecognitionService;
import android.util.AttributeSet;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import util.result.Pair;

public class ComboSelectorView extends Button {

    public interface Listener {
        void refreshTabs(String id, ComponentName service);
    }

    /** Each combo is a Pair of the language id and the service's ComponentName. */
    public final List<Pair> combos = new ArrayList<>();
    public Listener listener;
    public int index;

    public ComboSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String id = Locale.getDefault().toLanguageTag();
        for (ResolveInfo info : context.getPackageManager()
                .queryIntentServices(new Intent(RecognitionService.SERVICE_INTERFACE), 0)) {
            combos.add(new Pair(id, new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name)));
        }
        if (combos.isEmpty()) {
            combos.add(new Pair(id, null));
        }
        setOnClickListener(view -> select((index + 1) % combos.size()));
    }

    public Pair getCombo() {
        return combos.get(index);
    }

    public void select(int i) {
        index = i;
        Pair combo = getCombo();
        ComponentName service = (ComponentName) combo.second;
        setText(combo.first + (service == null ? "" : " " + service.getShortClassName()));
        if (listener != null) {
            listener.refreshTabs((String) combo.first, service);
        }
    }
}
