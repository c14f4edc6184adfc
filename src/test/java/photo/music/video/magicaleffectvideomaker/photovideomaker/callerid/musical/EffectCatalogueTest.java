/*
 * Tests the effect catalogue, MainCategoryActivity, mostly against the shared stub server's
 * effects/ tree and sometimes against local HttpServer instances whose replies a test controls.
 * openCatalogue sets the network online, grants storage, points the static
 * EffectListFragment.baseUrl at a server and opens the catalogue from HomeActivity. loaded, row
 * and preview then poll for the asynchronously filled lists and the VideoPlayActivity preview.
 * Static state such as objectList and the default time zone is restored in finally blocks.
 * closeDatabase releases the ORMLite favourites helper after each test.
 */
package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.musical;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import app.adapters.CategoryAdapter;
import app.adapters.VideoListAdapter;
import app.adapters.VideoListFilter;
import app.fragment.CategoryResponseHandler;
import app.fragment.EffectListFragment;
import app.fragment.FavouriteFragment;
import app.parcel.Parcels;
import database.FavoriteDatabaseHelper;
import media.app.storage.StorageUtils;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity.FirstActivityTest;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity.HomeActivity;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.utils.VideoMakerApplication;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.videolist.VideoListClass;
import stubserver.StubServer;

