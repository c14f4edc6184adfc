/*
 * Lets the user type a caption, style it with fonts, palette colors, shadow, border, background
 * and several seek bars, and return it as an image. Each color tool button stores a mode string,
 * and applyColor reads that mode to decide which property of the preview receives a palette or
 * opacity color. The input field copies each edit into the preview through the TextWatcher
 * callbacks. The color panel, text card and font list slide up and down from the toolbar, and back
 * presses close them one at a time. When the user confirms, the preview is rendered into a bitmap
 * stored on the StickerAssets singleton, and the activity finishes with RESULT_OK.
 */
package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;
import app.adapters.ColorListAdapter;
import app.adapters.FontListAdapter;
import app.ads.support.StickerAssets;
import app.listeners.EnterTextClickForwarder;
import app.listeners.LetterSpacingSeekBarListener;
import app.listeners.PaddingSeekBarListener;
import app.listeners.TextOpacitySeekListener;
import app.listeners.TextShadowSeekListener;
import app.listeners.TextSizeSeekBarListener;
import app.listeners.TextBorderSeekListener;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.utils.CustomTextView;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.utils.DottedSeekbar;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.utils.VideoMakerApplication;

/**
 * Acts as its own click, font-select, color-select and text-change listener, so every toolbar
 * button, both adapters and the input field call back into this one object.
 */
public class EnterTextActivity extends AppCompatActivity implements View.OnClickListener, FontListAdapter.OnFontSelectListener, ColorListAdapter.OnColorSelectListener, TextWatcher {

    public ImageView backButton;
    public LinearLayout textColorLayout;
    public LinearLayout textStyleLayout;
    public LinearLayout textShadowLayout;
    public LinearLayout textBackgroundLayout;
    public LinearLayout borderLayout;
    public LinearLayout addTextLayout;
    public LinearLayout colorLayout;
    public RelativeLayout textViewLayout;
    public CardView textCard;
    public RecyclerView fontList;
    public RecyclerView colorList;
    public ImageView optionImage;
    public ImageView closeImage;
    public AutoCompleteTextView textInput;
    public SeekBar colorPickerSeekBar;
    public DottedSeekbar shadowColorSeekBar;
    public SeekBar paddingSeekBar;
    public SeekBar spaceSeekBar;
    public SeekBar textSizeSeekBar;
    public SeekBar borderSeekBar;
    /**
     * Last color picked from the palette; applyAlpha keeps its RGB and only swaps the alpha.
     */
    public int textColor = Color.BLACK;
    /**
     * Stroke width that applyColor passes to setBorder in border mode, together with the chosen
     * color.
     */
    public float borderWidth = 1.5f;
    public CustomTextView textPreview;

    /**
     * Picks the preview property applyColor paints: T_color for text, T_bgcolor for background,
     * T_shadowcolor for shadow, T_bcolor for border. It starts empty, so a palette pick made
     * before any color tool is tapped updates textColor and the seek bar track but leaves the
     * preview unchanged.
     */
    public String mode = "";
    /**
     * Two stops for the color seek bar track; each palette pick replaces element 0, and element 1
     * stays white, so the track runs from the picked color to white.
     */
    public int[] gradientColors = {Color.BLACK, Color.WHITE};

    /**
     * Blur radius and offsets passed to addShadow in shadow mode; with both offsets at 0 the
     * shadow is centered on the glyphs.
     */
    public int shadowBlur = 6;
    public int shadowDx = 0;
    public int shadowDy = 0;
    /**
     * Placeholder shown in the preview until the first edit in the input field.
     */
    public String defaultText = "Enter text here";
    public TextView headerText;

