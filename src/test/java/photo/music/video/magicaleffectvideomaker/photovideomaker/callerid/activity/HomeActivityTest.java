/*
 * Builds HomeActivity once and clicks its buttons in turn, reading each started intent back from
 * the activity's shadow. A leftover file is placed in the temp folder before My Creations is
 * tapped, so the empty listing afterwards shows the click cleared it. The gallery pick is answered
 * with receiveResult, which passes the result to the activity's onActivityResult, and the test
 * then expects CropActivity to be started with the picked URI.
 */
package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import media.app.storage.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.musical.MainCategoryActivity;

/** HomeActivity's three XML onClick handlers: My Creations (temp folder cleared first), the gallery pick (then CropActivity) and the catalogue. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Test
    public void buttonsOpenMyCreationsTheGalleryPickAndTheCatalogue() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(home);

        // Called before the file is made, since the test needs StorageUtils.tempDirectory to
        // exist.
        StorageUtils.prepareStorage();
        File leftOver = new File(StorageUtils.tempDirectory, "left_over.mp4");
        // createNewFile returns true only for a file that did not exist, so the empty list later
        // can come only from the click.
        assertTrue(leftOver.createNewFile());
        home.myCreationButton.performClick();
        // Only the folder's contents must be gone; list() on the folder itself still works.
        assertEquals(0, new File(StorageUtils.tempDirectory).list().length);
        assertEquals(MyCreationActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // The catalogue button has no field, so it is found by its id.
        home.findViewById(R.id.musical_themes).performClick();
        assertEquals(MainCategoryActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        home.chooseImageButton.performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(100, pick.requestCode);
        // The started intent wraps the real GET_CONTENT request as its EXTRA_INTENT, the way a
        // chooser does.
        Intent gallery = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        assertEquals("image/*", gallery.getType());
        // receiveResult matches the result to the started intent and delivers RESULT_OK with a
        // content URI.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The URI is passed on as a String extra named "path", not as a Uri parcelable.
        assertEquals("content://media/external/images/media/7", crop.intent.getStringExtra("path"));
    }
}
