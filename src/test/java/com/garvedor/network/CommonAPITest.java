/*
 * Checks through Robolectric that CommonAPI.D_Sign_T sends its interfaces string to the stub
 * server and gives the raw response text to a TextHttpResponseHandler.
 */
package com.garvedor.network;

import static org.junit.Assert.assertEquals;

import com.garvedor.StubServer;
import com.google.gson.JsonArray;
import com.loopj.android.http.TextHttpResponseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cz.msebera.android.httpclient.Header;

@RunWith(RobolectricTestRunner.class)
public class CommonAPITest {

    @Test
    public void callReachesItsEndpointAndTheRawAnswerTheHandler() throws Exception {
        // A one-element array lets the anonymous handler store its result in a local the test can
        // read afterwards.
        final String[] answer = new String[1];
        // nanoTime makes the payload unique, so the last entry kept for D_Sign_T can be told apart
        // from requests sent by earlier runs.
        String interfaces = "{\"pk\":\"" + System.nanoTime() + "\"}";
        CommonAPI.D_Sign_T(interfaces, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                answer[0] = responseString;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failure also fills the slot, so the wait ends and the assertion below shows
                // the error.
                answer[0] = "failure " + throwable;
            }
        });
        StubServer.idleUntil(() -> answer[0] != null);
        assertEquals("{\"code\": 0, \"msg\": \"ok\", \"data\": {\"interface\": \"D_Sign_T\"}}", answer[0]);
        // Only the newest kept entry belongs to this call, so the test reads the last element.
        JsonArray kept = StubServer.kept("D_Sign_T");
        assertEquals(interfaces, kept.get(kept.size() - 1).getAsJsonObject().get("interfaces").getAsString());
    }
}
