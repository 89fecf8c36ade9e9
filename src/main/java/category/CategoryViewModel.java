/*
 * Loads the category list for one content type from the server and publishes it as LiveData.
 * Locked categories are dropped unless the caller allows adult content.
 */
package category;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.britetro.freeiptv.activities.LiveActivity;
import com.britetro.freeiptv.utils.Requests;

import java.util.List;

import base.BaseViewModel;
import model.Category;

public class CategoryViewModel extends BaseViewModel {

    private final MutableLiveData<List<Category>> categories = new MutableLiveData<>();

    public CategoryViewModel(Requests requests) {
        super(requests);
    }

    /** Locked categories are left out unless adultEnabled. */
    public void loadCategories(String type, boolean adultEnabled) {
        // Sends {"action":"get_categories","type":type} and reads the answer's "categories" array,
        // which is the action name without "get_".
        load("get_categories", "type", type, json -> {
            Category category = new Category(json);
            // Returning null drops the item from the list, so "Adult Movies" with adultEnabled
            // false never reaches observers.
            return adultEnabled || !LiveActivity.isLockedCategory(category.getName()) ? category : null;
        }, categories);
    }

    public LiveData<List<Category>> getCategories() {
        return categories;
    }
}
