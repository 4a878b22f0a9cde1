/*
 * Checks AsyncDataLoader end to end against a MockWebServer that is started before each test and
 * shut down after it. An activity built on BaseActivity sends params through taskDataParam and
 * keeps whatever resolveResultData or onRequestError delivers. The params classes point their host
 * at the server, so each request can be taken back with takeRequest and inspected for method,
 * query, form body or JSON body. Delivery is asynchronous, so sendAndWait idles the main looper
 * until a result or an error is recorded. Other tests cover query encoding, upload failures
 * reported to a Handler, HTTP errors, and how empty, raw and cached replies are handled.
 */
package com.mivaro.sports.modulepublic.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.volley.VolleyError;
import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.IParams;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.parser.IParser;
import com.android.volley.pojos.result.IResult;
import com.android.volley.request.BaseResult;
import com.mivaro.sports.modulepublic.base.BaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The network loader as BaseActivity.taskDataParam uses it, against a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class AsyncDataLoaderTest {
    private MockWebServer server;
    private LoaderActivity activity;

    public static class LoaderActivity extends BaseActivity {
        /**
         * The last result and error delivered to the activity. sendAndWait stops as soon as either
         * one is non-null, so the tests reset result to null between sends.
         */
        IResult result;
        VolleyError error;

        void send(IParams params) {
            taskDataParam(params);
        }

        @Override
        public void resolveResultData(IResult result) {
            this.result = result;
        }

        @Override
        public void onRequestError(VolleyError error) {
            this.error = error;
        }
    }

    public static class NameResult extends BaseResult {
        public String name;
    }

    public class NameGet extends JGetParams {
        /**
         * Public fields become request parameters. The test expects the field marked JsonIgnore to
         * be left out of the query.
         */
        public String city = "杭州";
        @JsonIgnore
        public String secret = "hidden";

        @Override
        public String getHost() {
            // The host is the mock server's URL with the /crra/ path, so each request reaches the
            // local server.
            return server.url("/crra/").toString();
        }

        @Override
        public String getAction() {
            return "user/name";
        }

        @Override
        public Class<? extends IResult> getResultClass() {
            return NameResult.class;
        }
    }

    public class NamePost extends JPostParams {
        public String userName = "li";
        @JsonIgnore
        public String token = "t";
        /**
         * The test expects neither this flag nor token in the JSON body, only userName.
         */
        transient boolean json;

        @Override
        public String getHost() {
            return server.url("/crra/").toString();
        }

        @Override
        public String getAction() {
            return "user/save";
        }

        @Override
        public boolean isJson() {
            // Chooses between a form body and a JSON body for the POST.
            return json;
        }

        @Override
        public Class<? extends IResult> getResultClass() {
            return NameResult.class;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        activity = Robolectric.buildActivity(LoaderActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void sendAndWait(IParams params) throws InterruptedException {
        activity.send(params);
        // Waits for either callback to fire. A value left over from an earlier send would end the
        // wait at once.
        idleUntil(() -> activity.result != null || activity.error != null);
    }

    /** Runs the main looper until the condition holds, for up to 10 s. */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // The deadline is wall-clock time, 10 000 ms from now. If it passes, the loop just returns
        // and the caller's assertions fail.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // idle() runs what is queued on the main looper. The short sleep gives the reply time
            // to arrive and be posted.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void getSendsFieldsInQueryAndParsesResult() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"retCode\":\"0\",\"name\":\"王\"}"));
        NameGet params = new NameGet();
        params.setTag("t1");
        sendAndWait(params);

        RecordedRequest request = server.takeRequest();
        assertEquals("GET", request.getMethod());
        assertEquals("杭州", request.getRequestUrl().queryParameter("city"));
        // The JsonIgnore field is not in the URL.
        assertNull(request.getRequestUrl().queryParameter("secret"));
        assertEquals("王", ((NameResult) activity.result).name);
        // The tag set on the params comes back on the result.
        assertEquals("t1", activity.result.getTag());
    }

    @Test
    public void postSendsFormFieldsOrJsonBody() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"retCode\":\"0\",\"name\":\"a\"}"));
        server.enqueue(new MockResponse().setBody("{\"retCode\":\"0\",\"name\":\"b\"}"));
        sendAndWait(new NamePost());
        RecordedRequest form = server.takeRequest();
        assertEquals("POST", form.getMethod());
        // A URL-encoded form body with one field, since token and the json flag are not encoded.
        assertEquals("userName=li", form.getBody().readUtf8());
        assertEquals("a", ((NameResult) activity.result).name);

        activity.result = null;
        NamePost json = new NamePost();
        json.json = true;
        sendAndWait(json);
        RecordedRequest body = server.takeRequest();
        assertTrue(body.getHeader("Content-Type").startsWith("application/json"));
        assertEquals("{\"userName\":\"li\"}", body.getBody().readUtf8());
        assertEquals("b", ((NameResult) activity.result).name);

        // The call form sends the same JSON body typed as JSON.
        server.enqueue(new MockResponse().setBody("{\"retCode\":\"0\"}"));
        // httpCall returns a call that the test runs itself and closes at once; only the request's
        // Content-Type header is checked.
        new AsyncDataLoader(activity, false).httpCall(json).execute().close();
        assertTrue(server.takeRequest().getHeader("Content-Type").startsWith("application/json"));
    }

    @Test
    public void urlParamsKeepTheirReservedCharacters() {
        // The output of generateGetParam is appended directly to the path, so the test expects it
        // to start the query string. The characters &, = and space stay inside the one value,
        // which gives querySize 1.
        HttpUrl url = HttpUrl.parse("http://host/crra/list" + AsyncDataLoader.generateGetParam(Collections.singletonMap("q", "a&b=c d")));
        assertEquals("a&b=c d", url.queryParameter("q"));
        assertEquals(1, url.querySize());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void failedUploadsReachTheHandler() throws Exception {
        final List<Integer> whats = new ArrayList<>();
        // Bound to the main looper, so its messages arrive only while idleUntil idles that looper.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                whats.add(msg.what);
            }
        };
        Map<String, String> fields = new HashMap<>();
        fields.put("title", "t");
        AsyncDataLoader loader = new AsyncDataLoader(activity, false);
        // A reply that is not JSON: the handler hears the failure (what 5).
        server.enqueue(new MockResponse().setBody("<html>busy</html>"));
        // No files are sent, so the only failure here comes from the reply, which is not JSON.
        loader.postMultiFile2(server.url("/crra/upload").toString(), fields, new ArrayList<String>(), handler, null);
        idleUntil(() -> !whats.isEmpty());
        assertEquals(Collections.singletonList(5), whats);

        // An image that cannot be read is a failure too.
        whats.clear();
        // No reply is queued for this call, so the test relies on the unreadable path alone
        // producing what 5.
        loader.postMultiFile3(server.url("/crra/upload").toString(), fields, "/no/such/picture.png", handler, null);
        idleUntil(() -> !whats.isEmpty());
        assertEquals(Collections.singletonList(5), whats);
    }

    @Test
    public void httpErrorReachesOnRequestErrorWithStatus() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500).setBody("boom"));
        NameGet params = new NameGet();
        params.setTag("t2");
        sendAndWait(params);
        assertNull(activity.result);
        // getTag2 carries the HTTP status and getTag carries the params' tag.
        assertEquals(500, activity.error.getTag2());
        assertEquals("t2", activity.error.getTag());
    }

    @Test
    public void responseRules() throws Exception {
        // An empty body gives a bare BaseResult with the params' tags.
        server.enqueue(new MockResponse().setBody(""));
        // An empty body gives a result of exactly class BaseResult, not NameResult, and setTag2 on
        // the params is copied onto it.
        NameGet empty = new NameGet();
        empty.setTag2("second");
        sendAndWait(empty);
        assertEquals(BaseResult.class, activity.result.getClass());
        assertEquals("second", activity.result.getTag2());

        // No parser: the raw body comes back in tag2.
        activity.result = null;
        server.enqueue(new MockResponse().setBody("raw text"));
        // With getParser returning null, the result is exactly of class IResult and the body comes
        // back untouched in tag2.
        sendAndWait(new NameGet() {
            @Override
            public IParser getParser() {
                return null;
            }
        });
        assertEquals(IResult.class, activity.result.getClass());
        assertEquals("raw text", activity.result.getTag2());

        // A cached params keeps the body only when retCode is "0".
        android.content.SharedPreferences prefs = activity.getApplicationContext()
                .getSharedPreferences("FOOTBALL", Context.MODE_PRIVATE);
        // Code "1" is sent first, then "0". Both deliver the parsed name, but the test expects
        // only the "0" reply to be stored in the FOOTBALL preferences under the params' tag.
        for (String code : new String[]{"1", "0"}) {
            activity.result = null;
            server.enqueue(new MockResponse().setBody("{\"retCode\":\"" + code + "\",\"name\":\"c\"}"));
            NameGet cached = new NameGet() {
                @Override
                public boolean isCache() {
                    return true;
                }
            };
            cached.setTag("cache-" + code);
            sendAndWait(cached);
            assertEquals("c", ((NameResult) activity.result).name);
        }
        // The reply with code "1" left no entry under its tag.
        assertNull(prefs.getString("cache-1", null));
        assertTrue(prefs.getString("cache-0", "").contains("\"retCode\":\"0\""));
    }
}