    /**
     * Positive button of the confirm dialog opened from ivoption: captures the styled preview and
     * hands it back to the caller.
     */
    public class AddTextConfirmListener implements DialogInterface.OnClickListener {
        public AddTextConfirmListener() {
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            // The dialog is closed before the capture, so it stays closed even if the capture
            // fails.
            dialogInterface.cancel();
            EnterTextActivity enterTextActivity = EnterTextActivity.this;
            try {
                // With the drawing cache on, getDrawingCache returns the preview as currently
                // drawn, including font, colors, shadow, border and padding.
                enterTextActivity.textPreview.setDrawingCacheEnabled(true);
                // Drops the reference to the previous sticker bitmap before the new capture is
                // assigned.
                if (StickerAssets.getInstance().bitmap != null) {
                    StickerAssets.getInstance().bitmap = null;
                }
                StickerAssets.getInstance().bitmap = Bitmap.createBitmap(enterTextActivity.textPreview.getDrawingCache());
                // The Intent carries no extras; the image reaches the caller only through the
                // StickerAssets instance.
                enterTextActivity.setResult(RESULT_OK, new Intent());
                // The ad is shown before finish, so it appears as this screen closes.
                VideoMakerApplication.showInterstitialAd();
                enterTextActivity.finish();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Negative button of the confirm dialog; it only dismisses the dialog and leaves the activity
     * and the preview unchanged.
     */
    static class DialogCancelListener implements DialogInterface.OnClickListener {
        public DialogCancelListener() {
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            dialogInterface.cancel();
        }
    }

    /**
     * Keeps the RGB of textColor and replaces only its alpha (0–255). For example, textColor
     * 0xFF336699 with alpha = 128 gives 0x80336699. It goes through applyColor, so in background,
     * shadow or border mode the text color's RGB is used there too.
     */
    public static void applyAlpha(EnterTextActivity enterTextActivity, int alpha) {
        enterTextActivity.applyColor(Color.argb(alpha, Color.red(enterTextActivity.textColor), Color.green(enterTextActivity.textColor), Color.blue(enterTextActivity.textColor)));
    }

    /**
     * Sends one color to the preview property chosen by mode. Any mode value other than the four
     * handled here, including the initial empty string, does nothing.
     */
    public final void applyColor(int color) {
        if (mode.equals("T_color")) {
            textPreview.invalidate();
            textPreview.getPaint().setShader(null); // clear any gradient on this text
            textPreview.setTextColor(color);
        } else if (mode.equals("T_bgcolor")) {
            textPreview.setBackgroundColor(color);
        } else if (mode.equals("T_shadowcolor")) {
            CustomTextView editText = textPreview;
            // Sets the text again as a plain String so the preview lays out and redraws before its
            // shadow list is rebuilt.
            editText.setText(editText.getText().toString());
            // Clearing first keeps exactly one shadow, so each new color replaces the old shadow
            // instead of stacking.
            textPreview.shadows.clear();
            textPreview.addShadow(shadowBlur, shadowDx, shadowDy, color);

        } else if (mode.equals("T_bcolor")) {
            CustomTextView customTextView = textPreview;
            customTextView.setText(customTextView.getText().toString());
            // Applies the color together with the current borderWidth; a width change made
            // elsewhere takes effect here on the next color pick.
            textPreview.setBorder(borderWidth, color);

        }
    }

    @Override
    public void onFontSelected(int fontPosition) {
        String fontNames[] = StickerAssets.getInstance().listFonts(this);
        String fontName = fontNames[fontPosition];
        textPreview.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + fontName));
    }

    @Override
    public void onColorSelected(int position) {

        int[] colors = StickerAssets.palette;   //color array

        // The palette pick becomes the new base color for text and for the opacity bar, and the
        // bar is reset to 0 for it.
        textColor = colors[position];
        gradientColors[0] = colors[position];
        colorPickerSeekBar.setProgress(0);
        applyColor(gradientColors[0]);
        // The cast requires layer 0 of the bar's progress drawable to be a GradientDrawable; its
        // stops become the picked color followed by white.
        LayerDrawable gradientFill = (LayerDrawable)colorPickerSeekBar.getProgressDrawable();
        GradientDrawable orientationGradient = (GradientDrawable)(gradientFill).getDrawable(0);
        orientationGradient.setColors(gradientColors);
        // Setting the drawable again makes the bar show the changed gradient.
        colorPickerSeekBar.setProgressDrawable(gradientFill);
    }

