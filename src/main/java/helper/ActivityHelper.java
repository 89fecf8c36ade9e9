/*
 * Points the static Preferences store at the application context; settings can be read only after
 * this.
 */
package helper;

import android.app.Activity;

import prefs.Preferences;

public class ActivityHelper {

    public static void apply(Activity activity) {
        Preferences.init(activity.getApplicationContext());
    }
}
