/*
 * Shows a TV-style series browser: a category list on the left and a four-column poster grid that
 * fills with the series of the selected category. onCreate binds the views, starts a
 * once-per-second clock thread and then wires two view models whose LiveData results are pushed
 * into the grid adapter. Picking a category loads its series unless LiveActivity reports it
 * locked; a locked category first asks for the stored password, or asks to create one if none is
 * saved. The search field, the yellow key and the 1 key offer search or the full list, and
 * clicking a poster opens SeriesDetailsActivity with a shared-element transition.
 */
package com.britetro.freeiptv.activities;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import com.britetro.freeiptv.R;
import com.britetro.freeiptv.adapter.CategoryAdapter;
import com.britetro.freeiptv.adapter.SeriesAdapter;

import base.BaseActivity;
import category.CategoryViewModel;
import series.SeriesViewModel;
import factory.ViewModelFactory;
import model.Category;
import model.Series;
import prefs.Preferences;
import helper.ActivityHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SeriesActivity extends BaseActivity implements SeriesAdapter.OnItemClickListener {
    ViewModelFactory viewModelFactory = new ViewModelFactory();
    /**
     * Grid width; isFirstColumnSelected also uses it to decide when DPAD_LEFT should jump to the
     * category list.
     */
    int columnCount = 4;
    @BindView(R.id.rv_movies)
    VerticalGridView mSeriesRV;
    @BindView(R.id.rv_packages)
    ListView packagesRV;
    @BindView(R.id.screenTitle)
    TextView screenTitle;
    @BindView(R.id.time_tv)
    TextView timeNow;
    @BindView(R.id.date_tv)
    TextView dateNow;
    @BindView(R.id.search_button_control)
    ConstraintLayout tvSearch;
    @BindView(R.id.search_view)
    SearchView searchView;
    private SeriesAdapter seriesAdapter;
    private CategoryViewModel categoryViewModel;
    private SeriesViewModel seriesViewModel;
    private CategoryAdapter categoryAdapter;
    private Category selectedCategory;
    /**
     * Updates the clock views once a second; onDestroy interrupts it, so startClock must have run
     * before the activity is destroyed.
     */
    private Thread clockThread;

    @OnClick(R.id.search_button_control)
    public void onSearchClicked(View view) {
        toggleSearch();
    }

    private boolean isFirstColumnSelected() {
        // A position is in the left column when it divides evenly by columnCount: with 4 columns,
        // positions 0, 4 and 8 qualify, while 5 leaves remainder 1 and does not.
        return (mSeriesRV.getSelectedPosition() % columnCount == 0 || mSeriesRV.getSelectedPosition() == 0);
    }

    private void initialize() {
        setScreenTitle(getResources().getString(R.string.series));
        // Both view models are scoped to this activity through the same factory.
        seriesViewModel = ViewModelProviders.of(this, viewModelFactory).get(SeriesViewModel.class);
        categoryViewModel = ViewModelProviders.of(this, viewModelFactory).get(CategoryViewModel.class);
        categoryAdapter = new CategoryAdapter(this);
        packagesRV.setAdapter(categoryAdapter);

        // The grid adapter must exist before observeCategories runs, because showCategories can
        // call loadSeries right away and its observers write into seriesAdapter.
        setupSeriesGrid();
        setupSearchView();

        observeCategories();
    }

    private void setupSearchView() {
        // Reaches into the SearchView's own child views by their appcompat ids to recolor the text
        // and swap the close and search icons.
        EditText searchEditText = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.colorPrimary));
        searchEditText.setHintTextColor(getResources().getColor(R.color.grey_light));
        searchEditText.setOnClickListener(this::showKeyboard);

        ImageView closeBtn = searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
        closeBtn.setImageResource(R.drawable.ic_close_white_24dp);

        ImageView searchButton = searchView.findViewById(androidx.appcompat.R.id.search_button);
        searchButton.setImageResource(R.drawable.ic_search_white);


        // Expanding the field and then clearing focus keeps it open without grabbing focus when
        // the screen appears.
        searchView.setIconified(false);
        searchView.clearFocus();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // An empty submit reloads the current category's series instead of searching.
                if (!s.isEmpty()) {
                    seriesViewModel.search(s);
                    seriesViewModel.getSearchResults().observe(SeriesActivity.this, series -> seriesAdapter.setSeries(series));
                } else {
                    loadSeries(selectedCategory.getId());
                }
                // Returning false leaves SearchView's default submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {

                // Typing alone does nothing; a search runs only on submit.
                return false;
            }
        });
    }

    private boolean hasNoPassword() {
        // A zero-length stored value counts as no password, which makes onCategoryItemClick offer
        // the create dialog instead of the enter dialog.
        return Preferences.getString("user_password").length() == 0;
    }

    private void loadSeries(String categoryId) {
        // "-1" is the value showAllSeries passes to mean every series rather than one category;
        // each branch observes its own LiveData.
        if (categoryId.equals("-1")) {
            try {
                // Any exception while starting the full load is swallowed, leaving the grid as it
                // was.
                seriesViewModel.loadAllSeries();
                seriesViewModel.getAllSeries().observe(SeriesActivity.this, series -> {
                    seriesAdapter.setSeries(series);
                    // Each emission moves the grid selection back to the first poster, so it never
                    // points past the end of a shorter list.
                    mSeriesRV.setSelectedPosition(0);
                });
            } catch (Exception ignored) {

            }
        } else {
            seriesViewModel.fetchByCategory(categoryId);
            seriesViewModel.getSeriesByCategory().observe(SeriesActivity.this, series -> {
                seriesAdapter.setSeries(series);
                mSeriesRV.setSelectedPosition(0);
            });
        }
    }

    private void observeCategories() {
        // Adult categories are requested only when the show_adults preference is set.
        boolean showAdult = Preferences.getBoolean("show_adults");
        categoryViewModel.loadCategories(Category.CategoryType.TYPE_SERIES.getValue(), showAdult);
        categoryViewModel.getCategories().observe(this, categories -> {
            // Null emissions are ignored, so the list keeps its last contents.
            if (categories != null) {
                showCategories(categories);
            }
        });
    }

    private void showSearch() {
        tvSearch.setVisibility(View.VISIBLE);
    }

    private void setScreenTitle(String title) {
        screenTitle.setText(title);
    }

    private void showCategories(List<Category> categories) {
        categoryAdapter.setCategories(categories);
        // Index 1, not 0, is preselected, and only when there are at least two categories; with
        // fewer, nothing loads until the user picks one.
        if (categories.size() > 1) {
            packagesRV.setSelection(1);
            Category category = categoryAdapter.getCategory(1);
            // Here a locked category is highlighted but not loaded.
            if (!LiveActivity.isLockedCategory(category.getName())) {
                selectedCategory = category;
                loadSeries(category.getId());
            }
        }
    }

    private void showKeyboard(View view) {
        // Serves as a click listener for text fields whose focus alone does not open the keyboard,
        // so the keyboard appears only on an explicit click.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    /**
     * Touches views, so the clock thread reaches it only through runOnUiThread.
     */
    private void updateClock() {
        Date now = Calendar.getInstance().getTime();
        // Android's DateFormat reads "kk" as "HH", the hour of day from 00 to 23.
        timeNow.setText(DateFormat.format("kk:mm", now));
        dateNow.setText(DateFormat.format("dd/MM/yyyy", now));
    }

    public void setupSeriesGrid() {
        seriesAdapter = new SeriesAdapter(this, this);
        mSeriesRV.setAdapter(seriesAdapter);
        mSeriesRV.setNumColumns(columnCount);
        // Declares that the grid's size does not depend on its contents, so swapping series does
        // not resize it.
        mSeriesRV.setHasFixedSize(true);
    }

    @Override
    public void onItemClick(View view, int position) {
        Series series = seriesAdapter.getItem(position);
        Intent intent = new Intent(this, SeriesDetailsActivity.class);
        // The detail screen receives the series id as a String extra named "id".
        intent.putExtra("id", series.getId().toString());

        // The poster inside the clicked cell is the shared element and is matched by the
        // transition_poster name.
        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(
                this, view.findViewById(R.id.iv_poster), getString(R.string.transition_poster));

        startActivity(intent, options.toBundle());
    }

    public void showAllSeries() {
        loadSeries("-1");
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are handled, so each press acts once. The yellow and 1 keys are
        // consumed, while DPAD_LEFT still goes on to the default handler after moving focus from
        // the first column to the category list.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (KeyEvent.KEYCODE_PROG_YELLOW == event.getKeyCode()) {
                toggleSearch();
                return true;
            } else if (KeyEvent.KEYCODE_1 == event.getKeyCode()) {
                showAllSeries();
                return true;
            } else if (KeyEvent.KEYCODE_DPAD_LEFT == event.getKeyCode()) {
                if (isFirstColumnSelected()) {
                    packagesRV.requestFocus();
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public void startClock() {
        clockThread = new Thread() {
            @Override
            public void run() {
                try {
                    // The loop ends when the thread is interrupted: sleep throws
                    // InterruptedException, which is caught below. The first update comes one
                    // second after start, so the clock views keep their layout text until then.
                    while (!isInterrupted()) {
                        //noinspection BusyWait
                        sleep(1000);
                        runOnUiThread(() -> updateClock());
                    }
                } catch (InterruptedException ignored) {
                }
            }
        };
        clockThread.start();
    }

    public void showCreatePasswordDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_new_password, null);
        ((TextView) dialogView.findViewById(R.id.dialog_title)).setText(getResources().getString(R.string.create_pass));
        EditText pass1EditText = dialogView.findViewById(R.id.password);
        EditText pass2EditText = dialogView.findViewById(R.id.confirm_password);
        // Focus does not raise the keyboard, and the window also keeps it hidden; it appears only
        // when a field is clicked, through showKeyboard.
        pass1EditText.setShowSoftInputOnFocus(false);
        pass2EditText.setShowSoftInputOnFocus(false);
        pass1EditText.setOnClickListener(this::showKeyboard);
        pass2EditText.setOnClickListener(this::showKeyboard);
        Button savePass = dialogView.findViewById(R.id.save_password);
        alertDialogBuilder.setView(dialogView);
        AlertDialog alertDialog = alertDialogBuilder.create();
        // A transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        alertDialog.show();
        pass1EditText.requestFocus();
        savePass.setOnClickListener(view -> {
            String pass1 = pass1EditText.getText().toString();
            String pass2 = pass2EditText.getText().toString();
            // The checks run in order: both fields filled, both at least 4 characters long, then
            // equal. For example, "123" twice fails the length check, and "1234" with "1235" fails
            // the match. Any failure shows a toast and leaves the dialog open.
            if (!pass1.isEmpty() && !pass2.isEmpty()) {
                if (pass1.length() >= 4 && pass2.length() >= 4) {
                    if (pass1.equals(pass2)) {
                        showToast(getString(R.string.password_saved));
                        // Saved under the same key that hasNoPassword and showPasswordDialog read.
                        Preferences.putString("user_password", pass1);
                        alertDialog.dismiss();
                    } else {
                        showToast(getString(R.string.pass_must_be_same));
                    }
                } else {
                    showToast(getString(R.string.pass_only_4_digits));
                }
            } else {
                showToast(getString(R.string.pass_not_empty));
            }
        });
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void toggleSearch() {
        if (searchView.getVisibility() == View.VISIBLE) {
            // GONE also frees the field's space in the layout.
            searchView.setVisibility(View.GONE);
        } else {
            searchView.setVisibility(View.VISIBLE);
            searchView.requestFocus();
        }
    }

    private void showPasswordDialog(Category category) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_enter_password, null);
        EditText pass = dialogView.findViewById(R.id.password);
        pass.setShowSoftInputOnFocus(false);
        pass.setOnClickListener(this::showKeyboard);
        Button savePass = dialogView.findViewById(R.id.enter_password);
        alertDialogBuilder.setView(dialogView);
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        alertDialog.show();
        savePass.setOnClickListener(view -> {
            String password = pass.getText().toString();
            String savedPass = Preferences.getString("user_password");

            // An empty entry never matches. The dialog closes whether or not the password was
            // right.
            if (!password.isEmpty() && password.equals(savedPass)) {
                // selectedCategory changes only after a correct password, so an empty search
                // submit returns only to a category that was actually opened.
                selectedCategory = category;
                loadSeries(category.getId());
            } else {
                showToast("Wrong Password");
            }
            alertDialog.dismiss();
        });
    }

    @OnItemSelected(R.id.rv_packages)
    public void onCategoryItemClick(AdapterView<?> parent, int position) {
        Category category = categoryAdapter.getCategory(position);
        if (LiveActivity.isLockedCategory(category.getName())) {
            // With a stored password the user must enter it. Otherwise they are asked to create
            // one, and the category stays unselected until it is picked again.
            if (!hasNoPassword()) {
                showPasswordDialog(category);
            } else {
                showCreatePasswordDialog();
            }
        } else {
            selectedCategory = category;
            loadSeries(category.getId());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movies);
        ActivityHelper.apply(this);
        // Binding must follow setContentView so the views exist, and must precede showSearch,
        // startClock and initialize, which all use bound fields.
        ButterKnife.bind(this);
        showSearch();
        startClock();
        initialize();
    }

    @Override
    protected void onDestroy() {
        // Stops the clock loop so it no longer posts updates to this activity's views.
        clockThread.interrupt();
        super.onDestroy();
    }
}
