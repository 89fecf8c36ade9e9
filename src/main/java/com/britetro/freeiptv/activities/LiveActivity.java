package com.britetro.freeiptv.activities;

import java.util.Locale;

public class LiveActivity {

    /** A category is locked when its name holds "adult", "xxx" or "18+", case ignored. */
    public static boolean isLockedCategory(String name) {
        String lowerName = name.toLowerCase(Locale.ROOT);
        return lowerName.contains("adult") || lowerName.contains("xxx") || lowerName.contains("18+");
    }
}
