/*
 * Binds the views of the activity_main_new layout to typed fields so callers can reach them
 * without repeated lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind looks up each required child by ID in a fixed order and passes all of them, with the
 * root, to the private constructor. If any child is absent, bind throws instead of returning a
 * partly filled binding, so no field of a returned instance is null.
 */
package com.bravotra.viwooaudioformat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravotra.viwooaudioformat.R;

/**
 * Holds one reference per looked-up view plus the root. Instances come only from bind, directly or
 * through inflate, because the constructor is private.
 */
public final class ActivityMainNewBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, while the child views are public final fields that
     * callers read directly.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Every public field below is filled by bind from a successful lookup, so callers can use them
     * without null checks. Field order matches both the constructor parameters and the lookup
     * order in bind.
     */
    @NonNull
    public final ImageView banner;

    @NonNull
    public final LinearLayout contentContainer;

    @NonNull
    public final LinearLayout hotFunctions;

    @NonNull
    public final ImageView iconAudioGetAcc;

    @NonNull
    public final ImageView iconAudioGetVoice;

    @NonNull
    public final ImageView iconShareVideo;

    @NonNull
    public final ImageView iconVideoGetVoice;

    @NonNull
    public final ImageView imageView4;

    @NonNull
    public final ConstraintLayout llAudioGetAcc;

    @NonNull
    public final ConstraintLayout llAudioGetVoice;

    @NonNull
    public final ConstraintLayout llGetAudio;

    @NonNull
    public final ConstraintLayout llShareVideo;

    @NonNull
    public final ConstraintLayout llVideoGetAcc;

    @NonNull
    public final ConstraintLayout llVideoGetVoice;

    @NonNull
    public final ScrollView mainScroll;

    @NonNull
    public final TextView mainTitle2;

    @NonNull
    public final ImageView mainTryButtonLayout;

    @NonNull
    public final TextView tvAudioGetAcc;

    @NonNull
    public final TextView tvAudioGetVoice;

    @NonNull
    public final TextView tvGetAudio;

    @NonNull
    public final TextView tvShareVideo;

    @NonNull
    public final TextView tvSpecialFunction;

    @NonNull
    public final TextView tvVideoGetAcc;

    @NonNull
    public final TextView tvVideoGetVoice;

    @NonNull
    public final ImageView videoAccIcon;

    @NonNull
    public final ImageView videoAudioIcon;

    /**
     * Only stores its arguments; bind has already checked that each one is non-null.
     */
    private ActivityMainNewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView banner,
            @NonNull LinearLayout contentContainer, @NonNull LinearLayout hotFunctions,
            @NonNull ImageView iconAudioGetAcc, @NonNull ImageView iconAudioGetVoice,
            @NonNull ImageView iconShareVideo, @NonNull ImageView iconVideoGetVoice,
            @NonNull ImageView imageView4, @NonNull ConstraintLayout llAudioGetAcc,
            @NonNull ConstraintLayout llAudioGetVoice, @NonNull ConstraintLayout llGetAudio,
            @NonNull ConstraintLayout llShareVideo, @NonNull ConstraintLayout llVideoGetAcc,
            @NonNull ConstraintLayout llVideoGetVoice, @NonNull ScrollView mainScroll,
            @NonNull TextView mainTitle2, @NonNull ImageView mainTryButtonLayout,
            @NonNull TextView tvAudioGetAcc, @NonNull TextView tvAudioGetVoice,
            @NonNull TextView tvGetAudio, @NonNull TextView tvShareVideo,
            @NonNull TextView tvSpecialFunction, @NonNull TextView tvVideoGetAcc,
            @NonNull TextView tvVideoGetVoice, @NonNull ImageView videoAccIcon,
            @NonNull ImageView videoAudioIcon) {
        this.rootView = rootView;
        this.banner = banner;
        this.contentContainer = contentContainer;
        this.hotFunctions = hotFunctions;
        this.iconAudioGetAcc = iconAudioGetAcc;
        this.iconAudioGetVoice = iconAudioGetVoice;
        this.iconShareVideo = iconShareVideo;
        this.iconVideoGetVoice = iconVideoGetVoice;
        this.imageView4 = imageView4;
        this.llAudioGetAcc = llAudioGetAcc;
        this.llAudioGetVoice = llAudioGetVoice;
        this.llGetAudio = llGetAudio;
        this.llShareVideo = llShareVideo;
        this.llVideoGetAcc = llVideoGetAcc;
        this.llVideoGetVoice = llVideoGetVoice;
        this.mainScroll = mainScroll;
        this.mainTitle2 = mainTitle2;
        this.mainTryButtonLayout = mainTryButtonLayout;
        this.tvAudioGetAcc = tvAudioGetAcc;
        this.tvAudioGetVoice = tvAudioGetVoice;
        this.tvGetAudio = tvGetAudio;
        this.tvShareVideo = tvShareVideo;
        this.tvSpecialFunction = tvSpecialFunction;
        this.tvVideoGetAcc = tvVideoGetAcc;
        this.tvVideoGetVoice = tvVideoGetVoice;
        this.videoAccIcon = videoAccIcon;
        this.videoAudioIcon = videoAudioIcon;
    }

    /**
     * Returns the ConstraintLayout the binding was built from, narrowing the ViewBinding return
     * type so callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes from the XML are not turned into
     * layout params.
     */
    @NonNull
    public static ActivityMainNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Requires a non-null parent whenever attachToParent is true, because parent.addView is then
     * called directly. With attachToParent false, parent may be null and serves only for layout
     * params.
     */
    @NonNull
    public static ActivityMainNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater so it can create matching layout params for the
        // root, but false is passed so that attaching is a separate step below.
        View root = inflater.inflate(R.layout.activity_main_new, parent, false);
        // Attaching here rather than through the inflater keeps root pointing at the inflated
        // layout. If the inflater attached, it would return the parent instead, and bind would
        // then search and cast the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attaching, so if a child is missing the exception is thrown after
        // the root has already been added to parent.
        return bind(root);
    }

    @NonNull
    public static ActivityMainNewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The labeled block lets any failed lookup jump past the return to a single shared throw
        // for all twenty-six checks.
        missingId: {
            // id is assigned before each lookup so that, at the break, it still holds the ID that
            // failed. For example, if banner and content_container are found but hot_functions is
            // not, id stays R.id.hot_functions.
            id = R.id.banner;
            // findChildViewById searches only the children below rootView, so a rootView that is
            // not a ViewGroup fails here on banner. The result is cast to the declared type, so a
            // view of a different class throws ClassCastException.
            ImageView banner = ViewBindings.findChildViewById(rootView, id);
            // Lookups stop at the first failure, so only one missing ID is reported even when
            // several are absent.
            if (banner == null) {
                break missingId;
            }

            id = R.id.content_container;
            LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.hot_functions;
            LinearLayout hotFunctions = ViewBindings.findChildViewById(rootView, id);
            if (hotFunctions == null) {
                break missingId;
            }

            id = R.id.icon_audio_get_acc;
            ImageView iconAudioGetAcc = ViewBindings.findChildViewById(rootView, id);
            if (iconAudioGetAcc == null) {
                break missingId;
            }

            id = R.id.icon_audio_get_voice;
            ImageView iconAudioGetVoice = ViewBindings.findChildViewById(rootView, id);
            if (iconAudioGetVoice == null) {
                break missingId;
            }

            id = R.id.icon_share_video;
            ImageView iconShareVideo = ViewBindings.findChildViewById(rootView, id);
            if (iconShareVideo == null) {
                break missingId;
            }

            id = R.id.icon_video_get_voice;
            ImageView iconVideoGetVoice = ViewBindings.findChildViewById(rootView, id);
            if (iconVideoGetVoice == null) {
                break missingId;
            }

            id = R.id.imageView4;
            ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
            if (imageView4 == null) {
                break missingId;
            }

            id = R.id.ll_audio_get_acc;
            ConstraintLayout llAudioGetAcc = ViewBindings.findChildViewById(rootView, id);
            if (llAudioGetAcc == null) {
                break missingId;
            }

            id = R.id.ll_audio_get_voice;
            ConstraintLayout llAudioGetVoice = ViewBindings.findChildViewById(rootView, id);
            if (llAudioGetVoice == null) {
                break missingId;
            }

            id = R.id.ll_get_audio;
            ConstraintLayout llGetAudio = ViewBindings.findChildViewById(rootView, id);
            if (llGetAudio == null) {
                break missingId;
            }

            id = R.id.ll_share_video;
            ConstraintLayout llShareVideo = ViewBindings.findChildViewById(rootView, id);
            if (llShareVideo == null) {
                break missingId;
            }

            id = R.id.ll_video_get_acc;
            ConstraintLayout llVideoGetAcc = ViewBindings.findChildViewById(rootView, id);
            if (llVideoGetAcc == null) {
                break missingId;
            }

            id = R.id.ll_video_get_voice;
            ConstraintLayout llVideoGetVoice = ViewBindings.findChildViewById(rootView, id);
            if (llVideoGetVoice == null) {
                break missingId;
            }

            id = R.id.main_scroll;
            ScrollView mainScroll = ViewBindings.findChildViewById(rootView, id);
            if (mainScroll == null) {
                break missingId;
            }

            id = R.id.main_title_2;
            TextView mainTitle2 = ViewBindings.findChildViewById(rootView, id);
            if (mainTitle2 == null) {
                break missingId;
            }

            id = R.id.main_try_button_layout;
            ImageView mainTryButtonLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainTryButtonLayout == null) {
                break missingId;
            }

            id = R.id.tv_audio_get_acc;
            TextView tvAudioGetAcc = ViewBindings.findChildViewById(rootView, id);
            if (tvAudioGetAcc == null) {
                break missingId;
            }

            id = R.id.tv_audio_get_voice;
            TextView tvAudioGetVoice = ViewBindings.findChildViewById(rootView, id);
            if (tvAudioGetVoice == null) {
                break missingId;
            }

            id = R.id.tv_get_audio;
            TextView tvGetAudio = ViewBindings.findChildViewById(rootView, id);
            if (tvGetAudio == null) {
                break missingId;
            }

            id = R.id.tv_share_video;
            TextView tvShareVideo = ViewBindings.findChildViewById(rootView, id);
            if (tvShareVideo == null) {
                break missingId;
            }

            id = R.id.tv_special_function;
            TextView tvSpecialFunction = ViewBindings.findChildViewById(rootView, id);
            if (tvSpecialFunction == null) {
                break missingId;
            }

            id = R.id.tv_video_get_acc;
            TextView tvVideoGetAcc = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoGetAcc == null) {
                break missingId;
            }

            id = R.id.tv_video_get_voice;
            TextView tvVideoGetVoice = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoGetVoice == null) {
                break missingId;
            }

            id = R.id.video_acc_icon;
            ImageView videoAccIcon = ViewBindings.findChildViewById(rootView, id);
            if (videoAccIcon == null) {
                break missingId;
            }

            id = R.id.video_audio_icon;
            ImageView videoAudioIcon = ViewBindings.findChildViewById(rootView, id);
            if (videoAudioIcon == null) {
                break missingId;
            }

            // The cast runs only after every lookup has succeeded. A root that is not a
            // ConstraintLayout throws ClassCastException here, not the missing-view error.
            return new ActivityMainNewBinding((ConstraintLayout) rootView, banner, contentContainer,
                    hotFunctions, iconAudioGetAcc, iconAudioGetVoice, iconShareVideo,
                    iconVideoGetVoice, imageView4, llAudioGetAcc, llAudioGetVoice, llGetAudio,
                    llShareVideo, llVideoGetAcc, llVideoGetVoice, mainScroll, mainTitle2,
                    mainTryButtonLayout, tvAudioGetAcc, tvAudioGetVoice, tvGetAudio, tvShareVideo,
                    tvSpecialFunction, tvVideoGetAcc, tvVideoGetVoice, videoAccIcon, videoAudioIcon);
        }
        // Turns the numeric ID into its full package:type/entry resource name so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        // Signals the missing view as a NullPointerException, since bind is marked non-null and
        // never returns a partial binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
