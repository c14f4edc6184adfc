/*
 * Drives the photo-picking screen under Robolectric, using a template description written to disk
 * and images served by FakeMediaStore. open writes a template with two aspect slots and a frame
 * entry and serves three images in two albums. It then starts the screen from the intent that
 * BaseActivity.openImageSelection builds and waits for the count label. crop taps a grid cell,
 * checks the crop request and feeds a result back. The tests check the label, the album filter,
 * the toast for unfilled slots and the intent sent to VideoCreatingActivity.
 */
package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.musical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.ads.support.ImageQueryColumns;
import app.parcel.Parcels;
import media.app.storage.StorageUtils;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity.FirstActivityTest;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.utils.VideoMakerApplication;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.videolist.VideoListClass;

/** J28: the downloaded template's slots are filled with device photos cropped by uCrop. */
@RunWith(RobolectricTestRunner.class)
public class SelectPhotoActivityTest {
    /** The template as VideoPlayActivity leaves it (two photo slots and a frame), two albums, and the screen opened for it. */
    static SelectPhotoActivity open() throws Exception {
        // The activity finds the template folder by this static name, and the json file inside is
        // prefixed with the same name.
        VideoPlayActivity.videoFileName = "love_frame";
        File template = new File(StorageUtils.getAppDirectory(null) + "love_frame");
        template.mkdirs();
        // Three entries, but only the two with an aspect are photo slots, so the label reads 0/2
        // and both crops ask for 9:16.
        Files.writeString(new File(template, "love_frame_system_log.json").toPath(),
                "{\"images\":[{\"aspect\":{\"x\":9,\"y\":16}},{\"frame\":\"f.png\"},{\"aspect\":{\"x\":9,\"y\":16}}]}");
        // Values follow ImageQueryColumns.PROJECTION order; both Camera rows share album id "1",
        // and the largest fourth value (300) puts new.jpg first under All Images.
        FakeMediaStore.serve(ImageQueryColumns.PROJECTION,
                new Object[]{"/sdcard/DCIM/old.jpg", "Camera", "1", 100L, 10f, 640f, 0L},
                new Object[]{"/sdcard/Pictures/shot.png", "Screenshots", "2", 200L, 10f, 640f, 0L},
                new Object[]{"/sdcard/DCIM/new.jpg", "Camera", "1", 300L, 10f, 640f, 0L});
        VideoListClass effect = new VideoListClass();
        effect.setName("Love Frame");
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Going through the caller means the intent carries exactly the extras that
        // openImageSelection sets.
        caller.openImageSelection(effect, false);
        Intent intent = Shadows.shadowOf(caller).getNextStartedActivity();
        SelectPhotoActivity activity = Robolectric.buildActivity(SelectPhotoActivity.class, intent).setup().get();
        // Loading runs off the main thread, and the label stays empty until it finishes.
        FirstActivityTest.waitFor(() -> ((TextView) activity.findViewById(R.id.tv_selected_image_count)).length() > 0);
        return activity;
    }

