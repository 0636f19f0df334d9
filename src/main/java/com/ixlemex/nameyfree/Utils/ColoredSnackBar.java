/*
 * Static helpers that recolour a given snackbar in place and return it, so a show call can be
 * chained. error gives opaque red and confirm opaque green, both with white text.
 */
package com.ixlemex.nameyfree.Utils;

import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.widget.TextView;

/**
 * Colours a snackbar red for a failure and green for a success, with white text.
 */
public class ColoredSnackBar {

    private static final int RED = 0xFFD32F2F;
    private static final int GREEN = 0xFF388E3C;

    private static Snackbar colorSnackBar(Snackbar snackbar, int color) {
        snackbar.getView().setBackgroundColor(color);
        TextView text = (TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
        // The text view is found by the support library id; if it is missing, only the background
        // changes.
        if (text != null) {
            text.setTextColor(Color.WHITE);
        }
        return snackbar;
    }

    public static Snackbar error(Snackbar snackbar) {
        return colorSnackBar(snackbar, RED);
    }

    public static Snackbar confirm(Snackbar snackbar) {
        return colorSnackBar(snackbar, GREEN);
    }
}
