package com.bririvio.botanapp;

import android.view.View;
import android.view.ViewGroup;

/** Finds the first view of a type in a view tree, for the dialogs' views that have no id. */
final class Views {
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
