/*
 * Hosts the spectrum visualizer settings: an on/off toggle, bar width and height sliders, and a
 * colour bar. onCreateView binds the views, restores the toggle icon from spectrumOn and attaches
 * one listener per control. Each listener reaches the host through callback and casts it to
 * CreateMagicalVideoActivity.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.rtugeek.android.colorseekbar.ColorSeekBar;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;

public class SpectrumFragment extends Fragment {

    /**
     * Must refer to a CreateMagicalVideoActivity before the controls are used; only the width
     * listener checks for null, and only the colour listener catches failures.
     */
    public SpectrumCallback callback;
    public RelativeLayout spectrumFragmentContainer;
    public RelativeLayout barSpectrumContainer;
    public ImageView spectrumRadioButton;
    /**
     * Kept on the fragment rather than on the view, so the toggle icon matches the last state when
     * the view is rebuilt.
     */
    public boolean spectrumOn = true;
    public SeekBar widthSeekBar;
    public SeekBar heightSeekBar;
    public ColorSeekBar colorSeekBar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_spectrum_fragement, container, false);
        this.barSpectrumContainer = rootView.findViewById(R.id.bar_spectrum_container);
        this.spectrumFragmentContainer = rootView.findViewById(R.id.spectrum_fragement_container);
        this.spectrumRadioButton = rootView.findViewById(R.id.bar_spectrum_radiobutton);
        this.widthSeekBar = rootView.findViewById(R.id.bar_width_seekbar);
        this.heightSeekBar = rootView.findViewById(R.id.bar_height_seekbar);
        this.colorSeekBar = rootView.findViewById(R.id.sk_color);

        if (spectrumOn) {
            spectrumRadioButton.setImageResource(R.drawable.on);
        } else {
            spectrumRadioButton.setImageResource(R.drawable.off);
        }

        // Because HeightSeekListener ignores values up to 10, the usable heights are 11 to 30.
        this.heightSeekBar.setMax(30);


        this.spectrumRadioButton.setOnClickListener(new ToggleClickListener(this));
        colorSeekBar.setOnColorChangeListener(new ColorChangeListener(this));
        widthSeekBar.setOnSeekBarChangeListener(new WidthSeekListener(this));
        heightSeekBar.setOnSeekBarChangeListener(new HeightSeekListener(this));


        return rootView;
    }

    public interface SpectrumCallback {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


}
