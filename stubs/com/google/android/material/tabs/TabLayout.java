/*
 * Stand-in for the Material Components TabLayout: the app calls it by shrunk member names (K, h, i,
 * g, Tab.a, Tab.b, Tab.c) that no published build has, and no registry here serves the library. A
 * scrolling strip of text tabs. Child 0 is the LinearLayout strip with one view per tab; a click
 * on a tab's view selects it, and selecting a tab tells every listener in K.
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

    /** The selection listeners. */
    public final ArrayList<OnTabSelectedListener> K = new ArrayList<>();

    private final ArrayList<Tab> tabs = new ArrayList<>();
    private final LinearLayout strip;
    private Tab selected;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new LinearLayout(context);
        addView(strip);
    }

    /** A new tab, not yet added. */
    public Tab h() {
        return new Tab();
    }

    /** Removes all tabs. */
    public void i() {
        tabs.clear();
        strip.removeAllViews();
        selected = null;
    }

    /** The tab at index. */
    public Tab g(int index) {
        return tabs.get(index);
    }

    public void addTab(Tab tab, boolean setSelected) {
        tabs.add(tab);
        strip.addView(tab.view);
        if (setSelected) {
            tab.a();
        }
    }

    public int getSelectedTabPosition() {
        return tabs.indexOf(selected);
    }

    public final class Tab {
        /** The tag. */
        public Object a;
        /** The text. */
        public CharSequence c;
        final TextView view = new TextView(getContext());

        Tab() {
            view.setPadding(24, 12, 24, 12);
            view.setOnClickListener(v -> a());
        }

        /** Sets the text. */
        public Tab b(CharSequence text) {
            c = text;
            view.setText(text);
            return this;
        }

        /** Selects this tab. */
        public void a() {
            if (selected != null) {
                selected.view.setSelected(false);
                selected.view.setBackgroundColor(0);
            }
            selected = this;
            view.setSelected(true);
            view.setBackgroundColor(0xFFBBDEFB);
            for (OnTabSelectedListener listener : new ArrayList<>(K)) {
                listener.onTabSelected(this);
            }
        }
    }
}
