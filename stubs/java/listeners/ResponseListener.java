// Stand-in for the networking library's listener: a 2xx answer or an error.
package listeners;

import errors.NetworkError;

import okhttp3.Response;

public interface ResponseListener {

    void onResponse(Response response);

    void onError(NetworkError error);
}