    @Override
    public void onBackPressed() {
        // Visibility is read before anything changes, so one back press closes at most one panel.
        int colorLayoutVisibility = this.colorLayout.getVisibility();

        closeImage.setVisibility(View.GONE);
        try {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(textInput.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Closes only the topmost open panel, checking the color panel, then the text card, then
        // the font list; the leave dialog appears only when none of them is visible.
        if (colorLayoutVisibility == View.VISIBLE) {
            slideDown(colorLayout);
        } else {
            if (textCard.getVisibility() == View.VISIBLE) {
                slideDown(textCard);
            } else {
                if (fontList.getVisibility() == View.VISIBLE) {
                    slideDown(fontList);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("Leave this page ?");

                    DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            // finish is called without setResult, so the caller receives the
                            // default RESULT_CANCELED and no new sticker.
                            finish();
                        }
                    };
                    builder.setPositiveButton("YES", onClickListener);
                    builder.setNegativeButton("NO", new AlertDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.cancel();
                        }
                    });
                    builder.show();

                    return;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // All four tool seek bars are hidden first, so only the bar belonging to the tapped tool
        // is shown again below.
        this.colorPickerSeekBar.setVisibility(View.GONE);
        this.shadowColorSeekBar.setVisibility(View.GONE);
        this.borderSeekBar.setVisibility(View.GONE);
        this.paddingSeekBar.setVisibility(View.GONE);
        if (view.getId() == R.id.llTextColor || view.getId() == R.id.llTextbackground || view.getId() == R.id.llTextshadow || view.getId() == R.id.llborder) {
            // For the four color tools the panel is hidden at once, without
            // animation, so the toggle below always slides it up again: tapping a color tool never
            // closes the panel.
            if (this.colorLayout.getVisibility() == View.VISIBLE) {
                this.colorLayout.setVisibility(View.GONE);
            }
        } else if (this.colorLayout.getVisibility() == View.VISIBLE) {
            slideDown(this.colorLayout);
        }
        // These are closed on every tap. Because slideDown leaves the view VISIBLE until its
        // animation ends, the toggles for llTextstyle and llAddText below still see their own
        // panel as open and slide it down, so those buttons close a panel that is already open.
        if (this.fontList.getVisibility() == View.VISIBLE) {
            slideDown(this.fontList);
        }
        if (this.textCard.getVisibility() == View.VISIBLE) {
            slideDown(this.textCard);
        }
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0.0f);
        new ColorMatrixColorFilter(colorMatrix);
        int id = view.getId();
        // Shows the preview and toggles the card that holds the input field.
        if (id == R.id.llAddText) {
            this.textPreview.setVisibility(View.VISIBLE);
            this.textInput.setFocusable(true);
            if (this.textCard.getVisibility() != View.VISIBLE) {
                slideUp(this.textCard);
            } else {
                slideDown(this.textCard);
            }
        } else if (id == R.id.llborder) {
            this.borderSeekBar.setVisibility(View.VISIBLE);
            if (this.colorLayout.getVisibility() != View.VISIBLE) {
                slideUp(this.colorLayout);
            } else {
                slideDown(this.colorLayout);
            }

            // Mode is set after the toggle, so even a tap that closes the panel leaves border mode
            // active for later opacity changes.
            mode = "T_bcolor";

        } else if (id != R.id.imgdown) {
            if (id != R.id.ivoption) {

                switch (id) {
                    case R.id.llTextColor:
                        this.colorPickerSeekBar.setVisibility(View.VISIBLE);
                        if (this.colorLayout.getVisibility() != View.VISIBLE) {
                            slideUp(this.colorLayout);
                        } else {
                            slideDown(this.colorLayout);
                        }

                        // From now on palette picks and opacity changes recolor the text itself.
                        mode = "T_color";

                        return;
                    case R.id.llTextbackground:
                        // Background mode shows both the padding bar and the opacity bar.
                        this.paddingSeekBar.setVisibility(View.VISIBLE);
                        this.colorPickerSeekBar.setVisibility(View.VISIBLE);
                        if (this.colorLayout.getVisibility() != View.VISIBLE) {
                            slideUp(this.colorLayout);
                        } else {
                            slideDown(this.colorLayout);
                        }
                        mode = "T_bgcolor";

                        return;
                    case R.id.llTextshadow:
                        // Shadow mode shows only the dotted shadow bar, not the opacity bar.
                        this.shadowColorSeekBar.setVisibility(View.VISIBLE);
                        if (this.colorLayout.getVisibility() != View.VISIBLE) {
                            slideUp(this.colorLayout);
                        } else {
                            slideDown(this.colorLayout);
                        }
                        mode = "T_shadowcolor";

                        return;
                    case R.id.llTextstyle:
                        if (this.fontList.getVisibility() != View.VISIBLE) {
                            slideUp(this.fontList);
                            return;
                        }
                        slideDown(this.fontList);
                        return;
                    // Unknown ids do nothing beyond the panel closing done above.
                    default:
                        return;
                }
            }

            // Reached only for ivoption; the two listeners decide between capturing and returning,
            // or just dismissing.
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialogTheme);
            builder.setMessage("Are you sure want to add this name ?");
            builder.setPositiveButton("YES", new AddTextConfirmListener());
            builder.setNegativeButton("NO", new DialogCancelListener());

            builder.show();
            return;

        } else {
            // The close arrow behaves like the back key, closing the top panel or asking to leave.
            onBackPressed();
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every findViewById below depends on this layout defining the listed ids; a missing id
        // leaves a null field that fails on its first use.
        setContentView(R.layout.activity_add_text);

        this.headerText = (TextView) findViewById(R.id.my_header_text);

        headerText.setText("Add Text");

        this.textPreview = (CustomTextView) findViewById( R.id.tvText);
        this.optionImage = (ImageView)findViewById( R.id.ivoption);
        this.textColorLayout = (LinearLayout) findViewById( R.id.llTextColor);
        this.textStyleLayout = (LinearLayout)findViewById( R.id.llTextstyle);
        this.textShadowLayout = (LinearLayout)findViewById( R.id.llTextshadow);
        this.textBackgroundLayout = (LinearLayout) findViewById( R.id.llTextbackground);
        this.borderLayout = (LinearLayout)findViewById( R.id.llborder);
        this.addTextLayout = (LinearLayout)findViewById( R.id.llAddText);
        this.colorLayout = (LinearLayout)findViewById( R.id.Llcolor);
        this.fontList = (RecyclerView)findViewById( R.id.RvFontlist);
        this.textViewLayout = (RelativeLayout)findViewById( R.id.Rltextview);
        this.textCard = (CardView) findViewById( R.id.Cardtext);
        this.textInput = (AutoCompleteTextView) findViewById( R.id.edttext);
        this.colorList = (RecyclerView) findViewById( R.id.Rvcolorlist);
        this.colorPickerSeekBar = (SeekBar)findViewById( R.id.seekBarColorPicker);
        this.shadowColorSeekBar = (DottedSeekbar)findViewById( R.id.seekBarshadowcolor);
        this.borderSeekBar = (SeekBar)findViewById( R.id.borderSeekbar);
        this.textSizeSeekBar = (SeekBar)findViewById( R.id.seekbartextsize);
        this.paddingSeekBar = (SeekBar)findViewById( R.id.seekbartextpadding);
        this.spaceSeekBar = (SeekBar) findViewById( R.id.seekbartextspace);
        this.closeImage = (ImageView) findViewById( R.id.imgdown);

        this.backButton = (ImageView) findViewById(R.id.ivback);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });

