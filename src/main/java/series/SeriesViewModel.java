/*
 * Runs four kinds of series query through the one get_series action; they differ only in the
 * filter field sent. Each kind has its own LiveData, so a search does not overwrite the category
 * list. A call replaces its list with the answer, or with null when the request fails.
 */
package series;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.britetro.freeiptv.utils.Requests;

import java.util.List;

import base.BaseViewModel;
import model.Series;

public class SeriesViewModel extends BaseViewModel {

    private final MutableLiveData<List<Series>> allSeries = new MutableLiveData<>();
    private final MutableLiveData<List<Series>> seriesByCategory = new MutableLiveData<>();
    private final MutableLiveData<List<Series>> searchResults = new MutableLiveData<>();
    private final MutableLiveData<List<Series>> series = new MutableLiveData<>();

    public SeriesViewModel(Requests requests) {
        super(requests);
    }

    public void loadAllSeries() {
        // Without a filter key the body is just {"action":"get_series"}, answered by the "series"
        // array.
        load("get_series", null, null, Series::new, allSeries);
    }

    public void fetchByCategory(String categoryId) {
        load("get_series", "category_id", categoryId, Series::new, seriesByCategory);
    }

    public void search(String query) {
        // The query goes unchanged under "search".
        load("get_series", "search", query, Series::new, searchResults);
    }

    public void loadSeries(String id) {
        // The answer is a list even for one id; the details screen reads its first entry.
        load("get_series", "id", id, Series::new, series);
    }

    public LiveData<List<Series>> getAllSeries() {
        return allSeries;
    }

    public LiveData<List<Series>> getSeriesByCategory() {
        return seriesByCategory;
    }

    public LiveData<List<Series>> getSearchResults() {
        return searchResults;
    }

    public LiveData<List<Series>> getSeries() {
        return series;
    }
}
