/*
 * Opens the shared details layout and asks SeriesViewModel for the series matching the "id" extra.
 * The first series of the answer then has its name written into tv_name.
 */
package com.britetro.freeiptv.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.britetro.freeiptv.R;

import base.BaseActivity;
import factory.ViewModelFactory;
import series.SeriesViewModel;

/** Shows the series whose id comes in the extra "id". */
public class SeriesDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        TextView name = findViewById(R.id.tv_name);
        SeriesViewModel seriesViewModel = ViewModelProviders.of(this, new ViewModelFactory()).get(SeriesViewModel.class);
        // The load is started before observe, and LiveData replays its latest value to the
        // observer once the activity is active.
        seriesViewModel.loadSeries(getIntent().getStringExtra("id"));
        seriesViewModel.getSeries().observe(this, series -> {
            // A null list after a network error, or an empty one when no series matches, leaves
            // the name untouched.
            if (series != null && !series.isEmpty()) {
                name.setText(series.get(0).getName());
            }
        });
    }
}
