package com.garmetro.ybjk;

import android.app.Activity;
import android.content.Intent;

import com.garmetro.ybjk.common.Variable;
import com.garmetro.ybjk.db.SQLiteManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared setup of the tests: the server (MockWebServer at Variable.API_HOST) answers each path
 * with what the test put in {@link #answers} (a path with its query first, then the path alone),
 * and requests go out only when {@link #serve()} lets them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    /**
     * Keys are paths without the leading slash, with or without the query; a key with its query
     * wins over the bare path.
     */
    protected final Map<String, String> answers = new HashMap<>();
    /** Every request the server got, as path?query. */
    protected final List<String> asked = new ArrayList<>();
    private final TestScheduler io = new TestScheduler();
    private MockWebServer server;

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // getPath() starts with "/", which is dropped so keys read like "school/dp".
                String path = request.getPath().substring(1);
                asked.add(path);
                // Exact path?query first, then the part before "?", so "school/dp" answers
                // "school/dp?code=jx1&page=1".
                String body = answers.containsKey(path) ? answers.get(path) : answers.get(path.split("\\?")[0]);
                // A path with no answer gets a 404, which tests use to make a load fail.
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        server.start();
        Variable.API_HOST = server.url("/").toString();
        // All io() work waits on this TestScheduler, so nothing is requested until serve()
        // triggers it.
        RxJavaHooks.setOnIOScheduler(s -> io);
    }

    @After
    public void stopServer() throws Exception {
        // Put the real io scheduler back before the next test; each test starts a new server.
        RxJavaHooks.reset();
        server.shutdown();
    }

    /** Lets the requests made so far go out and their answers arrive, and those they start. */
    protected void serve() {
        // Four rounds, so an answer that starts another request, and that answer's own request,
        // also complete; chains longer than four stay pending.
        for (int i = 0; i < 4; i++) {
            io.triggerActions();
            shadowOf(getMainLooper()).idle();
        }
    }

    /** Stops the server, so that requests fail as the network does. */
    protected void offline() throws Exception {
        server.shutdown();
    }

    protected <A extends Activity> A start(Class<A> screen, Intent intent) {
        A activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Runs the requests made while the screen was created, resumed and first shown.
        serve();
        return activity;
    }

    protected static void store(String key, String value) {
        SQLiteManager.instance().insertOrUpdateAppKvData(key, value);
    }

    /** The screen that the activity started last, with its extras. */
    protected static Intent started(Activity activity) {
        // Removes the intent it returns, so each call gives the next screen; null when none was
        // started.
        return shadowOf(activity).getNextStartedActivity();
    }
}
