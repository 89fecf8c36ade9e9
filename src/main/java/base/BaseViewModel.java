package base;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.britetro.freeiptv.utils.Requests;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import errors.NetworkError;

/**
 * Loads lists from the catalogue server through Requests: {"action": "get_X"} with an optional
 * filter, answered by {"X": [...]}. A parser may leave an item out by answering null; an error
 * sets the list to null.
 */
public abstract class BaseViewModel extends ViewModel {

    protected interface Parser<T> {
        T parse(JSONObject json);
    }

    private final Requests requests;

    protected BaseViewModel(Requests requests) {
        this.requests = requests;
    }

    protected <T> void load(String action, String key, String value, Parser<T> parser, MutableLiveData<List<T>> target) {
        Map<String, String> request = new HashMap<>();
        request.put("action", action);
        if (key != null) {
            request.put(key, value);
        }
        requests.postJson(new JSONObject(request), new Requests.JsonCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                JSONArray array = jsonObject.optJSONArray(action.substring("get_".length()));
                List<T> items = new ArrayList<>();
                for (int i = 0; array != null && i < array.length(); i++) {
                    T item = parser.parse(array.optJSONObject(i));
                    if (item != null) {
                        items.add(item);
                    }
                }
                target.setValue(items);
            }

            @Override
            public void onError(NetworkError apiError) {
                target.setValue(null);
            }
        });
    }
}
