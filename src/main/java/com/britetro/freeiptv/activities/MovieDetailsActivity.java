/*
 * Opens the shared details layout and asks MovieViewModel for the movie matching the "id" extra.
 * The first movie of the answer then has its name written into tv_name.
 */
package com.britetro.freeiptv.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.britetro.freeiptv.R;

import base.BaseActivity;
import factory.ViewModelFactory;
import movies.MovieViewModel;

/** Shows the movie whose id comes in the extra "id". */
public class MovieDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        TextView name = findViewById(R.id.tv_name);
        MovieViewModel movieViewModel = ViewModelProviders.of(this, new ViewModelFactory()).get(MovieViewModel.class);
        // Loading starts before the observer is attached; LiveData still hands its latest value to
        // a new observer once the activity is active, so an early answer is not lost.
        movieViewModel.loadMovie(getIntent().getStringExtra("id"));
        movieViewModel.getMovie().observe(this, movies -> {
            // A failed request gives null and a lookup with no match gives an empty list; both
            // leave tv_name as the layout sets it.
            if (movies != null && !movies.isEmpty()) {
                name.setText(movies.get(0).getName());
            }
        });
    }
}
