/*
 * Checks the round trip the screens rely on. Each object is wrapped with Parcels.wrap and put into
 * an Intent. The Intent is written to a Parcel and read back as a new Intent, and each extra is
 * unwrapped and compared field by field with what was set before wrapping.
 */
package app.parcel;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.videolist.AudioClass;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.videolist.VideoListClass;

/** The screens pass the effect, the picked audio and the image paths as wrapped Intent extras. */
@RunWith(RobolectricTestRunner.class)
public class ParcelsTest {
    // Writes the Intent to a Parcel and reads it back, as a screen change does
    private static Intent throughParcel(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Reading must start from the beginning; without rewinding, the read would start at the
        // end of what was written.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The extras are only unparcelled when first read; setting a class loader that knows the
        // app's classes lets the wrapped types be found at that point.
        copy.setExtrasClassLoader(ParcelsTest.class.getClassLoader());
        return copy;
    }

    @Test
    public void effectAudioAndImagePathsSurviveAnIntent() {
        VideoListClass effect = new VideoListClass();
        effect.id = 42;
        effect.Name = "Hearts";
        effect.assets_url = "http://127.0.0.1:8765/effects/templates/Hearts.zip";
        effect.height = "1280";
        AudioClass audio = new AudioClass("Song", "/music/song.mp3", 61000, Uri.parse("content://media/1"), "Album");
        ArrayList<String> paths = new ArrayList<>(Arrays.asList("/a/image1.png", "/a/image2.png"));

        Intent intent = new Intent();
        intent.putExtra("effect", Parcels.wrap(effect));
        intent.putExtra("audio_path", Parcels.wrap(audio));
        intent.putExtra("imageArray", Parcels.wrap(paths));
        Intent received = throughParcel(intent);

        // The getters are checked against the values assigned to the public fields above, so a
        // getter reading the wrong field fails here.
        VideoListClass effectBack = Parcels.unwrap(received.getParcelableExtra("effect"));
        assertEquals(42, effectBack.getId());
        assertEquals("Hearts", effectBack.getName());
        assertEquals(effect.assets_url, effectBack.getAsset_url());
        assertEquals("1280", effectBack.getHeight());
        AudioClass audioBack = Parcels.unwrap(received.getParcelableExtra("audio_path"));
        assertEquals("/music/song.mp3", audioBack.getAudioPath());
        assertEquals(61000, audioBack.getDuration());
        // Compares the Uri by equals, so it must come back with the same string.
        assertEquals(audio.image, audioBack.image);
        assertEquals(paths, Parcels.<ArrayList<String>>unwrap(received.getParcelableExtra("imageArray")));
    }
}
