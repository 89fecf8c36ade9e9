/*
 * Drives the movies and the series screen through Robolectric, once per parameter row, against the
 * catalogue server. It covers list and grid contents, the adult lock with its password dialogs,
 * search, key handling, focus moves and opening an item's details. Each test builds a fresh
 * activity and runs the queued main-looper work with idle() after every action. The names shown
 * are compared as ", "-joined strings with the row's expected values.
 */
package com.britetro.freeiptv.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.leanback.widget.VerticalGridView;

import com.britetro.freeiptv.R;

import category.CategoryViewModel;
import model.Category;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Both screens against the stand-in catalogue server: stubs/server.py serving stubs/catalogue.json
 * at CATALOGUE_SERVER.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class CatalogueScreensTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> screens() {
        // Each row gives the test title, the list screen, the details screen, the expected
        // categories and then the items of the first, second and locked category. It also gives
        // the matches for "ROAD" and the id extra sent when the first item of the opening grid is
        // clicked.
        return Arrays.asList(new Object[][]{
                {"Movies", MoviesActivity.class, MovieDetailsActivity.class, "Action, Comedy", "Fast Road, Last Stand",
                        "Funny Days, Laugh Out", "Night Film", "Fast Road", "12"},
                {"Series", SeriesActivity.class, SeriesDetailsActivity.class, "Drama, Crime", "Family Ties, Long Road",
                        "Detective Lane, Road Crew", "Late Show", "Long Road, Road Crew", "22"},
        });
    }

    private final String title;
    private final Class<? extends Activity> screen;
    private final Class<? extends Activity> details;
    /**
     * Expected lists are names joined by ", ", the form categoryNames and itemNames build.
     */
    private final String categories;
    private final String firstCategoryItems;
    private final String secondCategoryItems;
    private final String lockedCategoryItems;
    private final String roadSearchItems;
    private final String firstItemId;

    public CatalogueScreensTest(String title, Class<? extends Activity> screen, Class<? extends Activity> details,
                                String categories, String firstCategoryItems, String secondCategoryItems,
                                String lockedCategoryItems, String roadSearchItems, String firstItemId) {
        this.title = title;
        this.screen = screen;
        this.details = details;
        this.categories = categories;
        this.firstCategoryItems = firstCategoryItems;
        this.secondCategoryItems = secondCategoryItems;
        this.lockedCategoryItems = lockedCategoryItems;
        this.roadSearchItems = roadSearchItems;
        this.firstItemId = firstItemId;
    }

    /**
     * Before its window is attached, Robolectric's view takes itself to be in touch mode, where a
     * ListView keeps no selection; a TV never is, so the window is attached before the categories
     * arrive in onStart.
     */
    private Activity open() {
        // idle runs what the launch left on the main looper, so every test begins with the first
        // lists already shown.
        Activity activity = Robolectric.buildActivity(screen).create().visible().start().resume().get();
        idle();
        return activity;
    }

    private static void idle() {
        // Runs the tasks waiting on the main looper; posted LiveData and view updates reach the
        // views only when this runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String categoryNames(Activity activity) {
        ListView list = activity.findViewById(R.id.rv_packages);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // getView with no convertView builds a fresh row for each position, so names are read
            // even for rows not on screen.
            names.add(text(list.getAdapter().getView(i, null, list), R.id.tv_group_name));
        }
        return String.join(", ", names);
    }

    private static String itemNames(Activity activity) {
        VerticalGridView grid = activity.findViewById(R.id.rv_movies);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition gives null for a position without a laid-out row,
            // so each expected item must be laid out here.
            names.add(text(grid.findViewHolderForAdapterPosition(i).itemView, R.id.tv_name));
        }
        return String.join(", ", names);
    }

    private static void selectCategory(Activity activity, int position) {
        ((ListView) activity.findViewById(R.id.rv_packages)).setSelection(position);
        // Selecting, not clicking, is what the screens are expected to react to; idle lets the
        // resulting load and redraw run.
        idle();
    }

    private static void press(Activity activity, int keyCode) {
        // Only ACTION_DOWN is sent, so the screens must act on key-down.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        idle();
    }

    /** The store behind prefs.Preferences. */
    private static SharedPreferences preferences() {
        // The name and mode match Preferences.init, so values written here are what the screen
        // reads.
        return RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    private static AlertDialog fillDialog(String password, String confirmation) {
        // Takes the most recently shown dialog, so each call fills whichever password dialog the
        // screen opened last.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.password)).setText(password);
        // A null confirmation is for the dialog that only asks for the password and has no confirm
        // field to fill.
        if (confirmation != null) {
            ((EditText) dialog.findViewById(R.id.confirm_password)).setText(confirmation);
        }
        return dialog;
    }

    @Test
    public void startsWithTitleClockAndSearchControl() throws InterruptedException {
        // setup runs create, start, postCreate, resume and visible without idling, so only the
        // static layout is checked first.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        Activity activity = controller.get();
        assertEquals(title, text(activity.getWindow().getDecorView(), R.id.screenTitle));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_button_control).getVisibility());

        // Real time passes just over a second, so the screen's clock has a chance to post a
        // reading, which idle then applies.
        Thread.sleep(1100);
        idle();
        // The time must be two digit pairs split by a colon, and the date two, two and four digits
        // split by slashes.
        assertTrue(text(activity.getWindow().getDecorView(), R.id.time_tv).matches("\\d\\d:\\d\\d"));
        assertTrue(text(activity.getWindow().getDecorView(), R.id.date_tv).matches("\\d\\d/\\d\\d/\\d{4}"));

        // The screen's clockThread field is read by reflection. After pause, stop and destroy it
        // must end within two seconds, so the screen has to stop its clock on the way down.
        Thread clock = ReflectionHelpers.getField(activity, "clockThread");
        controller.pause().stop().destroy();
        clock.join(2000);
        assertFalse(clock.isAlive());
    }

    @Test
    public void opensOnSecondCategoryWithLockedOnesLeftOut() {
        Activity activity = open();
        // With show_adults unset, the locked category is absent from the list.
        assertEquals(categories, categoryNames(activity));
        // The screen opens on the second category, index 1, not the first.
        assertEquals(secondCategoryItems, itemNames(activity));
        // getColumnCountForAccessibility with null arguments serves to read the grid's column
        // count, expected to be 4.
        assertEquals(4, ((VerticalGridView) activity.findViewById(R.id.rv_movies)).getLayoutManager().getColumnCountForAccessibility(null, null));

        // Without a factory this works only because the screen already created the model in its
        // store; the default factory could not build one, since the only constructor takes a
        // Requests.
        CategoryViewModel categoryViewModel = new ViewModelProvider((ViewModelStoreOwner) activity).get(CategoryViewModel.class);
        Category first = (Category) ((ListView) activity.findViewById(R.id.rv_packages)).getAdapter().getItem(0);
        ((MutableLiveData<List<Category>>) categoryViewModel.getCategories()).setValue(Collections.singletonList(first));
        idle();
        assertEquals(firstCategoryItems, itemNames(activity));
    }

    @Test
    public void selectingCategoryLoadsItsItems() {
        Activity activity = open();
        selectCategory(activity, 0);
        assertEquals(firstCategoryItems, itemNames(activity));
    }

    @Test
    public void keyOneShowsAllItems() {
        Activity activity = open();
        press(activity, KeyEvent.KEYCODE_1);
        // Key 1 must show every item regardless of category; both rows expect five.
        assertEquals(5, ((VerticalGridView) activity.findViewById(R.id.rv_movies)).getAdapter().getItemCount());
    }

    @Test
    public void lockedCategoryWithoutPasswordAsksToCreateOne() {
        // commit writes at once, unlike apply, so the flag is in place before the screen reads it.
        preferences().edit().putBoolean("show_adults", true).commit();
        Activity activity = open();
        // With adults shown, the locked category sits at index 1, where the screen opens, so its
        // items are withheld while no password exists.
        assertEquals("", itemNames(activity));

        // Each attempt refills the latest dialog and checks the toast: empty fields first, then
        // three digits, then a mismatch, and last a matching four-digit pair.
        fillDialog("", "").findViewById(R.id.save_password).performClick();
        assertEquals(activity.getString(R.string.pass_not_empty), ShadowToast.getTextOfLatestToast());
        fillDialog("123", "123").findViewById(R.id.save_password).performClick();
        assertEquals(activity.getString(R.string.pass_only_4_digits), ShadowToast.getTextOfLatestToast());
        fillDialog("1234", "1235").findViewById(R.id.save_password).performClick();
        assertEquals(activity.getString(R.string.pass_must_be_same), ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = fillDialog("1234", "1234");
        dialog.findViewById(R.id.save_password).performClick();
        assertEquals(activity.getString(R.string.password_saved), ShadowToast.getTextOfLatestToast());
        // Only the successful save closes the dialog.
        assertFalse(dialog.isShowing());
        // The password is stored as typed under user_password.
        assertEquals("1234", preferences().getString("user_password", ""));
    }

    @Test
    public void lockedCategoryWithPasswordAsksForIt() {
        preferences().edit().putBoolean("show_adults", true).commit();
        preferences().edit().putString("user_password", "1234").commit();
        Activity activity = open();
        // The two usual categories plus the locked one.
        assertEquals(3, ((ListView) activity.findViewById(R.id.rv_packages)).getCount());
        assertEquals("", itemNames(activity));

        // Moving to index 0 first makes the return to index 1 a real change of selection, which
        // makes the screen ask for the password.
        selectCategory(activity, 0);
        selectCategory(activity, 1);
        AlertDialog dialog = fillDialog("4321", null);
        dialog.findViewById(R.id.enter_password).performClick();
        // A wrong password shows a toast, closes the dialog and leaves the grid on the first
        // category's items.
        assertEquals("Wrong Password", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertEquals(firstCategoryItems, itemNames(activity));

        selectCategory(activity, 0);
        selectCategory(activity, 1);
        fillDialog("1234", null).findViewById(R.id.enter_password).performClick();
        // The extra idle lets the load of the locked items finish before the names are read.
        idle();
        assertEquals(lockedCategoryItems, itemNames(activity));
    }

    @Test
    public void searchControlAndYellowKeyToggleSearchAndSubmitShowsMatches() {
        Activity activity = open();
        SearchView searchView = activity.findViewById(R.id.search_view);
        // One click on the control leaves the search view gone, and the yellow key brings it back,
        // so each toggles its visibility.
        activity.findViewById(R.id.search_button_control).performClick();
        idle();
        assertEquals(View.GONE, searchView.getVisibility());
        press(activity, KeyEvent.KEYCODE_PROG_YELLOW);
        assertEquals(View.VISIBLE, searchView.getVisibility());

        // Passing true submits the query. "ROAD" in capitals against names spelled "Road" means
        // matching must ignore case.
        searchView.setQuery("ROAD", true);
        idle();
        assertEquals(roadSearchItems, itemNames(activity));
    }

    @Test
    public void dpadLeftFromFirstColumnFocusesCategories() {
        Activity activity = open();
        VerticalGridView grid = activity.findViewById(R.id.rv_movies);
        ListView list = activity.findViewById(R.id.rv_packages);

        // From position 1, off the first column, DPAD_LEFT must keep focus in the grid.
        grid.setSelectedPosition(1);
        grid.requestFocus();
        idle();
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        assertFalse(list.hasFocus());

        // Only from position 0, in the first column, does DPAD_LEFT move focus to the category
        // list.
        grid.setSelectedPosition(0);
        idle();
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(list.hasFocus());
    }

    @Test
    public void clickingItemOpensItsDetails() {
        Activity activity = open();
        VerticalGridView grid = activity.findViewById(R.id.rv_movies);
        // The opening grid shows the second category, so this clicks that category's first item.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();

        // Robolectric records the started intent instead of launching it, so the details screen is
        // then built from it by hand.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(details.getName(), intent.getComponent().getClassName());
        assertEquals(firstItemId, intent.getStringExtra("id"));

        Activity detailsActivity = Robolectric.buildActivity(details, intent).setup().get();
        // The details screen loads by the id extra and must show the clicked item's name, the
        // first of secondCategoryItems.
        assertEquals(secondCategoryItems.split(", ")[0], text(detailsActivity.getWindow().getDecorView(), R.id.tv_name));
    }
}
