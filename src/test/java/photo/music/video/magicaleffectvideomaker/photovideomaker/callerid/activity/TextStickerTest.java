/*
 * Exercises the text-sticker round trip between PhotoEditActivity and EnterTextActivity. openFrom
 * taps the text button, checks request code 111 and builds EnterTextActivity from the captured
 * intent. The first test types, styles and confirms the text, then feeds the result intent back so
 * PhotoEditActivity's first sticker must hold the very bitmap left in the StickerAssets singleton.
 * Confirming empty text must leave the activity open with RESULT_CANCELED and no bitmap. The
 * spacing bar is checked on its own.
 */
package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.ads.support.StickerAssets;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.utils.CustomTextView;

/** J17: a text sticker typed and styled in EnterTextActivity comes back to the photo. */
@RunWith(RobolectricTestRunner.class)
public class TextStickerTest {

    /**
     * The one-element array is an out-parameter: the caller needs the captured request's intent
     * later to hand the result back through receiveResult.
     */
    private static EnterTextActivity openFrom(PhotoEditActivity edit, ShadowActivity.IntentForResult[] request) {
        edit.findViewById(R.id.img_text).performClick();
        request[0] = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(111, request[0].requestCode);
        return Robolectric.buildActivity(EnterTextActivity.class, request[0].intent).setup().get();
    }

    /**
     * Confirming is two taps, the option button and then the dialog's positive button; idling the
     * main looper afterwards runs any posted work so result code, finishing state and the sticker
     * bitmap are settled before the caller asserts.
     */
    private static void confirm(EnterTextActivity text) {
        text.findViewById(R.id.ivoption).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void typedAndStyledTextComesBackAsASticker() {
        PhotoEditActivity edit = Robolectric.buildActivity(PhotoEditActivity.class).setup().get();
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        EnterTextActivity text = openFrom(edit, request);
        CustomTextView preview = text.textPreview;
        // The default typeface is kept so the font choice can later be shown to have replaced it.
        Typeface defaultFont = preview.getTypeface();

        preview.performClick();
        assertTrue(text.textCard.isShown());
        text.textInput.setText("Hi");
        text.findViewById(R.id.llTextstyle).performClick();
        // The looper is idled so the font list is laid out; findViewHolderForAdapterPosition
        // returns null for rows not yet bound.
        ShadowLooper.idleMainLooper();
        text.fontList.findViewHolderForAdapterPosition(2).itemView.performClick();
        text.findViewById(R.id.llTextColor).performClick();
        ShadowLooper.idleMainLooper();
        text.colorList.findViewHolderForAdapterPosition(3).itemView.performClick();
        // The later assertion of a 40 px text size means the size bar's progress is used directly
        // as the size.
        text.textSizeSeekBar.setProgress(40);
        text.findViewById(R.id.llTextshadow).performClick();
        // The test expects shadow progress 15 to give a first shadow with dx -5, and border
        // progress 20 to give a borderWidth of 2.
        text.shadowColorSeekBar.setProgress(15);
        text.findViewById(R.id.llborder).performClick();
        text.borderSeekBar.setProgress(20);
        ShadowLooper.idleMainLooper();

        assertEquals("Hi", preview.getText().toString());
        assertNotSame(defaultFont, preview.getTypeface());
        assertEquals(40f, preview.getTextSize(), 0.01f);
        assertEquals(-5f, preview.shadows.get(0).dx, 0f);
        assertEquals(2f, preview.borderWidth, 0f);

        confirm(text);
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        assertTrue(text.isFinishing());
        // The confirmed sticker is read from the StickerAssets singleton, where EnterTextActivity
        // leaves it for the photo screen, and its width must equal the preview's.
        Bitmap sticker = StickerAssets.getInstance().bitmap;
        assertEquals(preview.getWidth(), sticker.getWidth());
        // the shadow and border passes leave the text colour and paint as they were
        assertEquals(Color.RED, preview.getCurrentTextColor());
        assertEquals(Paint.Style.FILL, preview.getPaint().getStyle());

        // The original request intent is passed with the result so ShadowActivity routes it to
        // PhotoEditActivity's onActivityResult for that request.
        shadowOf(edit).receiveResult(request[0].intent, Activity.RESULT_OK, shadowOf(text).getResultIntent());
        ShadowLooper.idleMainLooper();
        // assertSame proves the sticker on the photo is the same bitmap object, not a redrawn
        // copy.
        assertSame(sticker, ((BitmapDrawable) edit.stickerView.stickers.get(0).drawable).getBitmap());
    }

    @Test
    public void emptyTextGivesNoSticker() {
        PhotoEditActivity edit = Robolectric.buildActivity(PhotoEditActivity.class).setup().get();
        EnterTextActivity text = openFrom(edit, new ShadowActivity.IntentForResult[1]);
        text.textInput.setText("Hi");
        // Going from "Hi" to "" makes the text watcher see a real change back to empty, so the
        // preview must follow to an empty string.
        text.textInput.setText("");
        ShadowLooper.idleMainLooper();
        assertEquals("", text.textPreview.getText().toString());

        confirm(text);
        // With nothing typed, confirming is refused: the activity stays open, no result is set and
        // no bitmap is stored.
        assertFalse(text.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(text).getResultCode());
        assertNull(StickerAssets.getInstance().bitmap);
    }

    @Test
    public void theSpacingBarSpacesLettersInTenthsOfAnEm() {
        EnterTextActivity text = openFrom(Robolectric.buildActivity(PhotoEditActivity.class).setup().get(), new ShadowActivity.IntentForResult[1]);
        // Progress 2 gives letter spacing 0.2, so each step of the bar is a tenth of an em.
        text.spaceSeekBar.setProgress(2);
        assertEquals(0.2f, text.textPreview.getLetterSpacing(), 0.001f);
    }
}
