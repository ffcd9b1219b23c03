/*
 * Stand-in for the Material Components TabLayout, which no registry here serves: the members the
 * app calls, under the library's names. A scrolling strip of text tabs. Child 0 is the LinearLayout
 * strip with one view per tab; a click on a tab's view selects it, and selecting a tab tells every
 * selection listener.
 */
package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class TabLayout extends HorizontalScrollView {

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);
    }

    private final ArrayList<OnTabSelectedListener> selectedListeners = new ArrayList<>();
    private final ArrayList<Tab> tabs = new ArrayList<>();
    private final LinearLayout strip;
    private Tab selected;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new LinearLayout(context);
        addView(strip);
    }

    /** Adds listener unless it is already there. */
    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (!selectedListeners.contains(listener)) {
            selectedListeners.add(listener);
        }
    }

    public void clearOnTabSelectedListeners() {
        selectedListeners.clear();
    }

    /** A new tab, not yet added. */
    public Tab newTab() {
        return new Tab();
    }

    public void removeAllTabs() {
        tabs.clear();
        strip.removeAllViews();
        selected = null;
    }

    public Tab getTabAt(int index) {
        return tabs.get(index);
    }

    public void addTab(Tab tab, boolean setSelected) {
        tabs.add(tab);
        strip.addView(tab.view);
        if (setSelected) {
            tab.select();
        }
    }

    public int getSelectedTabPosition() {
        return tabs.indexOf(selected);
    }

    public final class Tab {
        private Object tag;
        private CharSequence text;
        final TextView view = new TextView(getContext());

        Tab() {
            view.setPadding(24, 12, 24, 12);
            view.setOnClickListener(v -> select());
        }

        public Object getTag() {
            return tag;
        }

        public Tab setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public CharSequence getText() {
            return text;
        }

        public Tab setText(CharSequence text) {
            this.text = text;
            view.setText(text);
            return this;
        }

        public void select() {
            if (selected != null) {
                selected.view.setSelected(false);
                selected.view.setBackgroundColor(0);
            }
            selected = this;
            view.setSelected(true);
            view.setBackgroundColor(0xFFBBDEFB);
            for (OnTabSelectedListener listener : new ArrayList<>(selectedListeners)) {
                listener.onTabSelected(this);
            }
        }
    }
}
