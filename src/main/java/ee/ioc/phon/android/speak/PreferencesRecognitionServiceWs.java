/*
 * Settings of the recognition service: one preference that opens the system's voice input
 * settings.
 */
package ee.ioc.phon.android.speak;

import android.app.Activity;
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
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(android.R.id.content, new SettingsFragment()).commit();
        }
    }

    public static class SettingsFragment extends Fragment {
        public Preference preference;

        /** The activity that holds this fragment. */
        public Activity l() {
            return getActivity();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            preference = new Preference(getActivity());
            preference.title = getString(R.string.prefVoiceInputSettings);
            preference.o = new Intent("android.settings.VOICE_INPUT_SETTINGS");
            preference.setOnPreferenceClickListener(new UiEventListener(this));
            TextView view = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, container, false);
            view.setText(preference.title);
            view.setOnClickListener(v -> preference.performClick());
            return view;
        }
    }
}
