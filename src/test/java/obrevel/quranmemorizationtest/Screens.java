// The steps the screen tests share: opening the next screen, idling, list rows, the audio stand-ins.
package obrevel.quranmemorizationtest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;

import obrevel.quranmemorizationtest.mpservice.ServiceMediaplayer;

public class Screens {
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The screen `from` started last, checked to be `expected`, built and set up. */
    public static <T extends Activity> ActivityController<T> controller(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup();
    }

    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        return controller(from, expected).get();
    }

    /** Clicks `click`, idles 100 ms, then builds the screen it started. */
    public static <T extends Activity> T open(Activity from, View click, Class<T> expected) {
        click.performClick();
        idle(100);
        return next(from, expected);
    }

    /** The row view at a position, scrolled into view. */
    public static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        idle(100);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A started stand-in audio server on a free 127.0.0.1 port: each file under `context` holds its own path. */
    public static HttpServer audioServer(String context) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(context, exchange -> {
            byte[] body = exchange.getRequestURI().getPath().getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static String url(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * The host's part that Robolectric leaves out: the manifest's WorkManager start-up (no content provider runs),
     * and the player's binder that bindService hands the screens.
     */
    public static void host(Application app) {
        Configuration config = new Configuration.Builder().build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(config.getTaskExecutor())));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ServiceMediaplayer.class),
                Robolectric.buildService(ServiceMediaplayer.class).create().get().onBind(null));
    }
}
