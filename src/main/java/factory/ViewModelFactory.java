/*
 * Builds any view model by reflection through its public constructor that takes a Requests,
 * passing the shared Requests.getInstance() client.
 */
package factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.britetro.freeiptv.utils.Requests;

/** Creates the view models, each handed the app's Requests client. */
public class ViewModelFactory implements ViewModelProvider.Factory {

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        try {
            return modelClass.getConstructor(Requests.class).newInstance(Requests.getInstance());
        } catch (ReflectiveOperationException e) {
            // A class lacking that constructor, or whose constructor fails, ends as
            // IllegalArgumentException carrying the class name and the cause.
            throw new IllegalArgumentException(modelClass.getName(), e);
        }
    }
}
