// Stand-in for the networking library that Requests imports: a form POST handed on to OkHttp,
// run on the calling thread; a 2xx answer goes to onResponse, anything else to onError.
package networking;

import common.Priority;

import errors.NetworkError;

import java.io.IOException;

import listeners.ResponseListener;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Collects form fields on each instance and posts them through one OkHttpClient that all instances
 * share; the priority passed to setPriority is ignored.
 */
public class Networking {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String url;
    private final FormBody.Builder form = new FormBody.Builder();

    private Networking(String url) {
        this.url = url;
    }

    public static Networking post(String url) {
        return new Networking(url);
    }

    public Networking addParameter(String key, String value) {
        form.add(key, value);
        return this;
    }

    public Networking setPriority(Priority priority) {
        return this;
    }

    public Networking build() {
        return this;
    }

    public void getAsResponse(ResponseListener listener) {
        Response response;
        NetworkError error = new NetworkError();
        try {
            response = CLIENT.newCall(new Request.Builder().url(url).post(form.build()).build()).execute();
        } catch (IOException | RuntimeException e) {
            error.setErrorDetail(String.valueOf(e));
            listener.onError(error);
            return;
        }
        if (response.isSuccessful()) {
            listener.onResponse(response);
        } else {
            error.setErrorDetail("HTTP " + response.code());
            response.close();
            listener.onError(error);
        }
    }
}