        try {
            this.defaultText = "Enter text here";
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The preview starts with the placeholder while the input field is empty, so they differ
        // until the first edit.
        this.textPreview.setText(this.defaultText);

        // listFonts must return at least fourteen names, or this index throws.
        String fontName = StickerAssets.getInstance().listFonts(this)[13]; //font at index 13 applied by default
        textPreview.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" +fontName));// set default font
        closeImage.setOnClickListener(this);
        textColorLayout.setOnClickListener(this);
        textStyleLayout.setOnClickListener(this);
        textShadowLayout.setOnClickListener(this);
        textBackgroundLayout.setOnClickListener(this);
        optionImage.setOnClickListener(this);
        addTextLayout.setOnClickListener(this);
        borderLayout.setOnClickListener(this);

        // The cache is enabled here as well as in the confirm listener, so the preview can be
        // captured from its first draw.
        textPreview.setDrawingCacheEnabled(true);
        // Taps on the preview itself are handled by EnterTextClickForwarder, which receives this
        // activity.
        textPreview.setOnClickListener(new EnterTextClickForwarder(EnterTextActivity.this));
        // Marks three fixed positions on the shadow bar, drawn with the seekbar_line drawable.
        shadowColorSeekBar.setDots(new int[]{9,19,29});
        shadowColorSeekBar.setDotsDrawable(R.drawable.seekbar_line);


        // Each listener receives this activity, so the listeners can reach its public fields and
        // views as the user drags.
        paddingSeekBar.setOnSeekBarChangeListener(new PaddingSeekBarListener(this));
        spaceSeekBar.setOnSeekBarChangeListener(new LetterSpacingSeekBarListener(this));
        textSizeSeekBar.setOnSeekBarChangeListener(new TextSizeSeekBarListener(this));
        shadowColorSeekBar.setOnSeekBarChangeListener(new TextShadowSeekListener(this));
        borderSeekBar.setOnSeekBarChangeListener(new TextBorderSeekListener(this));
        colorPickerSeekBar.setOnSeekBarChangeListener(new TextOpacitySeekListener(this));

        // Fonts are shown in a four-column grid; the adapter reports picks through onFontSelected.
        fontList.setLayoutManager(new GridLayoutManager(this, 4));
        fontList.setHasFixedSize(true);
        String[] fontNames = StickerAssets.getInstance().listFonts(this);
        fontList.setAdapter(new FontListAdapter(this,fontNames, "Music Bit"));

        // A single horizontal row of swatches from the shared palette; picks arrive at
        // onColorSelected by index into this same array.
        colorList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        colorList.setHasFixedSize(true);
        int[] colors = StickerAssets.palette;
        colorList.setAdapter(new ColorListAdapter(this,colors));

        // The field is cleared before the watcher is attached, so this change does not copy an
        // empty string into the preview and the placeholder stays.
        this.textInput.setText("");
        this.textInput.addTextChangedListener(this);

    }

