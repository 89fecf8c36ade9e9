/*
 * Posts a JSON object to an address returned by the native method getConnectionString and hands
 * the parsed JSON reply to a JsonCallback. The outgoing text and the reply text both pass through
 * xorTransform, which XORs each character with a repeating key. Requests is a lazily created
 * singleton whose constructor relaxes the StrictMode thread policy. Network errors and any failure
 * in reading or parsing the reply reach the same callback's onError.
 */
package com.britetro.freeiptv.utils;

import android.os.StrictMode;

import common.Priority;

import okhttp3.Response;

import org.json.JSONObject;

import listeners.ResponseListener;

public class Requests {

    static {
        // The static block runs when the class is first used, which loads the native library
        // before getConnectionString can be called.
        System.loadLibrary("native-lib");
    }


    public interface JsonCallback {

        void onSuccess(JSONObject jsonObject);

        void onError(errors.NetworkError apiError);

    }

    private static Requests instance;

    private Requests() {
        // Allow network calls on the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }

    public static Requests getInstance() {
        // Creates the instance on the first call and returns that same instance on every later
        // call.
        return instance != null ? instance : (instance = new Requests());
    }

    private static String xorTransform(String input) {
        String result = null;
        try {

            if(input != null) {

                String inputKey = "";
                char[] keyChars = inputKey.toCharArray();
                char[] inputChars = input.toCharArray();
                int inputLength = inputChars.length;
                int keysLength = keyChars.length;

                char[] endChars = new char[inputLength];

                for (int t = 0; t < inputLength; t++) {
                    // Character t is XORed with key character t modulo the key length, so the key
                    // repeats over longer input. Because XOR with the same key undoes itself, one
                    // method serves both to encode the request and to decode the reply.
                    endChars[t] = keysLength == 0 ? inputChars[t] : (char) (inputChars[t] ^ keyChars[t % keysLength]);
                }

                result = new String(endChars);
            }

        } catch (Exception e) {

        } finally {
            // Returning from finally yields null for null input and also discards any exception,
            // so callers receive null rather than an exception.
            return result;
        }

    }

    public static native String getConnectionString();

    public void postJson(JSONObject json, final JsonCallback callback) {

        // The encoded JSON text is sent in the parameter named "json" with HIGH priority, and the
        // raw response is handled below.
        networking.Networking.post(getConnectionString()).addParameter("json",
                xorTransform(
                        json.toString()
                )
        ).setPriority(Priority.HIGH).build().getAsResponse(new ResponseListener() {

            @Override
            public void onError(errors.NetworkError error) {
                callback.onError(error);
            }

            @Override
            public void onResponse(Response response) {


                try {

                    String resp = response.body().string();

                    // If xorTransform returns null, calling trim throws, and the catch below
                    // reports that as an error.
                    String responseJson = xorTransform(resp).trim();

                    JSONObject jsonObject = new JSONObject(responseJson);

                    callback.onSuccess(jsonObject);

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure in reading the body, decoding it or parsing it becomes a
                    // NetworkError whose body and detail both hold the exception message.
                    errors.NetworkError error = new errors.NetworkError();
                    error.setErrorBody(e.getMessage());
                    error.setErrorDetail(e.getMessage());
                    callback.onError(error);
                }
            }
        });
    }

}
