package com.ixlemex.nameyfree.Utils;

import java.util.regex.Pattern;

/**
 * Small helpers shared by the form screens and the lists.
 */
public class Utils {

    private static final Pattern EMAIL = Pattern.compile("[a-zA-Z0-9+._%\\-]{1,256}@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");

    public static boolean isEmailValid(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /**
     * The text with its first letter in upper case; an empty text stays empty.
     */
    public static String capitalizeFirst(String text) {
        return text.isEmpty() ? "" : text.substring(0, 1).toUpperCase() + text.substring(1);
    }
}
