/*
 * Shows a bottom sheet with a two-thumb range bar for picking where an audio clip starts and
 * returns that start to an AudioSearchActivity. Here the audio and the player come from the
 * Context passed to the constructor, cast to AudioSearchActivity. The guard checks getActivity()
 * but the cast uses the stored context, so the two must be the same AudioSearchActivity. When a
 * drag ends, the labels update and the activity's player seeks to the new start. Trim returns the
 * start second and the selected audio as a RESULT_OK intent and finishes that activity.
 */
package app.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.text.DecimalFormat;

import app.parcel.Parcels;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.musical.AudioSearchActivity;

/**
 * Sheet for choosing where an audio clip starts. Reads the "duration" and "fixGap" ints from
 * the arguments. fixGap is displayed and compared in seconds, like the seekbar values.
 */
@SuppressLint("ResourceType")
public class AudioCutSheet extends BottomSheetDialogFragment {
    /**
     * Stored at construction and cast to AudioSearchActivity on each trim and release, so it must
     * be that activity.
     */
    public Context context;
    public CrystalRangeSeekbar rangeSeekbar;
    public TextView cutStartText, cutEndText, endTimeText;
    public int duration, fixGap;
    public Button closeButton, trimButton;
    public AudioCutSheet(Context context) {
        this.context = context;

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        View inflate = layoutInflater.inflate(R.layout.fragment_audiocutbottom, viewGroup, false);

        endTimeText = inflate.findViewById(R.id.tv_audio_end);

        closeButton = inflate.findViewById(R.id.bt_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        rangeSeekbar = inflate.findViewById(R.id.rangeSeekbar);
        cutEndText = inflate.findViewById(R.id.tv_cut_end);
        cutStartText = inflate.findViewById(R.id.tv_cut_start);

        trimButton = inflate.findViewById(R.id.bt_trim);
        trimButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A result is sent only when getActivity() returns an AudioSearchActivity.
                // dismiss() runs afterwards in either case.
                if (getActivity() instanceof AudioSearchActivity) {

                    // The cast uses the stored context, not getActivity(); a context of any other
                    // type throws ClassCastException here, even though the check above passed.
                    AudioSearchActivity activity = (AudioSearchActivity) context;
                    // Only the left thumb goes back, as a whole-second string such as "42"; the
                    // right thumb is not returned.
                    int startTime = rangeSeekbar.getSelectedMinValue().intValue();
                    Intent intent = new Intent();
                    intent.putExtra("start_time", String.valueOf(startTime));
                    // The selected audio is read from the activity when the button is tapped, then
                    // wrapped with Parcels.wrap for the intent.
                    intent.putExtra("audio_path", Parcels.wrap(activity.selectedAudio));
                    // The result must be set before finish() for the caller to receive this
                    // intent.
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
                dismiss();
            }
        });

        Bundle arguments = getArguments();
        duration = arguments.getInt("duration");
        // Bundle.getInt yields 0 for a missing key, so an absent "duration" leaves the bar zero
        // seconds long.
        fixGap = arguments.getInt("fixGap");

        // Integer division truncates: 184,900 ms becomes 184 s.
        int durationSeconds = duration/1000;
        // range from 0 to the duration in seconds, with the fixed minimum gap
        rangeSeekbar.setFixGap(fixGap).setMaxValue(durationSeconds).setMinValue(0.0f);
        rangeSeekbar.setLeft(0);
        rangeSeekbar.setRight(12);
        // The setters only stage values, and apply() is called after them so that the bar takes
        // them up.
        rangeSeekbar.apply();

        // For 184 seconds the label reads "03:04".
        endTimeText.setText(formatTime(durationSeconds));

        // Before any drag ends, the end label shows the gap, e.g. fixGap 15 gives "00:15".
        cutEndText.setText(formatTime(fixGap));

        // Live moves are only logged; the labels and the player react only on release, through
        // FinalValueListener.
        rangeSeekbar.setOnRangeSeekbarChangeListener(new ValueChangeListener());
        rangeSeekbar.setOnRangeSeekbarFinalValueListener(new FinalValueListener());

        return inflate;
    }

    /**
     * Returns mm:ss below 3599 seconds and hh:mm:ss from 3599 up, each part padded to two digits.
     * For 59: "00:59"; for 3598: "59:58". For 7384: minute 123 and second 4, then realMinute 3 and
     * hour 2, giving "02:03:04". Adding Integer.parseInt("0") leaves every value unchanged.
     */
    public String formatTime(int totalSeconds) {

        int minute;
        int second;
        int hour = 0;
        StringBuilder stringBuilder;
        DecimalFormat format = new DecimalFormat("00");

        if (totalSeconds < 3599) {
            minute = Integer.parseInt("0") + (totalSeconds / 60);
            second = totalSeconds % 60;
            stringBuilder = new StringBuilder();
            stringBuilder.append(format.format((long) minute));
            stringBuilder.append(":");
            stringBuilder.append(format.format((long) second));

            return stringBuilder.toString();
        }

        minute = Integer.parseInt("0") + (totalSeconds / 60);
        second = Integer.parseInt("0") + (totalSeconds % 60);

        int realMinute = Integer.parseInt("0") + (minute % 60);
        hour = Integer.parseInt("0") + (minute / 60);

        stringBuilder = new StringBuilder();
        stringBuilder.append(format.format((long) (hour)));
        stringBuilder.append(":");
        stringBuilder.append(format.format((long) (realMinute)));
        stringBuilder.append(":");
        stringBuilder.append(format.format((long) (second)));

        return stringBuilder.toString();

    }

    /**
     * Called once when a thumb is released, with the final left and right values in seconds.
     */
    public class FinalValueListener implements OnRangeSeekbarFinalValueListener {
        @Override
        public void finalValue(Number minValue, Number maxValue) {
            Log.d("CHANGE: ", "finalValue" + minValue + " " + maxValue);
            cutStartText.setText(formatTime(minValue.intValue()));
            cutEndText.setText(formatTime(maxValue.intValue()));

            if (getActivity() instanceof AudioSearchActivity) {
                AudioSearchActivity activity = (AudioSearchActivity) context;
                // Playback only follows when getActivity() is an AudioSearchActivity. The labels
                // above update regardless.
                int startSeconds = minValue.intValue();
                try {
                    if (activity.mediaPlayer != null) {
                        // Converts seconds to the milliseconds seekTo expects, e.g. 10 becomes
                        // 10000. Player exceptions are logged, not rethrown.
                        activity.mediaPlayer.seekTo(startSeconds * 1000);
                    }
                } catch (Exception exception) {
                    Log.e("Error: ", exception.toString());
                }
            }
        }
    }


    /**
     * Logs each intermediate value only.
     */
    public class ValueChangeListener implements OnRangeSeekbarChangeListener {
        @Override
        public void valueChanged(Number minValue, Number maxValue) {
            Log.d("CHANGE: ", "valueChanged" + minValue + " " + maxValue);
        }
    }
}
