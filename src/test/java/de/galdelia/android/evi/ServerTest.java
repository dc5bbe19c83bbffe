package de.galdelia.android.evi;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the screen tests: a local HTTP server that the app reaches through evi.server, and
 * helpers to start a screen and wait for what it loads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    /** Path to body; a path that is not here answers with otherBody, or 404 while that is null. */
    protected final Map<String, String> responses = new HashMap<>();
    protected String otherBody;
    /** Every answer waits until this opens, so a test can hold a request that is running. */
    protected CountDownLatch answer = new CountDownLatch(0);
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                answer.await();
            } catch (InterruptedException e) {
                throw new java.io.IOException(e);
            }
            String body = responses.getOrDefault(exchange.getRequestURI().getPath(), otherBody);
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        System.setProperty("evi.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        answer.countDown();
        server.stop(0);
        System.clearProperty("evi.server");
    }

    /** Starts the screen as another screen would, with the event and driver ids as extras. */
    protected static <T extends Activity> T start(Class<T> screen, String eventId, String driverId) {
        Intent intent = new Intent().putExtra(AbstractActivity.PARAM_EVENT_ID, eventId)
                .putExtra(AbstractActivity.PARAM_DRIVER_ID, driverId);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
        }
        fail("timed out");
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
