/*
 * Covers the photo side of the app: a pick from HomeActivity through CropActivity and uCrop into
 * PhotoEditActivity, and then PhotoEditActivity's sticker panel. online switches the shadow
 * ConnectivityManager between no networks and a validated internet network, and readies the stub
 * server when going online. savedPack copies a pack's pictures from the stub data into the folder
 * layout used for downloaded packs, and drag sends a single-finger down, move and up. External
 * storage is reported as mounted before each test, and background work is awaited with
 * FirstActivityTest.waitFor.
 */
package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity.FirstActivityTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;
import stubserver.StubServer;

/** J13–J16: pick and crop, sticker categories, pack download, stickers on the photo. */
@RunWith(RobolectricTestRunner.class)
public class PhotoEditorTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Resolved per test, since Robolectric gives each test a fresh external storage folder.
     */
    private final File stickers = new File(Environment.getExternalStorageDirectory(), "Stickers");

    private void online(boolean online) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        if (!online) {
            // With every network removed there is no active network; the early return leaves the
            // stub server untouched.
            shadowOf(cm).clearAllNetworks();
            return;
        }
        // INTERNET plus VALIDATED are attached to the current active network, so checks based on
        // network capabilities see a working connection.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        StubServer.shared();
    }

    /** A finger put down at one point and lifted at another (the same point: a tap). */
    private static void drag(View view, float x, float y, float toX, float toY) {
        // Runs pending layout and posted work first, so the touch events hit the current layout.
        ShadowLooper.idleMainLooper();
        // Down and event times are 0 and the meta state is 0; only one pointer is used.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // A single MOVE jumps straight to the end point; when the start and end are the same, the
        // gesture is a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        // The message is read from the dialog's standard android.R.id.message TextView.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** A pack as unzipped from the server: its pictures in the folder named twice. */
    private void savedPack(String name) throws Exception {
        // For "Animal" the pictures go to Stickers/AnimalAnimal.
        File folder = new File(stickers, name + name);
        folder.mkdirs();
        // A relative path, resolved against the working directory of the test run.
        File source = new File("stubs/stubserver/data/sticker/Stickers/" + name);
        // listFiles returns null for a missing folder, which would throw a NullPointerException
        // here.
        for (File png : source.listFiles()) {
            // Without REPLACE_EXISTING the copy throws if a file is already there, which the fresh
            // storage of each test prevents.
            Files.copy(png.toPath(), new File(folder, png.getName()).toPath());
        }
    }

    @Before
    public void mountStorage() {
        // Any check for mounted external storage then sees MEDIA_MOUNTED.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void pickedPhotoIsCroppedAndShownInPhotoEdit() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.choose_image).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(100, pick.requestCode);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
        // The pick is answered with request code 100, and the crop screen is then started for
        // result with 102.
        assertEquals(102, crop.requestCode);

        CropActivity cropActivity = Robolectric.buildActivity(CropActivity.class, crop.intent).setup().get();
        ShadowActivity.IntentForResult ucrop = shadowOf(cropActivity).getNextStartedActivityForResult();
        // CropActivity is expected to start uCrop for result, with the picked URI as its input.
        assertEquals(picked, ucrop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        // uCrop writes the cropped picture to the output it was given
        Uri output = ucrop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // A 40 x 30 PNG is written to the output path.
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The uCrop result, RESULT_OK plus the output URI, is handed back to CropActivity.
        shadowOf(cropActivity).receiveResult(ucrop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));

        Intent edit = shadowOf(cropActivity).getNextStartedActivity();
        PhotoEditActivity photoEdit = Robolectric.buildActivity(PhotoEditActivity.class, edit).setup().get();
        ImageView shown = photoEdit.findViewById(R.id.cropped_image);
        // assertSame requires the very Bitmap held in CropActivity.croppedImage to be shown, not a
        // copy; the width of 40 shows it came from the written file.
        assertSame(CropActivity.croppedImage, ((BitmapDrawable) shown.getDrawable()).getBitmap());
        assertEquals(40, CropActivity.croppedImage.getWidth());
    }

    @Test
    public void pickWithoutDataAsksToTryAgain() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.choose_image).performClick();
        // A RESULT_OK with a null data intent is expected to produce a toast and start nothing.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void onlineCategoriesBecomeTabsAndAreSaved() throws Exception {
        online(true);
        PhotoEditActivity edit = Robolectric.buildActivity(PhotoEditActivity.class).setup().get();
        edit.findViewById(R.id.img_sticker).performClick();
        // Three categories from the server, each one a tab.
        waitFor(() -> edit.onlineTabs.getTabCount() == 3);
        assertEquals("Love", edit.onlineTabs.getTabAt(1).getText().toString());
        // The names are saved under "SetSticker" as a JSON array in server order; the offline test
        // reads that key from the "USER" preferences.
        assertEquals("[\"Animal\",\"Love\",\"Emoji\"]", edit.prefs.getString("SetSticker", null));
        // the first pack is not on the device yet: it is offered for download
        assertEquals(View.VISIBLE, edit.downloadButton.getVisibility());
    }

    @Test
    public void offlineTabsComeFromTheSavedNames() throws Exception {
        online(false);
        savedPack("Animal");
        // commit writes at once, so the names are in place before the activity reads them.
        app.getSharedPreferences("USER", Context.MODE_PRIVATE).edit().putString("SetSticker", "[\"Animal\",\"Love\"]").commit();
        PhotoEditActivity edit = Robolectric.buildActivity(PhotoEditActivity.class).setup().get();
        edit.findViewById(R.id.img_sticker).performClick();
        assertEquals(View.VISIBLE, edit.offlineTabs.getVisibility());
        assertEquals("Love", edit.offlineTabs.getTabAt(1).getText().toString());
        // The three pictures of the Animal pack.
        assertEquals(3, edit.offlineStickerList.getAdapter().getCount());
        // A tap at (10, 10) lands on the first grid item and is expected to add one sticker.
        drag(edit.offlineStickerList, 10, 10, 10, 10);
        assertEquals(1, edit.stickerView.stickers.size());
    }

    @Test
    public void offlineWithNothingSavedAsksToConnectAndOkRetries() throws Exception {
        online(false);
        PhotoEditActivity edit = Robolectric.buildActivity(PhotoEditActivity.class).setup().get();
        edit.findViewById(R.id.img_sticker).performClick();
        assertEquals("Connect to wifi or mobile data to get more stickers.", message(latestDialog()));
        // Besides the dialog, the sticker frame is expected to stay hidden.
        assertEquals(View.GONE, edit.stickerFrame.getVisibility());

        // The network comes back before OK is pressed, so the retry can reach the server.
        online(true);
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> edit.onlineTabs.getTabCount() == 3);
    }

    @Test
    public void packIsDownloadedUnzippedAndListed() throws Exception {
        online(true);
        PhotoEditActivity edit = Robolectric.buildActivity(PhotoEditActivity.class).setup().get();
        edit.findViewById(R.id.img_sticker).performClick();
        // The download button appears only after the categories have loaded and the first pack is
        // found missing.
        waitFor(() -> edit.downloadButton.getVisibility() == View.VISIBLE);
        edit.downloadButton.performClick();
        assertEquals("Do you want to download this sticker pack?", message(latestDialog()));
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Both parts are checked, because the adapter is null until the unpacked pack is listed.
        waitFor(() -> edit.downloadedStickerList.getAdapter() != null && edit.downloadedStickerList.getAdapter().getCount() == 3);
        assertEquals(View.VISIBLE, edit.downloadedStickerList.getVisibility());
        assertEquals(View.GONE, edit.downloadButton.getVisibility());
        // Three files unpacked into the doubled folder name, and the archive is removed
        // afterwards.
        assertEquals(3, new File(stickers, "AnimalAnimal").list().length);
        assertFalse(new File(stickers, "Animal.zip").exists());
    }

    @Test
    public void stickerIsAddedMovedZoomedAndDeleted() throws Exception {
        online(true);
        savedPack("Animal");
        PhotoEditActivity edit = Robolectric.buildActivity(PhotoEditActivity.class).setup().get();
        edit.findViewById(R.id.img_sticker).performClick();
        // Three children mean the grid is laid out, so the tap below hits an item.
        waitFor(() -> edit.downloadedStickerList.getVisibility() == View.VISIBLE && edit.downloadedStickerList.getChildCount() == 3);
        drag(edit.downloadedStickerList, 10, 10, 10, 10);

        assertEquals(1, edit.stickerView.stickers.size());
        // c[0], c[1] is the left-top corner and c[6], c[7] the right-bottom one, so, for example,
        // c[0] = 100 and c[6] = 160 give cx = 130 and w = 60.
        float[] c = edit.stickerView.currentSticker.getCorners();
        float cx = (c[0] + c[6]) / 2, cy = (c[1] + c[7]) / 2, w = c[6] - c[0];
        // drag the sticker by its middle
        drag(edit.stickerView, cx, cy, cx + 20, cy + 10);
        c = edit.stickerView.currentSticker.getCorners();
        assertEquals(cx + 20 - w / 2, c[0], 0.01f);
        // the zoom icon on the right-bottom corner, dragged twice as far from the centre
        drag(edit.stickerView, c[6], c[7], 2 * c[6] - cx - 20, 2 * c[7] - cy - 10);
        c = edit.stickerView.currentSticker.getCorners();
        // The width must double, within 0.01.
        assertEquals(2 * w, c[6] - c[0], 0.01f);
        // the delete icon on the left-top corner
        drag(edit.stickerView, c[0], c[1], c[0], c[1]);
        assertTrue(edit.stickerView.stickers.isEmpty());
    }

    @Test
    public void aFailedCategoryRequestTakesTheSpinnerAway() throws Exception {
        online(true);
        // online(true) has just readied the server, so stopping it now makes the category request
        // fail.
        StubServer.shared().stop();
        PhotoEditActivity edit = Robolectric.buildActivity(PhotoEditActivity.class).setup().get();
        edit.findViewById(R.id.img_sticker).performClick();
        // The latest dialog right after the click is the loading spinner.
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner.isShowing());
        waitFor(() -> !spinner.isShowing());
    }

    @Test
    public void aPackArchiveWithoutItsFolderEndsInDownloadFailed() throws Exception {
        // No online() call here; the unzip task is run directly.
        PhotoEditActivity edit = Robolectric.buildActivity(PhotoEditActivity.class).setup().get();
        stickers.mkdirs();
        // The archive holds one entry at its root and no Love folder inside.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(stickers, "Love.zip")))) {
            zip.putNextEntry(new ZipEntry("heart.png"));
            zip.write(new byte[]{1, 2, 3});
        }
        // as the download leaves them
        edit.zipName = "Love.zip";
        edit.packFolder = "Love";
        edit.progressDialog = KProgressHUD.create(edit).show();
        // Runs only the unzip step, on the archive written above.
        edit.new UnzipStickerTask().execute();
        // The wait ends as soon as the latest toast reads "Download failed".
        waitFor(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
        // A failed unzip is expected to leave the downloaded list with no adapter.
        assertNull(edit.downloadedStickerList.getAdapter());
    }
}