    /**
     * The view becomes GONE only in onAnimationEnd; until then it still reports VISIBLE, and the
     * toggles in onClick and onBackPressed depend on that.
     */
    public void slideDown(View layout) {
        // The close arrow hides at once, without waiting for the slide to finish.
        closeImage.setVisibility(View.GONE);

        Animation aniSlide = AnimationUtils.loadAnimation(this,R.anim.bottom_down);
        layout.startAnimation(aniSlide);

        aniSlide.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {

            }
            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
            @Override
            public void onAnimationEnd(Animation animation)
            {
                layout.setVisibility(View.GONE);
            }
        });


    }
    public void slideUp(View layout) {
        // The view must be VISIBLE before the animation starts, or the slide would not be drawn.
        layout.setVisibility(View.VISIBLE);

        Animation aniSlide = AnimationUtils.loadAnimation(this,R.anim.bottom_up);
        layout.startAnimation(aniSlide);

        //show close image once slide animation of frame layout is finished
        aniSlide.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {

            }
            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
            @Override
            public void onAnimationEnd(Animation animation)
            {

                // The close arrow appears only after the panel has finished sliding in.
                closeImage.setVisibility(View.VISIBLE);

            }
        });


    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        charSequence.toString().length();
        textPreview.setText(String.valueOf(charSequence));
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    /**
     * Hides a view at once with no animation, unlike slideDown, and leaves the close arrow as it
     * is.
     */
    public void hideview(View view) {
        view.setVisibility(View.GONE);
    }

}
