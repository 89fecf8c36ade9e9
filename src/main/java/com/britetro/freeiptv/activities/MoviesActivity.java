/*
 * A movie browser screen for remote-control navigation, with a category list, a four-column movie
 * grid, a search box and a clock. onCreate binds the views, shows the search control, starts a
 * clock thread that refreshes the time and date every second, and then creates the view models and
 * adapters before requesting the movie categories. Picking a category loads its movies and records
 * it in selectedCategory. Categories that LiveActivity reports as locked first need the password
 * stored in Preferences under "user_password", or prompt the user to create one if none is stored.
 * Remote keys toggle search and load all movies, and moving left from the grid's first column
 * focuses the category list.
 */
package com.britetro.freeiptv.activities;

import android.app.ActivityOptions;
import android.app.AlertDialog;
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
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import category.CategoryViewModel;

import com.britetro.freeiptv.R;
import com.britetro.freeiptv.adapter.CategoryAdapter;
import com.britetro.freeiptv.adapter.MovieAdapter;

import factory.ViewModelFactory;

import helper.ActivityHelper;

import model.Category;
import model.Movie;

import movies.MovieViewModel;

import prefs.Preferences;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MoviesActivity extends BaseActivity
        implements MovieAdapter.OnMovieClickListener {

    private MovieAdapter movieAdapter;
    private CategoryAdapter categoryAdapter;
    private MovieViewModel movieViewModel;
    private CategoryViewModel categoryViewModel;

    /**
     * A single factory is shared by both ViewModelProviders.of calls in setupViews.
     */
    ViewModelFactory viewModelFactory = new ViewModelFactory();

    @BindView(R.id.rv_movies)
    VerticalGridView mMoviesRV;
    @BindView(R.id.rv_packages)
    ListView packagesRV;
    @BindView(R.id.search_button_control)
    ConstraintLayout tvSearch;
    @BindView(R.id.search_view)
    SearchView searchView;

    @BindView(R.id.screenTitle)
    TextView screenTitle;

    @BindView(R.id.time_tv)
    TextView timeNow;

    @BindView(R.id.date_tv)
    TextView dateNow;


    /**
     * Used both as the grid's column count and by isFirstColumn, so both stay in step if this
     * changes.
     */
    int spanCount = 4;
    /**
     * Set only when an unlocked category is chosen or the correct password is entered. An empty
     * search submit reloads this category's movies.
     */
    private Category selectedCategory;
    /**
     * Started in onCreate and interrupted in onDestroy, which ends its loop.
     */
    private Thread clockThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movies);
        ActivityHelper.apply(this);
        ButterKnife.bind(this);

        // Runs after ButterKnife.bind because every step here touches bound views.
        showSearch();
        startClock();
        setupViews();
    }

    @Override
    protected void onDestroy() {
        // The interrupt stops the loop either through InterruptedException while sleeping or at
        // the next isInterrupted check.
        clockThread.interrupt();
        super.onDestroy();
    }

    /**
     * Compares the typed text with the stored password. On a match it records the category and
     * loads its movies, otherwise it shows a toast. The dialog is dismissed in both cases, so a
     * wrong entry means selecting the category again.
     */
    private void showPasswordDialog(Category category) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_enter_password, null);

        EditText etPassword = dialogView.findViewById(R.id.password);
        // The soft keyboard does not open on focus, only when the field is clicked, through
        // showKeyboard, so D-pad focus alone never raises it.
        etPassword.setShowSoftInputOnFocus(false);
        etPassword.setOnClickListener(this::showKeyboard);

        Button save = dialogView.findViewById(R.id.enter_password);
        dialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        alertDialog.show();

        save.setOnClickListener(v -> {
            String pass = etPassword.getText().toString();

            String savedPass = Preferences.getString("user_password");

            // An empty entry is rejected even if the stored value is also empty.
            if (!pass.isEmpty() && pass.equals(savedPass)) {
                selectedCategory = category;
                loadMovies(category.getId());
            } else {
                showToast("Wrong Password");
            }

            alertDialog.dismiss();
        });
    }

    /**
     * True when the highlighted cell starts a row. With spanCount 4, positions 0, 4 and 8 give
     * true, while position 5 gives 5 % 4 = 1 and so false.
     */
    private boolean isFirstColumn() {
        return mMoviesRV.getSelectedPosition() % spanCount == 0 || mMoviesRV.getSelectedPosition() == 0;
    }

    @OnClick({R.id.search_button_control})
    public void onSearchClicked(View view) {
        toggleSearch();
    }

    private void setTitle(String title) {
        screenTitle.setText(title);
    }

    private void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager)
                getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    /**
     * The view models and the category adapter must exist before loadCategories, because its
     * observer fills the adapter and may load movies right away.
     */
    private void setupViews() {
        setTitle(getResources().getString(R.string.movies));
        movieViewModel = ViewModelProviders.of(this, viewModelFactory).get(MovieViewModel.class);
        categoryViewModel = ViewModelProviders.of(this, viewModelFactory).get(CategoryViewModel.class);

        categoryAdapter = new CategoryAdapter(this);
        packagesRV.setAdapter(categoryAdapter);

        setupMovieList();

        setupSearch();

        loadCategories();

    }

    /**
     * Called on the UI thread by the clock thread. It writes a 24-hour time and a day/month/year
     * date.
     */
    private void updateClock() {
        Date currentTime = Calendar.getInstance().getTime();

        // display the current time and date
        timeNow.setText(DateFormat.format("kk:mm", currentTime));
        dateNow.setText(DateFormat.format("dd/MM/yyyy", currentTime));
    }

    /**
     * Restyles the SearchView's inner text field and icons, which it finds by their view ids. It
     * then expands the view with setIconified(false) and clears focus so the box does not take
     * focus when the screen opens.
     */
    private void setupSearch() {
        EditText editText = searchView.findViewById(R.id.search_src_text);
        editText.setTextColor(getResources().getColor(R.color.colorPrimary));
        editText.setHintTextColor(getResources().getColor(R.color.grey_light));
        editText
                .setOnClickListener(this::showKeyboard);

        ImageView iconClose = searchView
                .findViewById(R.id.search_close_btn);
        iconClose.setImageResource(R.drawable.ic_close_white_24dp);

        ImageView iconSearch = searchView
                .findViewById(R.id.search_button);
        iconSearch.setImageResource(R.drawable.ic_search_white);

        searchView.setIconified(false);
        searchView.clearFocus();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {

                // A non-empty query starts a search and pushes the results into the grid. An empty
                // submit falls back to the selected category's movies.
                if (!newText.isEmpty()) {
                    movieViewModel.search(newText);
                    movieViewModel.getSearchResults().observe(MoviesActivity.this, new Observer<List<Movie>>() {
                        @Override
                        public void onChanged(List<Movie> movies) {
                            movieAdapter.setMovies(movies);
                        }
                    });
                } else {
                    loadMovies(selectedCategory.getId());
                }
                // Returning false lets SearchView also run its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {

                // Typing does not filter anything; only a submit searches.
                return false;
            }
        });
    }

    /**
     * Binds the grid to a MovieAdapter that reports clicks back to this activity through
     * onMovieClick.
     */
    public void setupMovieList() {
        movieAdapter = new MovieAdapter(this, this);
        mMoviesRV.setAdapter(movieAdapter);
        mMoviesRV.setNumColumns(spanCount);
        mMoviesRV.setHasFixedSize(true);
    }

    /**
     * "-1" is the marker that loadMovies treats as "all movies" instead of a category id.
     */
    public void loadAllMovies() {
        loadMovies("-1");
    }

    // True when no password has been saved yet.
    private boolean hasNoPassword() {
        return Preferences.getString("user_password").length() == 0;
    }

    /**
     * The "-1" id loads every movie, and any other id loads that category's movies. In both
     * branches the grid's selection returns to position 0 each time the list arrives. Exceptions
     * thrown while starting the all-movies load are swallowed, which leaves the grid unchanged.
     */
    private void loadMovies(String categoryId) {

        if (categoryId.equals("-1")) {
            try {
                movieViewModel.loadAllMovies();
                movieViewModel.getAllMovies().observe(this, new Observer<List<Movie>>() {
                    @Override
                    public void onChanged(List<Movie> movies) {
                        movieAdapter.setMovies(movies);
                        mMoviesRV.setSelectedPosition(0);
                    }
                });
            } catch (Exception e) {

            }

        } else {
            movieViewModel.loadCategoryMovies(categoryId);
            movieViewModel.getCategoryMovies().observe(this, new Observer<List<Movie>>() {
                @Override
                public void onChanged(List<Movie> movies) {
                    movieAdapter.setMovies(movies);
                    mMoviesRV.setSelectedPosition(0);
                }
            });
        }
    }

    private void loadCategories() {
        // The "show_adults" preference is passed through so the view model can include or leave
        // out adult categories.
        boolean adultEnabled = Preferences.getBoolean("show_adults");
        categoryViewModel.loadCategories(Category.CategoryType.TYPE_MOVIE.getValue(), adultEnabled);

        categoryViewModel.getCategories().observe(this, new Observer<List<Category>>() {
            @Override
            public void onChanged(List<Category> categories) {
                // A null list is ignored, which keeps the current categories.
                if (categories != null) {
                    onCategoriesLoaded(categories);
                }
            }
        });
    }

    private void showSearch() {
        tvSearch.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the category list and auto-selects index 1 rather than 0, so at least two categories
     * are needed. For example, with [A, B, C], B is highlighted and, if unlocked, its movies load.
     * If B is locked, nothing loads until the user picks a category.
     */
    private void onCategoriesLoaded(List<Category> categories) {
        categoryAdapter.setCategories(categories);
        if (categories.size() > 1) {
            packagesRV.setSelection(1);
            Category category = categoryAdapter.getCategory(1);
            if (!LiveActivity.isLockedCategory(category.getName())) {
                selectedCategory = category;
                loadMovies(category.getId());
            }
        }
    }

    @Override
    public void onMovieClick(View view, int position) {
        // The movie id is sent as a string extra named "id". The poster view inside the clicked
        // cell is the shared element for the transition.
        Movie movie = movieAdapter.getMovie(position);
        Intent intent = new Intent(this, MovieDetailsActivity.class);
        intent.putExtra("id", movie.getId().toString());
        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(
                this,
                view.findViewById(R.id.iv_poster),
                getString(R.string.transition_poster))
                .toBundle());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Only key-down events are handled. The yellow key and the 1 key are consumed here.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (KeyEvent.KEYCODE_PROG_YELLOW == event.getKeyCode()) {
                toggleSearch();
                return true;
            }
            if (KeyEvent.KEYCODE_1 == event.getKeyCode()) {
                loadAllMovies();
                return true;
            }
            // This does not return, so the event still reaches super after focus moves to the
            // category list.
            if (KeyEvent.KEYCODE_DPAD_LEFT == event.getKeyCode() && isFirstColumn()) {
                packagesRV.requestFocus();
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * The password is saved and the dialog closed only when both fields are non-empty, each has at
     * least 4 characters and they match. For example, "123" fails the length check and "1234"
     * against "1235" fails the match check. Each failure shows a toast and leaves the dialog open.
     * Saving does not load the locked category; it has to be selected again.
     */
    public void showCreatePasswordDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_new_password, null);
        TextView dialogTitle = dialogView.findViewById(R.id.dialog_title);

        dialogTitle.setText(getResources().getString(R.string.create_pass));

        EditText etPassword = dialogView.findViewById(R.id.password);
        EditText etPasswordConfirm = dialogView.findViewById(R.id.confirm_password);

        etPassword.setShowSoftInputOnFocus(false);
        etPasswordConfirm.setShowSoftInputOnFocus(false);

        etPassword.setOnClickListener(this::showKeyboard);
        etPasswordConfirm.setOnClickListener(this::showKeyboard);

        Button save = dialogView.findViewById(R.id.save_password);
        dialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        alertDialog.show();
        etPassword.requestFocus();
        save.setOnClickListener(v -> {
            String pass = etPassword.getText().toString();
            String confirmPass = etPasswordConfirm.getText().toString();

            if (!pass.isEmpty() && !confirmPass.isEmpty()) {

                if (pass.length() < 4 || confirmPass.length() < 4) {
                    showToast(getString(R.string.pass_only_4_digits));
                    return;
                }

                if (!pass.equals(confirmPass)) {
                    showToast(getString(R.string.pass_must_be_same));
                    return;
                }

                showToast(getString(R.string.password_saved));
                Preferences.putString("user_password", pass);
                alertDialog.dismiss();
            } else {
                showToast(getString(R.string.pass_not_empty));
            }
        });
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Hides the search view if it is visible. Otherwise it shows it and gives it focus.
     */
    public void toggleSearch() {
        if (searchView.getVisibility() == View.VISIBLE) {
            searchView.setVisibility(View.GONE);
        } else {
            searchView.setVisibility(View.VISIBLE);
            searchView.requestFocus();
        }
    }

    /**
     * Wired to item selection rather than clicks, so movies load as the highlight moves through
     * the list. For a locked category it asks for the password, or asks the user to create one if
     * none exists, in which case nothing loads.
     */
    @OnItemSelected(value = R.id.rv_packages)
    public void onCategoryItemClick(AdapterView<?> parent, int position) {
        Category category = categoryAdapter.getCategory(position);

        boolean isCategoryLocked = LiveActivity.isLockedCategory(category.getName());
        if (!isCategoryLocked) {
            selectedCategory = category;
            loadMovies(category.getId());
        } else {
            if (hasNoPassword()) {
                showCreatePasswordDialog();
            } else {
                showPasswordDialog(category);
            }
        }

    }

    /**
     * A background thread sleeps one second and then posts updateClock to the UI thread, so the
     * first update appears about a second after start.
     */
    public void startClock() {
        clockThread = new Thread() {
            @Override
            public void run() {
                try {
                    while (!isInterrupted()) {
                        Thread.sleep(1000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateClock();
                            }
                        });
                    }
                } catch (InterruptedException e) {
                }
            }
        };
        clockThread.start();
    }

}
