/*
 * Receives what a recognizer reports, and holds the helpers that its handlers share: reading a
 * column of a provider's row, loading rewrite tables from the preferences, and rewriting a text
 * through them into a command.
 */
package util.result;

import android.content.ContentUris;
import android.content.Context;
import android.content.ComponentName;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import app.keyboard.json.JsonUtil;
import app.keyboard.util.Commands;

import ee.ioc.phon.android.speak.R;

import matching.TextMatcher;

import org.json.JSONException;

import prefs.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public abstract class RecognitionCallback {

    public abstract void onReady(String id, ComponentName component);

    public abstract void onError(int errorCode);

    public abstract void onEnd();

    public abstract void onResults(List results, Bundle bundle);

    /** The column of row id at uri, or null when there is no such row. */
    public static String queryColumn(Context context, Uri uri, String column, long id) {
        try (Cursor cursor = context.getContentResolver().query(
                ContentUris.withAppendedId(uri, id), new String[]{column}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /**
     * The rules of each named table that exists, in order. A table is lines
     * "pattern TAB replacement [TAB scope]"; a rule whose scope the matcher does not find is left
     * out. Each rule is a Pair of its Pattern and its replacement.
     */
    public static List<List<Pair>> loadTables(SharedPreferences prefs, Resources res, String[] names, TextMatcher matcher) {
        List<List<Pair>> tables = new ArrayList<>();
        for (String name : names) {
            String text = PreferenceUtils.getMapEntry(prefs, res, R.string.mapRewriteTables, name);
            if (text == null) {
                continue;
            }
            List<Pair> rules = new ArrayList<>();
            for (String line : text.split("\n")) {
                String[] fields = line.split("\t");
                if (fields.length >= 2 && (fields.length == 2 || matcher.matches(fields[2]))) {
                    rules.add(new Pair(Pattern.compile(fields[0]), fields[1]));
                }
            }
            tables.add(rules);
        }
        return tables;
    }

    /**
     * Rewrites text through the tables in order. A result that is a JSON object is run as a
     * command. Returns the rewritten text.
     */
    public static String applyCommands(Context context, Iterable<List<Pair>> tables, String text) {
        for (List<Pair> rules : tables) {
            for (Pair rule : rules) {
                text = ((Pattern) rule.first).matcher(text).replaceAll((String) rule.second);
            }
        }
        try {
            Commands.execute(context, JsonUtil.parse(text));
        } catch (JSONException e) {
            // Not a command
        }
        return text;
    }
}
