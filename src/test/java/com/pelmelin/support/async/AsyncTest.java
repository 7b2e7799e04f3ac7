/*
 * Tests EventAsync, which runs pushed events in order with a notice after each and a completion on
 * the main looper, and stops the events left on cancel. They also test the OkHttp downloader, both
 * through DownloadServiceManager and directly. Events and listeners run on worker threads while
 * the test thread reads, so all of them append to one synchronized log. Each event blocks on a
 * CountDownLatch so that a test can hold it in the middle of running.
 */
package com.pelmelin.support.async;

import android.os.Looper;

import com.pelmelin.support.Waits;
import com.pelmelin.support.service.download.AbsDownloadListener;
import com.pelmelin.support.service.download.DownloadImplV0;
import com.pelmelin.support.service.download.DownloadServiceManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AsyncTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final List<String> log = Collections.synchronizedList(new ArrayList<>());

    private YEventRunning event(int id, CountDownLatch gate) {
        // The node is 第, then the id, then 步, so a notice logs as the id followed by the node, for
        // example 1第1步.
        return new YEventRunning(id, "第" + id + "步") {
            @Override
            public void execture() {
                log.add("run" + getId() + (Looper.myLooper() == Looper.getMainLooper() ? " on main" : ""));
                try {
                    // A latch of 0 passes at once; a latch of 1 holds the event until the test
                    // counts down.
                    gate.await();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        };
    }

    private EventAsync async() {
        EventAsync async = new EventAsync();
        async.registerNoticeListener((id, node) -> log.add(id + node));
        async.registerCompleteListener(() -> log.add("complete" + (Looper.myLooper() == Looper.getMainLooper() ? " on main" : "")));
        return async;
    }

    @Test
    public void eventsRunInOrderWithNoticesThenComplete() throws Exception {
        EventAsync async = async();
        async.pushEvent(event(1, new CountDownLatch(0)));
        async.pushEvent(event(2, new CountDownLatch(0)));
        async.start();
        Waits.until(() -> log.size() == 5);
        // Each event logs run, then its notice, before the next starts; only the completion logs
        // on main.
        assertEquals("[run1, 1第1步, run2, 2第2步, complete on main]", log.toString());
    }

    @Test
    public void cancelStopsTheEventsLeft() throws Exception {
        CountDownLatch gate = new CountDownLatch(1);
        EventAsync async = async();
        async.pushEvent(event(1, gate));
        async.pushEvent(event(2, gate));
        async.start();
        Waits.until(() -> log.size() == 1);
        // Cancel comes while event 1 is blocked. Releasing the gate lets event 1 finish and send
        // its notice, but event 2 never runs.
        async.cancel();
        gate.countDown();
        Waits.until(() -> log.size() == 3);
        assertEquals("[run1, 1第1步, complete on main]", log.toString());
    }

    @Test
    public void downloadWritesServedBytesWithProgressAndCancels() throws Exception {
        MockWebServer server = new MockWebServer();
        byte[] body = new byte[100000];
        body[99999] = 7;
        server.enqueue(new MockResponse().setBody(new Buffer().write(body)));
        server.enqueue(new MockResponse().setResponseCode(404));
        File file = new File(temp.getRoot(), "plan.pdf");
        double[] progress = {0};
        AbsDownloadListener listener = new AbsDownloadListener() {
            public void onStart() {
                log.add("start");
            }

            public void onProgressNotify(int speed, int last, double value) {
                progress[0] = value;
                // Checks last against progress: at value 8.192, last must be 100000*91.808/100 =
                // 91808, within 1.
                assertEquals(100000 * (100 - value) / 100, last, 1);
            }

            public void onError(int code) {
                log.add("error " + code);
            }

            public void onComplete(File done) {
                log.add("complete " + done.getName());
            }
        };
        DownloadServiceManager.startDownloadTask(server.url("/plan.pdf").toString(), file.getPath(), listener);
        Waits.until(() -> log.size() == 2);
        assertEquals(100, progress[0], 0);
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        DownloadServiceManager.startDownloadTask(server.url("/none").toString(), file.getPath(), listener);
        // The second queued response is a 404 and is reported with that code.
        Waits.until(() -> log.size() == 4);
        assertEquals("[start, complete plan.pdf, start, error 404]", log.toString());
        // Throttled to 20000 bytes per 100 ms, the 100000 bytes take about half a second, which
        // leaves time to cancel mid-copy.
        server.enqueue(new MockResponse().setBody(new Buffer().write(body)).throttleBody(20000, 100, TimeUnit.MILLISECONDS));
        DownloadImplV0 download = new DownloadImplV0(server.url("/slow").toString(), file.getPath());
        // Listener calls run on the OkHttp thread, so progress[0] changes without idling the main
        // looper.
        download.setDownloadCallbackOnThread(listener);
        assertTrue(download.download());
        Waits.until(() -> progress[0] < 100);
        download.cancel();
        // After a second any late onComplete or onError would have been logged; only the third
        // start is expected.
        Thread.sleep(1000);
        assertEquals("[start, complete plan.pdf, start, error 404, start]", log.toString());
        server.shutdown();
    }
}
