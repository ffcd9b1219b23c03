/*
 * Settings of the recognition service: one preference that opens the system's voice input
 * settings.
 */
package ee.ioc.phon.android.speak;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.Preference;

import app.task.UiEventListener;

import compat.CompatActivity;

public class PreferencesRecognitionServiceWs extends CompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null state means the activity is being recreated and the fragment manager restores
        // the fragment by itself, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(android.R.id.content, new SettingsFragment()).commit();
        }
    }

    public static class SettingsFragment extends Fragment {
        public Preference preference;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The preference is attached to no preference screen; it only holds the title, intent
            // and click listener that the plain row below shows and uses.
            preference = new Preference(getActivity());
            preference.setTitle(getString(R.string.prefVoiceInputSettings));
            preference.setIntent(new Intent("android.settings.VOICE_INPUT_SETTINGS"));
            preference.setOnPreferenceClickListener(new UiEventListener(this));
            // attachToRoot is false because onCreateView must return a detached view, which the
            // fragment then adds to container itself.
            TextView view = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, container, false);
            view.setText(preference.getTitle());
            // performClick runs the preference's click listener and starts the voice input
            // settings intent unless that listener reports the click as handled.
            view.setOnClickListener(v -> preference.performClick());
            return view;
        }
    }
}
