/*
 * Binds the item_multiple_listen layout, one row of an audio list. The row has a name, a picture,
 * start and end time texts inside a times container, a seek bar and an error text. inflate creates
 * the row unattached and passes its top view to bind. bind finds the seven children in order and
 * throws with the resource name of the first missing one. The root LinearLayout is kept for
 * getRoot.
 */
package com.bravotra.viwooaudioformat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravotra.viwooaudioformat.R;

public final class ItemMultipleListenBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * A LinearLayout found by id inside the row, separate from rootView, which is the row's own
     * top element.
     */
    public final LinearLayout llTimes;

    public final TextView mdAudioEndTime;

    public final TextView mdAudioName;

    /**
     * The row's SeekBar; its range and progress are not set here and are left to the code that
     * uses this binding.
     */
    public final SeekBar mdAudioSb;

    public final TextView mdAudioStartTime;

    public final ImageView mdMusicPic;

    public final TextView tvSongError;

    private ItemMultipleListenBinding(final LinearLayout rootView, final LinearLayout llTimes,
                                      final TextView mdAudioEndTime, final TextView mdAudioName,
                                      final SeekBar mdAudioSb, final TextView mdAudioStartTime,
                                      final ImageView mdMusicPic, final TextView tvSongError) {
        this.rootView = rootView;
        this.llTimes = llTimes;
        this.mdAudioEndTime = mdAudioEndTime;
        this.mdAudioName = mdAudioName;
        this.mdAudioSb = mdAudioSb;
        this.mdAudioStartTime = mdAudioStartTime;
        this.mdMusicPic = mdMusicPic;
        this.tvSongError = tvSongError;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemMultipleListenBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemMultipleListenBinding inflate(final LayoutInflater inflater,
                                                    final ViewGroup parent, final boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so the returned view is the row's
        // LinearLayout that bind casts.
        final View root = inflater.inflate(R.layout.item_multiple_listen, parent, false);
        // attachToParent true with a null parent throws a NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemMultipleListenBinding bind(final View rootView) {
        // A missing view breaks out with its id, which is then reported.
        int id;
        // The id variable is reassigned before each lookup, so after a break it identifies the
        // failed view.
        missingId: {
            id = R.id.ll_times;
            final LinearLayout llTimes = ViewBindings.findChildViewById(rootView, id);
            if (llTimes == null) {
                break missingId;
            }

            id = R.id.md_audio_end_time;
            final TextView mdAudioEndTime = ViewBindings.findChildViewById(rootView, id);
            if (mdAudioEndTime == null) {
                break missingId;
            }

            id = R.id.md_audio_name;
            final TextView mdAudioName = ViewBindings.findChildViewById(rootView, id);
            if (mdAudioName == null) {
                break missingId;
            }

            id = R.id.md_audio_sb;
            final SeekBar mdAudioSb = ViewBindings.findChildViewById(rootView, id);
            if (mdAudioSb == null) {
                break missingId;
            }

            id = R.id.md_audio_start_time;
            final TextView mdAudioStartTime = ViewBindings.findChildViewById(rootView, id);
            if (mdAudioStartTime == null) {
                break missingId;
            }

            id = R.id.md_music_pic;
            final ImageView mdMusicPic = ViewBindings.findChildViewById(rootView, id);
            if (mdMusicPic == null) {
                break missingId;
            }

            id = R.id.tv_song_error;
            final TextView tvSongError = ViewBindings.findChildViewById(rootView, id);
            if (tvSongError == null) {
                break missingId;
            }

            // All seven views were found. The root must be a LinearLayout for this cast, or a
            // ClassCastException is thrown.
            return new ItemMultipleListenBinding((LinearLayout) rootView, llTimes, mdAudioEndTime,
                    mdAudioName, mdAudioSb, mdAudioStartTime, mdMusicPic, tvSongError);
        }
        // Only reached by a break from the block above; for example, an absent md_audio_sb is
        // reported even if tv_song_error is also absent.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
