package com.bririvio.botanapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/** What the tests do with the screens' views. */
final class Views {
    /** Taps row position of the screen's list, as a user would. */
    static void tapRow(Activity screen, int listId, int position) {
        ListView list = (ListView) screen.findViewById(listId);
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(position);
    }

    /** Finds the first view of a type in a view tree, for the dialogs' views that have no id. */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
