/*
 * Tests Requests with no server to answer. A post must end in onError, and the private
 * xorTransform must hand the JSON text back unchanged.
 */
package com.britetro.freeiptv.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

import errors.NetworkError;

/** Run by its own surefire execution, with CATALOGUE_SERVER at a port where nothing listens. */
@RunWith(RobolectricTestRunner.class)
public class RequestsTest {

    @Test
    public void serverDownGivesNetworkError() {
        // A one-element array lets the anonymous callback store the error; a plain local could not
        // be assigned from inside it.
        NetworkError[] errors = new NetworkError[1];
        Requests.getInstance().postJson(new JSONObject(), new Requests.JsonCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Any answer at all fails the test, since nothing should be listening.
                throw new AssertionError("no server, yet an answer: " + jsonObject);
            }

            @Override
            public void onError(NetworkError apiError) {
                errors[0] = apiError;
            }
        });
        // This is read straight after postJson, so the error must have been delivered before that
        // call returned.
        assertNotNull(errors[0]);
    }

    @Test
    public void emptyXorKeyLeavesTextAsItIs() throws ReflectiveOperationException {
        // xorTransform is private and static, hence the lookup by reflection, setAccessible and
        // invoke with a null target.
        Method xorTransform = Requests.class.getDeclaredMethod("xorTransform", String.class);
        xorTransform.setAccessible(true);
        assertEquals("{\"action\":\"get_movies\"}", xorTransform.invoke(null, "{\"action\":\"get_movies\"}"));
    }
}
