/*
 * Runs BaseRequest subclasses against the stub server and records which RequestListener callback
 * receives an object.
 */
package com.yjlc.net;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.garvedor.StubServer;
import com.garvedor.request.user.GetServerTimeRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Type;

@RunWith(RobolectricTestRunner.class)
public class BaseRequestTest {

    /**
     * Index 0 holds what successBack got, and index 1 holds what failBack got. The one left null
     * shows that only one path ran.
     */
    private final Object[] result = new Object[2];

    private final RequestListener listener = new RequestListener() {
        @Override
        public void successBack(Object object) {
            result[0] = object;
        }

        @Override
        public void failBack(Object object) {
            result[1] = object;
        }
    };

    @Test
    public void serverTimeReachesSuccessBackAsEpochMillis() throws Exception {
        long before = System.currentTimeMillis();
        new GetServerTimeRequest(RuntimeEnvironment.getApplication(), listener).startRequest();
        StubServer.idleUntil(() -> result[0] != null);
        // The result must be a Long in epoch milliseconds. It may fall up to 1000 ms outside the
        // window taken around the request.
        assertTrue((Long) result[0] >= before - 1000 && (Long) result[0] <= System.currentTimeMillis() + 1000);
        assertNull(result[1]);
    }

    @Test
    public void unknownPathReachesFailBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An anonymous subclass supplies only a path the server does not serve and a result type.
        new BaseRequest(app, listener) {
            @Override
            protected String getPath() {
                return "no/such/path";
            }

            @Override
            protected Type getResultType() {
                return Long.class;
            }
        }.startRequest();
        StubServer.idleUntil(() -> result[1] != null);
        assertNull(result[0]);
        // The failure object's text must carry the "Not Found" status reason.
        assertTrue(String.valueOf(result[1]).contains("Not Found"));
    }
}
