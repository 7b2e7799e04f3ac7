/*
 * Robolectric tests that drive a real YActivity and its subclasses through the IActionSupport
 * operations, with a MockWebServer serving images and request answers. Activities are built with
 * buildActivity(...).setup(), which takes them through the lifecycle to resumed. Shadows then
 * report what the activity started or showed. Waits.until polls while idling the main looper, so
 * work that workers post back to the UI thread can finish before the asserts. The nested
 * subclasses are fixtures: each records what the library code under test hands it.
 */
package com.pelmelin.support.activity;

import android.app.IntentService;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.pelmelin.support.Waits;
import com.pelmelin.support.action.IRequestBody;
import com.pelmelin.support.activity.V1.StateBar;
import com.pelmelin.support.activity.V1.YIOStreamActivity;
import com.pelmelin.support.activity.V1.YProgressActivity;
import com.pelmelin.support.activity.V1.YStatebarActivity;
import com.pelmelin.support.activity.V2.YResultActivity;
import com.pelmelin.support.activity.V2.YResultCallback;
import com.pelmelin.support.fragment.YFragment;
import com.pelmelin.support.http.AbsRequestResponce;
import com.pelmelin.support.http.RequestManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YActivityTest {
    /**
     * Asks for a black bar with light icons; the test expects YStatebarActivity to apply this
     * during setup.
     */
    @StateBar(color = Color.BLACK, fontDark = false)
    public static class DarkBarActivity extends YStatebarActivity {
    }

    /**
     * onPhoto is private and never called here, so any entries in results must come from
     * YResultActivity acting on the annotation with requestCode 7.
     */
    public static class PhotoActivity extends YResultActivity {
        final List<Object> results = new ArrayList<>();

        @YResultCallback(requestCode = 7)
        private void onPhoto(int resultCode, Intent data) {
            results.add(resultCode);
            results.add(data);
        }
    }

    /**
     * Each result becomes "id:code:msg", the form compared in streamWriteAndReadReachTheListener.
     */
    public static class StreamActivity extends YIOStreamActivity {
        final List<String> results = new ArrayList<>();

        @Override
        public void onBaseStreamResult(int id, int code, String msg) {
            results.add(id + ":" + code + ":" + msg);
        }
    }

    /**
     * JUnit creates a new instance for each test, so every test gets its own server and response
     * queue.
     */
    private final MockWebServer server = new MockWebServer();
    private final YActivity activity = Robolectric.buildActivity(YActivity.class).setup().get();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private static int lightIcons(YActivity activity) {
        // A non-zero result means the light-status-bar bit, which gives dark icons, is set.
        return activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void startsActivityForResultAndServiceWithExtras() {
        ArrayList<String> list = new ArrayList<>();
        list.add("甲");
        // The raw Class and Pair[] casts satisfy the Kotlin signature from Java; the four values
        // exercise the String, Int, Double and Serializable branches.
        activity.startActivity((Class) YStatebarActivity.class, new Pair[]{new Pair<>("name", "工地"),
                new Pair<>("floor", 12), new Pair<>("area", 3.5), new Pair<>("list", list)}, 5);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(5, started.requestCode);
        assertEquals(YStatebarActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("工地", started.intent.getStringExtra("name"));
        assertEquals(12, started.intent.getIntExtra("floor", 0));
        assertEquals(3.5, started.intent.getDoubleExtra("area", 0), 0);
        assertEquals(list, started.intent.getSerializableExtra("list"));
        // The service class only needs to be named; the shadow records the started intent without
        // running the service.
        activity.sendMessageToIntentService((Class) IntentService.class, new Intent().putExtra("id", 3));
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(IntentService.class.getName(), service.getComponent().getClassName());
        assertEquals(3, service.getIntExtra("id", 0));
    }

    @Test
    public void stateBarColourWithDarkOrLightIcons() {
        // The bright bar sets the icon bit and the dark bar clears it, so the same window's flag
        // is shown to toggle both ways.
        activity.setStateBarColorBright(Color.YELLOW);
        assertEquals(Color.YELLOW, activity.getWindow().getStatusBarColor());
        assertNotEquals(0, lightIcons(activity));
        activity.setStateBarColorDark(Color.BLUE);
        assertEquals(Color.BLUE, activity.getWindow().getStatusBarColor());
        assertEquals(0, lightIcons(activity));
        YActivity marked = Robolectric.buildActivity(DarkBarActivity.class).setup().get();
        assertEquals(Color.BLACK, marked.getWindow().getStatusBarColor());
        assertEquals(0, lightIcons(marked));
        // Without the annotation the bar is not black, so the black of DarkBarActivity comes from
        // its annotation.
        YActivity plain = Robolectric.buildActivity(YStatebarActivity.class).setup().get();
        assertNotEquals(Color.BLACK, plain.getWindow().getStatusBarColor());
    }

    @Test
    public void imageFromUrlReachesViewAndCacheSavesSecondRequest() throws Exception {
        Bitmap picture = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        Buffer png = new Buffer();
        // A 4×3 PNG is written into an okio Buffer. clone lets the same bytes be served twice,
        // because reading a Buffer consumes it.
        picture.compress(Bitmap.CompressFormat.PNG, 100, png.outputStream());
        server.enqueue(new MockResponse().setBody(png.clone()));
        server.enqueue(new MockResponse().setBody(png));
        String url = server.url("/logo.png").toString();
        ImageView[] views = {new ImageView(activity), new ImageView(activity), new ImageView(activity)};
        // The uncached and the cached load both reach the server and use the two queued responses.
        activity.loadBitmap(url, views[0]);
        activity.loadBitmapCache(url, views[1]);
        Waits.until(() -> views[0].getDrawable() != null && views[1].getDrawable() != null);
        assertEquals(4, ((BitmapDrawable) views[0].getDrawable()).getBitmap().getWidth());
        // The third load is cached and is answered synchronously from memory, so it is checked
        // without waiting and the request count stays at 2.
        activity.loadBitmapCache(url, views[2]);
        assertSame(((BitmapDrawable) views[1].getDrawable()).getBitmap(), ((BitmapDrawable) views[2].getDrawable()).getBitmap());
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void requestAnswersOnWorkerThenOnUi() throws Exception {
        server.enqueue(new MockResponse().setBody("工地"));
        server.enqueue(new MockResponse().setResponseCode(201).setBody("ok"));
        List<String> answers = new ArrayList<>();
        AbsRequestResponce call = new AbsRequestResponce() {
            @Override
            protected void onResult(int code, String result) {
                // Each answer records whether it ran on the main looper, then the code and the
                // body.
                answers.add((Looper.myLooper() == Looper.getMainLooper()) + ":" + code + result);
            }

            @Override
            protected void onResultOnUI(int code, String result) {
                answers.add((Looper.myLooper() == Looper.getMainLooper()) + ":" + code + result);
            }
        };
        // A GET Request takes the get branch of startRequest.
        activity.startRequest(new Request.Builder().url(server.url("/get")).build(), call);
        Waits.until(() -> answers.size() == 2);
        IRequestBody form = new IRequestBody() {
            public RequestBody requestBody() {
                return RequestBody.create(MediaType.get("text/plain"), "id=1");
            }

            public String url() {
                return server.url("/post").toString();
            }
        };
        activity.startRequest(form, call);
        Waits.until(() -> answers.size() == 4);
        // For each request, onResult runs off the main thread first, then onResultOnUI runs on it.
        assertEquals("[false:200工地, true:200工地, false:201ok, true:201ok]", answers.toString());
        assertEquals("GET", server.takeRequest().getMethod());
        // The first takeRequest is the GET; the second is the POST carrying the IRequestBody text.
        assertEquals("id=1", server.takeRequest().getBody().readUtf8());
        // After shutdown the same URL refuses connections, so all four calls fail; both a Request
        // and an IRequestBody are tried with get and with post.
        server.shutdown();
        Request unreachable = new Request.Builder().url(server.url("/get")).build();
        RequestManager.bindRequestService().get(unreachable, call);
        RequestManager.bindRequestService().post(unreachable, call);
        RequestManager.bindRequestService().get(form, call);
        RequestManager.bindRequestService().post(form, call);
        Waits.until(() -> answers.size() == 12);
        // Each failure answers with code -1 once off and once on the main thread: 4 + 4 on top of
        // the earlier 4 answers makes 12.
        assertEquals(4, answers.stream().filter(a -> a.startsWith("true:-1")).count());
        assertEquals(4, answers.stream().filter(a -> a.startsWith("false:-1")).count());
    }

    @Test
    public void writtenTextReadsBack() throws Exception {
        String path = Files.createTempFile("note", ".txt").toString();
        // Non-ASCII text checks that the round trip through BuffeIOManager keeps characters
        // intact.
        activity.writeString(path, "施工日志 day 1");
        assertEquals("施工日志 day 1", activity.readString(path));
    }

    @Test
    public void fragmentGetsItsActivity() {
        YFragment fragment = new YFragment();
        // commitNow attaches the fragment synchronously, so getActionInterface can be checked at
        // once.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        assertSame(activity, fragment.getActionInterface());
    }

    @Test
    public void progressDialogShowsUpdatesAndCloses() {
        YProgressActivity progress = Robolectric.buildActivity(YProgressActivity.class).setup().get();
        assertFalse(progress.isShowing());
        progress.showProgressDialog("上传", "请稍候");
        // The latest dialog is the one showProgressDialog just created, so its title and later
        // message can be read from it.
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals("上传", shadowOf(dialog).getTitle());
        progress.setProgressDialogText("已完成一半");
        assertEquals("已完成一半", shadowOf(dialog).getMessage());
        progress.closeDialog();
        assertFalse(progress.isShowing());
    }

    @Test
    public void streamWriteAndReadReachTheListener() throws Exception {
        StreamActivity stream = Robolectric.buildActivity(StreamActivity.class).setup().get();
        File file = new File(Files.createTempDirectory("stream").toFile(), "a.txt");
        // The write and the read are awaited one at a time, so the read sees the finished file.
        stream.write(1, "钢筋".getBytes(StandardCharsets.UTF_8), file.getPath());
        Waits.until(() -> stream.results.size() == 1);
        stream.read(2, file.getPath());
        Waits.until(() -> stream.results.size() == 2);
        stream.read(3, file.getPath() + ".missing");
        Waits.until(() -> stream.results.size() == 3);
        byte[] png = {(byte) 0x89, 'P', 'N', 'G'};
        stream.write(4, png, file.getPath());
        Waits.until(() -> stream.results.size() == 4);
        // A write reports code 0 with message 0, a read reports the text, and a missing file
        // reports code 1 with a null message.
        assertEquals("[1:0:0, 2:0:钢筋, 3:1:null, 4:0:0]", stream.results.toString());
        // The file holds exactly the four bytes of the last write, not the 6 UTF-8 bytes written
        // first, so a write replaces earlier content.
        assertArrayEquals(png, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void resultReachesTheMarkedMethodOnly() {
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        Intent data = new Intent().putExtra("path", "a.jpg");
        Intent request = new Intent(Intent.ACTION_PICK);
        // Request code 8 has no marked method, so its result must not reach onPhoto.
        photo.startActivityForResult(request, 8);
        shadowOf(photo).receiveResult(request, 1, data);
        assertTrue(photo.results.isEmpty());
        photo.startActivityForResult(request, 7);
        shadowOf(photo).receiveResult(request, 2, data);
        assertEquals(2, photo.results.get(0));
        assertSame(data, photo.results.get(1));
    }

    @Test
    public void jumpOpensSettingsPlainlyOrForResult() {
        new JumpActivityImpl().jumpActivity(activity, JumpActivityImpl.SETTING);
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // The same SETTING jump made for a result keeps the action and carries request code 9.
        new JumpActivityImpl().jumpActivityForResult(activity, 9, JumpActivityImpl.SETTING);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9, started.requestCode);
        assertEquals(Settings.ACTION_SETTINGS, started.intent.getAction());
    }
}
