/*
 * Runs four kinds of movie query through the one get_movies action; they differ only in the filter
 * field sent. Each kind keeps its answer in its own LiveData, so screens can observe them apart. A
 * new call replaces that list with the new answer, or with null when the request fails.
 */
package movies;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.britetro.freeiptv.utils.Requests;

import java.util.List;

import base.BaseViewModel;
import model.Movie;

public class MovieViewModel extends BaseViewModel {

    private final MutableLiveData<List<Movie>> allMovies = new MutableLiveData<>();
    private final MutableLiveData<List<Movie>> categoryMovies = new MutableLiveData<>();
    private final MutableLiveData<List<Movie>> searchResults = new MutableLiveData<>();
    private final MutableLiveData<List<Movie>> movie = new MutableLiveData<>();

    public MovieViewModel(Requests requests) {
        super(requests);
    }

    public void loadAllMovies() {
        // No filter key, so the request body is just {"action":"get_movies"}.
        load("get_movies", null, null, Movie::new, allMovies);
    }

    public void loadCategoryMovies(String categoryId) {
        load("get_movies", "category_id", categoryId, Movie::new, categoryMovies);
    }

    public void search(String query) {
        // The query is sent unchanged under "search".
        load("get_movies", "search", query, Movie::new, searchResults);
    }

    public void loadMovie(String id) {
        // The answer is still a list; the details screen reads only its first entry.
        load("get_movies", "id", id, Movie::new, movie);
    }

    public LiveData<List<Movie>> getAllMovies() {
        return allMovies;
    }

    public LiveData<List<Movie>> getCategoryMovies() {
        return categoryMovies;
    }

    public LiveData<List<Movie>> getSearchResults() {
        return searchResults;
    }

    public LiveData<List<Movie>> getMovie() {
        return movie;
    }
}