    /** Taps the photo at that place of the grid; answers the crop as uCrop does when done is true. */
    static Intent crop(Activity activity, int position, boolean done) {
        RecyclerView grid = activity.findViewById(R.id.rv_image_list);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowActivity.IntentForResult started = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        // 69 is uCrop's REQUEST_CROP code.
        assertEquals(69, started.requestCode);
        assertEquals(UCropActivity.class.getName(), started.intent.getComponent().getClassName());
        // The output uri chosen by the activity is echoed back as uCrop does, and these paths are
        // what the creation intent must list.
        Uri output = started.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // Cleared so a later getNextStartedActivity sees only what the result triggers, not this
        // crop request.
        Shadows.shadowOf(activity).clearNextStartedActivities();
        // A cancelled result still carries the output uri, so only the result code can keep the
        // photo out.
        Shadows.shadowOf(activity).receiveResult(started.intent, done ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        // Runs anything the result handler posted before the caller asserts.
        ShadowLooper.idleMainLooper();
        return started.intent;
    }

    @Test
    public void everySlotFilledWithACroppedPhotoOpensTheCreation() throws Exception {
        // Another effect's thumbnail size is left behind; the crop takes the slot's aspect
        VideoMakerApplication.thumbnailWidth = 64;
        VideoMakerApplication.thumbnailHeight = 36;
        SelectPhotoActivity activity = open();
        TextView count = activity.findViewById(R.id.tv_selected_image_count);
        assertEquals("Selected images : (0/2)", count.getText().toString());

        // All images first (newest first), then one entry per album
        Spinner albums = activity.findViewById(R.id.sp_album_name);
        // All Images plus Camera and Screenshots gives 3.
        assertEquals(3, albums.getAdapter().getCount());
        assertEquals("All Images", albums.getAdapter().getItem(0));
        assertEquals(3, activity.imageGridAdapter.getItemCount());
        Intent first = crop(activity, 0, true);
        // Position 0 is new.jpg, the newest, not old.jpg.
        assertEquals(Uri.fromFile(new File("/sdcard/DCIM/new.jpg")), first.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        assertEquals(9f, first.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), 0);
        assertEquals(16f, first.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0), 0);
        assertEquals("Selected images : (1/2)", count.getText().toString());
        assertEquals(1, activity.selectedAdapter.getItemCount());

        // albumNames backs the spinner, so its index is the spinner position.
        albums.setSelection(activity.albumNames.indexOf("Screenshots"));
        ShadowLooper.idleMainLooper();
        // Only shot.png is in Screenshots.
        assertEquals(1, activity.imageGridAdapter.getItemCount());
        Intent second = crop(activity, 0, true);
        assertEquals(Uri.fromFile(new File("/sdcard/Pictures/shot.png")), second.getParcelableExtra(UCrop.EXTRA_INPUT_URI));

        // Filling the last slot starts the creation without a tap on done.
        Intent creating = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoCreatingActivity.class.getName(), creating.getComponent().getClassName());
        assertEquals("Love Frame", ((VideoListClass) Parcels.unwrap(creating.getParcelableExtra("effect"))).getName());
        ArrayList<String> photos = Parcels.unwrap(creating.getParcelableExtra("imageArray"));
        // The cropped outputs, in the order the slots were filled.
        assertEquals(Arrays.asList(((Uri) first.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI)).getPath(),
                ((Uri) second.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI)).getPath()), photos);
    }

    @Test
    public void aCancelledCropAddsNothingAndDoneWaitsForEverySlot() throws Exception {
        SelectPhotoActivity activity = open();
        // Cancelled, so the count stays at 0/2; the next crop takes position 1, which is shot.png.
        crop(activity, 0, false);
        crop(activity, 1, true);
        assertEquals("Selected images : (1/2)", ((TextView) activity.findViewById(R.id.tv_selected_image_count)).getText().toString());

        activity.findViewById(R.id.cv_done).performClick();
        // The toast names the slot count from the template (2).
        assertEquals("Please select 2 images", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void doneWithAnUnreadableTemplateStartsNoCreation() throws Exception {
        // The json is cut off mid-object, so it cannot be parsed.
        VideoPlayActivity.videoFileName = "broken";
        File template = new File(StorageUtils.getAppDirectory(null) + "broken");
        template.mkdirs();
        Files.writeString(new File(template, "system_log.json").toPath(), "{\"images\":[{\"aspect\"");
        // Opened directly with an empty effect, not through BaseActivity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectPhotoActivity.class)
                .putExtra("effect", Parcels.wrap(new VideoListClass()));
        SelectPhotoActivity activity = Robolectric.buildActivity(SelectPhotoActivity.class, intent).setup().get();
        TextView count = activity.findViewById(R.id.tv_selected_image_count);
        // The label still gets text even though the template could not be read.
        FirstActivityTest.waitFor(() -> count.length() > 0);
        activity.findViewById(R.id.cv_done).performClick();
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }
}