/** J21–J27: the effect catalogue, its search, favourites, preview, status share and template download. */
@RunWith(RobolectricTestRunner.class)
public class EffectCatalogueTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Closes the favourites helper and clears OpenHelperManager's cached one, so the next test, on
     * a fresh Robolectric application, is given a new helper instead of the closed one.
     */
    @After
    public void closeDatabase() {
        OpenHelperManager.getHelper(app, FavoriteDatabaseHelper.class).close();
        OpenHelperManager.setHelper(null);
    }

    /**
     * Delegates polling to FirstActivityTest.waitFor; unlike the version in AudioListActivityTest
     * it does not idle the main looper afterwards.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        FirstActivityTest.waitFor(done, 10);
    }

    /**
     * Online builds capabilities with INTERNET and VALIDATED. Offline leaves the capabilities
     * empty and also installs a disconnected Wi-Fi NetworkInfo, so a check through either
     * NetworkInfo or NetworkCapabilities finds no connection.
     */
    private void network(boolean online) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        if (online) {
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        } else {
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        // The capabilities are attached to whatever network is active at this moment, after any
        // NetworkInfo change above.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** Online, storage granted; the catalogue at baseUrl opened from the home screen, as the user does. */
    private MainCategoryActivity openCatalogue(String baseUrl) {
        network(true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // baseUrl is static, so it is set before the catalogue's fragment is created and stays set
        // for later tests in the same process.
        EffectListFragment.baseUrl = baseUrl;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The home screen's click handler is called directly with a null view, and the activity it
        // starts becomes the catalogue.
        home.selectmusicalthemes(null);
        return Robolectric.buildActivity(MainCategoryActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private MainCategoryActivity openCatalogue() {
        return openCatalogue(StubServer.shared().baseUrl() + "effects/");
    }

    private static EffectListFragment effects(MainCategoryActivity main) {
        // positionTags holds the pager's fragment tags: index 0 is the effect list, index 1 the
        // favourites page.
        return (EffectListFragment) main.getSupportFragmentManager().findFragmentByTag(main.pagerAdapter.positionTags.get(0));
    }

    private static EffectListFragment loaded(MainCategoryActivity main) throws InterruptedException {
        EffectListFragment list = effects(main);
        // Waits until effectAdapter is assigned, which the tests take as the effects having
        // arrived.
        waitFor(() -> list.effectAdapter != null);
        return list;
    }

    private static View row(RecyclerView list, int position) throws InterruptedException {
        // RecyclerView returns null for positions not yet laid out, so this polls until the row
        // exists.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int icon(View row, int id) {
        // Returns the resource id the button's drawable was created from, which tells the empty
        // and filled hearts, and the download states, apart.
        return shadowOf(((ImageButton) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The preview of the effect at the position, opened by a tap on its thumbnail. */
    private static VideoPlayActivity preview(MainCategoryActivity main, int position) throws InterruptedException {
        // A tap on the thumbnail starts the preview; it is built from that intent, and the method
        // waits until the static videoFileName is non-empty.
        row(loaded(main).effectRecyclerView, position).findViewById(R.id.effect_thumbimage).performClick();
        VideoPlayActivity play = Robolectric.buildActivity(VideoPlayActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> !VideoPlayActivity.videoFileName.isEmpty());
        return play;
    }

    private static HttpServer server(HttpHandler handler) throws Exception {
        // Port 0 lets the system pick a free loopback port, read back through
        // getAddress().getPort(); callers stop the server themselves.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", handler);
        server.start();
        return server;
    }

    @Test
    public void categoriesThenTheFirstCategorysEffectsAndACategoryTapReloads() throws Exception {
        EffectListFragment list = loaded(openCatalogue());
        // The stub data has three categories, the first with an icon ending in _love.png, and two
        // effects in the first category.
        assertEquals(3, list.categoryAdapter.getItemCount());
        assertTrue(list.categoryAdapter.icons.get(0).endsWith("effects/icons/_love.png"));
        assertEquals(2, list.effectAdapter.getItemCount());
        View first = row(list.effectRecyclerView, 0);
        assertEquals("Heart Rain", text(first, R.id.tv_theme_name));
        // Like counts in the thousands are expected in the short form, here "2.5 k".
        assertEquals("2.5 k", text(first, R.id.txt_likes));
        assertTrue(text(first, R.id.txt_launch_day).endsWith(" days ago"));
        assertEquals(R.drawable.ic_action_heart, icon(first, R.id.ib_favorite));
        // The undowload icon marks a template not yet on the device.
        assertEquals(R.drawable.undowload, icon(first, R.id.effect_download));

        row(list.categoryRecyclerView, 1).findViewById(R.id.btn_category).performClick();
        // A tap on the second category replaces the static effect list; the wait ends when its
        // first effect is Birthday Cake.
        waitFor(() -> EffectListFragment.videoList.getEffectList().get(0).getName().equals("Birthday Cake"));
        assertEquals("Balloons", text(row(list.effectRecyclerView, 1), R.id.tv_theme_name));
    }

    @Test
    public void searchFiltersTheLoadedEffectsByNameAndATapPingsLikeAndOpensThePreview() throws Exception {
        MainCategoryActivity main = openCatalogue();
        loaded(main);
        main.searchBox.performClick();
        StatusSearchActivity search = Robolectric.buildActivity(StatusSearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The search list starts with the two effects the catalogue has already loaded.
        assertEquals(2, search.adapter.getItemCount());
        // Upper-case "FRAME" still matching Love Frame shows the filter ignores case.
        search.searchEdit.setText("FRAME");
        waitFor(() -> search.adapter.getItemCount() == 1);
        View row = row(search.searchList, 0);
        assertEquals("Love Frame", text(row, R.id.tv_theme_name));

        row.findViewById(R.id.effect_thumbimage).performClick();
        // The tap sends a like first; waiting for likeSucceeded ensures its reply has been handled
        // before the started preview is read.
        waitFor(() -> search.adapter.likeSucceeded);
        Intent preview = shadowOf(search).getNextStartedActivity();
        assertEquals("Love Frame", ((VideoListClass) Parcels.unwrap(preview.getParcelableExtra("effect"))).getName());
    }

    @Test
    public void aHeartStoresTheFavouriteTheFavouritesPageListsItAndItsHeartRemovesIt() throws Exception {
        MainCategoryActivity main = openCatalogue();
        // The favourites page is looked up once by its tag, and this same instance is checked
        // throughout.
        FavouriteFragment favourites = (FavouriteFragment) main.getSupportFragmentManager().findFragmentByTag(main.pagerAdapter.positionTags.get(1));
        main.findViewById(R.id.bubble_favourites).performClick();
        // With nothing stored yet, the favourites page shows its empty view.
        assertEquals(View.VISIBLE, favourites.noVideoView.getVisibility());
        main.findViewById(R.id.bubble_effects).performClick();
        EffectListFragment list = loaded(main);
        View first = row(list.effectRecyclerView, 0);
        first.findViewById(R.id.ib_favorite).performClick();
        row(list.effectRecyclerView, 1).findViewById(R.id.ib_favorite).performClick();
        assertEquals(R.drawable.ic_action_heart_filled, icon(first, R.id.ib_favorite));

        // the Favourites tab of the same screen lists both; one un-hearted on the list page is gone from it
        main.findViewById(R.id.bubble_favourites).performClick();
        assertEquals(1, main.pager.getCurrentItem());
        assertEquals(View.GONE, favourites.noVideoView.getVisibility());
        assertEquals(2, favourites.videoAdapter.getItemCount());
        main.findViewById(R.id.bubble_effects).performClick();
        // Un-hearting the first effect, Heart Rain, on the list page must drop it from the
        // favourites page, leaving only Love Frame.
        first.findViewById(R.id.ib_favorite).performClick();
        main.findViewById(R.id.bubble_favourites).performClick();
        assertEquals(1, favourites.videoAdapter.getItemCount());
        View favourite = row(favourites.videoRecyclerView, 0);
        assertEquals("Love Frame", text(favourite, R.id.tv_theme_name));
        assertEquals(R.drawable.ic_action_heart_filled, icon(favourite, R.id.ib_favorite));
        favourite.findViewById(R.id.effect_thumbimage).performClick();
        assertEquals(VideoPlayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The heart on the favourites page removes the row and its database record.
        favourite.findViewById(R.id.ib_favorite).performClick();
        assertEquals(0, favourites.videoAdapter.getItemCount());
        assertTrue(favourites.database.getVideoListDao().queryForAll().isEmpty());
    }

    @Test
    public void aTapCountsALikeAndOpensThePreviewWhichLoopsTheEffectVideo() throws Exception {
        MainCategoryActivity main = openCatalogue();
        EffectListFragment list = loaded(main);
        // The second effect's count is a plain integer, so it can be parsed and compared with one
        // more after the like.
        int likes = Integer.parseInt(text(row(list.effectRecyclerView, 1), R.id.txt_likes));
        // serverSuccess is reset so the later wait can only end once the like's reply sets it
        // again.
        list.serverSuccess = false;
        VideoPlayActivity play = preview(main, 1);
        // The player is created and prepared asynchronously; the test polls until it is ready.
        waitFor(() -> play.player != null && play.player.getPlaybackState() == Player.STATE_READY);
        assertEquals(View.VISIBLE, play.bottomLayout.getVisibility());
        // REPEAT_MODE_ALL is what makes the effect video loop.
        assertEquals(Player.REPEAT_MODE_ALL, play.player.getRepeatMode());
        // The full-player button toggles playWhenReady: the first tap pauses and the second
        // resumes.
        play.findViewById(R.id.bt_full_player).performClick();
        assertFalse(play.player.getPlayWhenReady());
        play.findViewById(R.id.bt_full_player).performClick();
        assertTrue(play.player.getPlayWhenReady());

        // the like's reply came back; a pull to refresh shows it counted
        waitFor(() -> list.serverSuccess);
        VideoListAdapter before = list.effectAdapter;
        // onRefresh installs a new adapter; the test waits for a different instance before reading
        // the updated count.
        list.onRefresh();
        waitFor(() -> list.effectAdapter != before);
        assertEquals(String.valueOf(likes + 1), text(row(list.effectRecyclerView, 1), R.id.txt_likes));
    }

    @Test
    @Config(shadows = VideoCreatingActivityTest.ScannerShadow.class)
    public void shareDownloadsTheEffectVideoOnceAndSendsItAsVideo() throws Exception {
        VideoPlayActivity play = preview(openCatalogue(), 0);
        play.callshare.performClick();
        // The download runs in the background. peek waits without consuming, so
        // getNextStartedActivity can still read the started intent.
        waitFor(() -> shadowOf(play).peekNextStartedActivity() != null);
        // The started activity is a chooser whose EXTRA_INTENT holds the actual send.
        Intent send = shadowOf(play).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        // The clip is saved under StudioClips as heart_rain.mp4, named after the effect Heart
        // Rain.
        File clip = new File(Environment.getExternalStorageDirectory(), "StudioClips/heart_rain.mp4");
        assertEquals(Uri.fromFile(clip), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The saved bytes must equal the stub server's effect.mp4, read through a path relative to
        // the working directory.
        assertArrayEquals(Files.readAllBytes(new File("stubs/stubserver/data/effects/videos/effect.mp4").toPath()), Files.readAllBytes(clip.toPath()));

        // shared again: the saved clip is sent at once
        play.callshare.performClick();
        // The second share starts the chooser without waiting, because the saved clip is reused
        // instead of downloaded again.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(play).getNextStartedActivity().getAction());
    }

    @Test
    public void createDownloadsUnzipsAndRecordsTheTemplateThenOpensPhotoSelection() throws Exception {
        MainCategoryActivity main = openCatalogue();
        VideoPlayActivity play = preview(main, 0);
        play.findViewById(R.id.create_button).performClick();
        // The download dialog is up while the template downloads and must be gone once photo
        // selection starts.
        assertTrue(play.downloadDialog.isShowing());
        waitFor(() -> shadowOf(play).peekNextStartedActivity() != null);
        Intent select = shadowOf(play).getNextStartedActivity();
        assertEquals(SelectPhotoActivity.class.getName(), select.getComponent().getClassName());
        assertEquals("Heart Rain", ((VideoListClass) Parcels.unwrap(select.getParcelableExtra("effect"))).getName());
        assertFalse(play.downloadDialog.isShowing());
        // After unzipping, the template's files sit in the app directory under heart_rain, and the
        // download directory keeps nothing by that name.
        assertTrue(new File(StorageUtils.getAppDirectory(play) + "heart_rain/system_log.json").isFile());
        assertFalse(new File(StorageUtils.getDownloadDirectory(play) + "heart_rain").exists());

        // the grid marks it downloaded; a second create opens photo selection at once
        EffectListFragment list = effects(main);
        VideoListAdapter before = list.effectAdapter;
        list.onRefresh();
        waitFor(() -> list.effectAdapter != before);
        // After a refresh the grid shows the downloaded icon for the template just fetched.
        assertEquals(R.drawable.downloaded, icon(row(list.effectRecyclerView, 0), R.id.effect_download));
        play.findViewById(R.id.create_button).performClick();
        // With the template present, a second create starts photo selection at once, with no wait.
        assertEquals(SelectPhotoActivity.class.getName(), shadowOf(play).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelStopsTheTemplateDownload() throws Exception {
        // The latch holds the slow server's reply until cancel is pressed, so the download is
        // still in progress when it is cancelled.
        CountDownLatch cancelled = new CountDownLatch(1);
        HttpServer slow = server(exchange -> {
            try {
                cancelled.await();
                exchange.sendResponseHeaders(200, 3);
                exchange.getResponseBody().write("zip".getBytes(StandardCharsets.UTF_8));
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            } finally {
                exchange.close();
            }
        });
        // The preview is opened directly. Its videoFileName becomes "slow", the asset's file name
        // without .zip, since the video here is named effect.mp4.
        VideoPlayActivity play = opened("http://127.0.0.1:" + slow.getAddress().getPort() + "/slow.zip",
                StubServer.shared().baseUrl() + "effects/videos/effect.mp4").get();
        waitFor(() -> VideoPlayActivity.videoFileName.equals("slow"));

        play.findViewById(R.id.create_button).performClick();
        play.downloadDialog.findViewById(R.id.bt_cancel).performClick();
        // Releasing the latch after the cancel lets the handler thread finish its reply and close
        // the exchange.
        cancelled.countDown();
        assertFalse(play.downloadDialog.isShowing());
        // A cancelled download is logged under the tag "Failed Download: " with the message
        // "canceled".
        waitFor(() -> !ShadowLog.getLogsForTag("Failed Download: ").isEmpty());
        assertEquals("canceled", ShadowLog.getLogsForTag("Failed Download: ").get(0).msg);
        assertNull(shadowOf(play).getNextStartedActivity());
        // After the cancel, no photo selection is started and no template folder is created.
        assertFalse(new File(StorageUtils.getAppDirectory(play) + "slow").exists());
        slow.stop(0);
    }

    @Test
    public void offlineTheCatalogueShowsNoInternetAndATapOpensNothing() throws Exception {
        MainCategoryActivity main = openCatalogue();
        View thumb = row(loaded(main).effectRecyclerView, 0).findViewById(R.id.effect_thumbimage);
        // The network goes offline only after the list has loaded, so the tap below finds the
        // thumbnail present but no connection.
        network(false);
        thumb.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(app.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());

        // A catalogue built while offline must show its no-internet view and hide the effects, the
        // category strip and the search bar.
        MainCategoryActivity offline = Robolectric.buildActivity(MainCategoryActivity.class).setup().get();
        EffectListFragment list = effects(offline);
        assertEquals(View.VISIBLE, list.noInternetView.getVisibility());
        assertEquals(View.GONE, list.effectRecyclerView.getVisibility());
        assertEquals(View.GONE, list.categoryLinear.getVisibility());
        assertEquals(View.GONE, offline.searchLayout.getVisibility());
    }

    @Test
    public void aReplyThatIsNotJsonIsToastedAndOneWithSuccessFalseChangesNothing() throws Exception {
        // A concurrent map is used because the server thread reads replies while the test thread
        // replaces one.
        Map<String, String> replies = new ConcurrentHashMap<>();
        replies.put("/catagories", "{\"success\":true,\"data\":[{\"id\":9,\"Name\":\"Broken\",\"Icon\":\"x/y.png\",\"Piority\":\"1\"}]}");
        // The effects reply at /frames is plain text, not JSON, and its body is expected to appear
        // as the toast.
        replies.put("/frames", "Service unavailable");
        HttpServer server = server(exchange -> {
            byte[] body = replies.get(exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        EffectListFragment list = effects(openCatalogue("http://127.0.0.1:" + server.getAddress().getPort() + "/"));
        waitFor(() -> "Service unavailable".equals(ShadowToast.getTextOfLatestToast()));
        // Because the effects reply could not be parsed, effectAdapter is never assigned.
        assertNull(list.effectAdapter);

        // A categories reply with success false on refresh must keep the existing category adapter
        // instance.
        replies.put("/catagories", "{\"success\":false}");
        CategoryAdapter strip = list.categoryAdapter;
        list.onRefresh();
        waitFor(() -> !list.serverSuccess);
        assertSame(strip, list.categoryAdapter);
        server.stop(0);
    }

    @Test
    public void theCategoryStripShowsWhileAdsAreOn() throws Exception {
        // objectList is static, so it is cleared in finally and later tests start with it empty.
        VideoMakerApplication.objectList.add("ad");
        try {
            EffectListFragment list = loaded(openCatalogue());
            // With objectList non-empty, the category strip still shows Love as its first entry.
            assertEquals("Love", text(row(list.categoryRecyclerView, 0), R.id.txt_catname));
        } finally {
            VideoMakerApplication.objectList.clear();
        }
    }

    @Test
    public void eachRowShowsItsOwnLaunchTimeReadOnA24HourClockAndTheSearchListChangesOnlyWhenShown() throws Exception {
        // launched at 12:xx local time; the age shown adds 5 h 30 min to the server's time, so it is one hour
        TimeZone zone = TimeZone.getDefault();
        // Six and a half hours before now.
        long launched = System.currentTimeMillis() - 6 * 3600000 - 1800000;
        // The offset puts the launch at 12:xx local time. For example, a launch at 03:xx GMT gives
        // (36 - 3) % 24 = 9, so GMT+9 reads 12:xx; a launch at 14:xx gives 22, and 14 + 22 = 36
        // reads 12:xx.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+" + (36 - launched / 3600000 % 24) % 24 + ":00"));
        // Formatting comes after the time zone change, so the string shows the 12:xx local time;
        // HH writes the hour on a 24-hour clock.
        String noon = new SimpleDateFormat("yyyy-M-dd HH:mm:ss").format(new Date(launched));
        // The first effect's created_at, "soon", cannot be parsed and must leave its age text
        // empty.
        String frames = "{\"success\":true,\"data\":[{\"id\":1,\"Name\":\"Undated\",\"created_at\":\"soon\"},"
                + "{\"id\":2,\"Name\":\"Noon\",\"created_at\":\"" + noon + "\"}]}";
        HttpServer server = server(exchange -> {
            // /frames gets the two dated effects; every other path gets the one-category reply.
            byte[] body = (exchange.getRequestURI().getPath().equals("/frames") ? frames
                    : "{\"success\":true,\"data\":[{\"id\":9,\"Name\":\"New\",\"Icon\":\"x/y.png\",\"Piority\":\"1\"}]}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        try {
            MainCategoryActivity main = openCatalogue("http://127.0.0.1:" + server.getAddress().getPort() + "/");
            EffectListFragment list = loaded(main);
            assertEquals("", text(row(list.effectRecyclerView, 0), R.id.txt_launch_day));
            assertEquals("1 hour ago", text(row(list.effectRecyclerView, 1), R.id.txt_launch_day));

            main.searchBox.performClick();
            StatusSearchActivity search = Robolectric.buildActivity(StatusSearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            assertEquals("", text(row(search.searchList, 0), R.id.txt_launch_day));
            assertEquals("1 hour ago", text(row(search.searchList, 1), R.id.txt_launch_day));
            // Calling performFiltering on its own, without publishing the results, must leave the
            // adapter's two rows unchanged.
            new VideoListFilter(search.adapter).performFiltering("noon");
            assertEquals(2, search.adapter.getItemCount());
        } finally {
            // The default time zone affects the whole JVM, so it is restored even when an
            // assertion fails.
            TimeZone.setDefault(zone);
            server.stop(0);
        }
    }

    @Test
    public void aFailedReplyThatComesAfterTheScreenIsLeftIsDropped() {
        network(false);
        // The screen is built offline and then taken through pause, stop and destroy before any
        // reply is delivered.
        ActivityController<MainCategoryActivity> screen = Robolectric.buildActivity(MainCategoryActivity.class).setup();
        EffectListFragment list = effects(screen.get());
        screen.pause().stop().destroy();
        // Both handlers' failure callbacks are invoked by hand with status 503 and a body string;
        // no toast may appear for a destroyed screen.
        new CategoryResponseHandler(list).onFailure(503, null, "Service unavailable", null);
        new EffectListFragment.EffectsResponseHandler(list).onFailure(503, null, "Service unavailable", null);
        assertNull(ShadowToast.getLatestToast());
    }

    /** The preview of an effect with these addresses, online and storage granted, opened by its intent. */
    private ActivityController<VideoPlayActivity> opened(String asset, String video) {
        network(true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VideoListClass effect = new VideoListClass();
        effect.setName("Effect");
        effect.setAsset_url(asset);
        effect.setVedio_url(video);
        return Robolectric.buildActivity(VideoPlayActivity.class, new Intent(app, VideoPlayActivity.class).putExtra("effect", Parcels.wrap(effect))).setup();
    }

    @Test
    public void openedWithTheObjectListSetTheTemplateIsDownloadedBeforePhotoSelection() throws Exception {
        // With objectList non-empty, the preview is expected to download the template by itself
        // and then open photo selection without a tap.
        VideoMakerApplication.objectList.add("set");
        try {
            String base = StubServer.shared().baseUrl() + "effects/";
            VideoPlayActivity play = opened(base + "templates/sunset.zip", base + "videos/effect.mp4").get();
            waitFor(() -> shadowOf(play).peekNextStartedActivity() != null);
            assertEquals(SelectPhotoActivity.class.getName(), shadowOf(play).getNextStartedActivity().getComponent().getClassName());
            assertTrue(new File(StorageUtils.getAppDirectory(play) + "sunset/system_log.json").isFile());
        } finally {
            VideoMakerApplication.objectList.clear();
        }
    }

    @Test
    public void afterLeavingAndComingBackATapStillPausesThePreview() throws Exception {
        String base = StubServer.shared().baseUrl() + "effects/";
        ActivityController<VideoPlayActivity> screen = opened(base + "templates/sunset.zip", base + "videos/effect.mp4");
        VideoPlayActivity play = screen.get();
        play.findViewById(R.id.bt_full_player).performClick();
        // A full leave-and-return lifecycle after pausing must end with playback running again.
        screen.pause().stop().restart().start().resume();
        assertTrue(play.player.getPlayWhenReady());
        // After the return, a tap must still reach the current player and pause it.
        play.findViewById(R.id.bt_full_player).performClick();
        assertFalse(play.player.getPlayWhenReady());
    }

    @Test
    @Config(shadows = VideoCreatingActivityTest.ScannerShadow.class)
    public void aShareDownloadCutShortSharesNothingAndKeepsNoClip() throws Exception {
        // The server announces 4096 bytes but writes only 1024 before closing, so every download
        // from it ends early.
        HttpServer cut = server(exchange -> {
            exchange.sendResponseHeaders(200, 4096);
            exchange.getResponseBody().write(new byte[1024]);
            exchange.close();
        });
        String base = "http://127.0.0.1:" + cut.getAddress().getPort() + "/";
        VideoPlayActivity play = opened(base + "cut.zip", base + "cut.mp4").get();
        waitFor(() -> VideoPlayActivity.videoFileName.equals("cut"));
        play.callshare.performClick();
        // The test waits for the share's progress dialog to close, then checks that nothing was
        // shared and no partial clip was kept.
        waitFor(() -> !play.progressDialog.isShowing());
        assertNull(shadowOf(play).getNextStartedActivity());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "StudioClips/cut.mp4").exists());
        cut.stop(0);
    }
}
