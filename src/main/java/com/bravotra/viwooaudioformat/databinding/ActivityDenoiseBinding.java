/*
 * Holds typed references to the views of the activity_denoise layout, so callers get fields
 * instead of repeated ID lookups and casts. Both inflate overloads build the view tree and pass
 * its root to bind. bind finds each required child by ID, wraps the included loading view in its
 * own binding, and hands everything to the private constructor. Each field is final and set there
 * once, so any binding that exists has every reference filled. If a lookup fails, no binding is
 * built and bind throws instead.
 */
package com.bravotra.viwooaudioformat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravotra.viwooaudioformat.Function.view.MyHorizontalScrollView;
import com.bravotra.viwooaudioformat.Function.view.WaveFormLayout;
import com.bravotra.viwooaudioformat.R;

public final class ActivityDenoiseBinding implements ViewBinding {
  /**
   * Top of the inflated tree. bind casts whatever view it gets to ConstraintLayout, so a root of
   * any other type fails with a ClassCastException, and only after every child lookup has passed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCompare;

  @NonNull
  public final Button btnSaveProcessedAudio;

  @NonNull
  public final TextView denoiseTitleText;

  @NonNull
  public final MyHorizontalScrollView hsNoiseReduce;

  @NonNull
  public final ImageView ivDenoiseBack;

  @NonNull
  public final ImageView ivDenoiseMusicPic;

  @NonNull
  public final ImageView ivTimeline1;

  @NonNull
  public final ImageView ivTimeline2;

  /**
   * Holds a LoadingViewCommonBinding, not a raw View, so code reaches the included layout's
   * children through this object.
   */
  @NonNull
  public final LoadingViewCommonBinding loading;

  @NonNull
  public final SeekBar sbNoiseReduce;

  @NonNull
  public final TextView tvDenoiseAudioName;

  @NonNull
  public final TextView tvDenoiseEndTime;

  @NonNull
  public final TextView tvDenoiseStartTime;

  @NonNull
  public final TextView tvHintDenoise;

  @NonNull
  public final TextView tvProcessedAudio;

  @NonNull
  public final TextView tvRawAudio;

  /**
   * Declared as plain View, so callers must cast it before using anything beyond View methods.
   */
  @NonNull
  public final View vDenoisePlayer;

  @NonNull
  public final WaveFormLayout wfNoiseReduce;

  /**
   * Private, so instances only come from bind. Several neighbouring parameters share a type, which
   * means a swapped argument in bind would still compile and silently bind the wrong view.
   */
  private ActivityDenoiseBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCompare,
      @NonNull Button btnSaveProcessedAudio, @NonNull TextView denoiseTitleText,
      @NonNull MyHorizontalScrollView hsNoiseReduce, @NonNull ImageView ivDenoiseBack,
      @NonNull ImageView ivDenoiseMusicPic, @NonNull ImageView ivTimeline1,
      @NonNull ImageView ivTimeline2, @NonNull LoadingViewCommonBinding loading,
      @NonNull SeekBar sbNoiseReduce, @NonNull TextView tvDenoiseAudioName,
      @NonNull TextView tvDenoiseEndTime, @NonNull TextView tvDenoiseStartTime,
      @NonNull TextView tvHintDenoise, @NonNull TextView tvProcessedAudio,
      @NonNull TextView tvRawAudio, @NonNull View vDenoisePlayer,
      @NonNull WaveFormLayout wfNoiseReduce) {
    this.rootView = rootView;
    this.btnCompare = btnCompare;
    this.btnSaveProcessedAudio = btnSaveProcessedAudio;
    this.denoiseTitleText = denoiseTitleText;
    this.hsNoiseReduce = hsNoiseReduce;
    this.ivDenoiseBack = ivDenoiseBack;
    this.ivDenoiseMusicPic = ivDenoiseMusicPic;
    this.ivTimeline1 = ivTimeline1;
    this.ivTimeline2 = ivTimeline2;
    this.loading = loading;
    this.sbNoiseReduce = sbNoiseReduce;
    this.tvDenoiseAudioName = tvDenoiseAudioName;
    this.tvDenoiseEndTime = tvDenoiseEndTime;
    this.tvDenoiseStartTime = tvDenoiseStartTime;
    this.tvHintDenoise = tvHintDenoise;
    this.tvProcessedAudio = tvProcessedAudio;
    this.tvRawAudio = tvRawAudio;
    this.vDenoisePlayer = vDenoisePlayer;
    this.wfNoiseReduce = wfNoiseReduce;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDenoiseBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no layout params from a container and leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDenoiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes attachToRoot as false, even when attaching, so the inflater returns the
    // layout's own root rather than the parent. A non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_denoise, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException. The one-argument overload never reaches this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDenoiseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID before its lookup. When a lookup returns null and the block is left,
    // id still holds the missing view's ID. Lookups run in alphabetical order of ID name, so the
    // first absent one is the one reported.
    missingId: {
      id = R.id.btn_compare;
      Button btnCompare = ViewBindings.findChildViewById(rootView, id);
      if (btnCompare == null) {
        break missingId;
      }

      id = R.id.btn_save_processed_audio;
      Button btnSaveProcessedAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveProcessedAudio == null) {
        break missingId;
      }

      id = R.id.denoise_title_text;
      TextView denoiseTitleText = ViewBindings.findChildViewById(rootView, id);
      if (denoiseTitleText == null) {
        break missingId;
      }

      id = R.id.hs_noise_reduce;
      MyHorizontalScrollView hsNoiseReduce = ViewBindings.findChildViewById(rootView, id);
      if (hsNoiseReduce == null) {
        break missingId;
      }

      id = R.id.iv_denoise_back;
      ImageView ivDenoiseBack = ViewBindings.findChildViewById(rootView, id);
      if (ivDenoiseBack == null) {
        break missingId;
      }

      id = R.id.iv_denoise_music_pic;
      ImageView ivDenoiseMusicPic = ViewBindings.findChildViewById(rootView, id);
      if (ivDenoiseMusicPic == null) {
        break missingId;
      }

      id = R.id.iv_timeline1;
      ImageView ivTimeline1 = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeline1 == null) {
        break missingId;
      }

      id = R.id.iv_timeline2;
      ImageView ivTimeline2 = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeline2 == null) {
        break missingId;
      }

      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // Runs only after the loading view itself was found, so the nested bind never gets null.
      // Because it runs before the lookups below, anything it throws comes ahead of their checks.
      LoadingViewCommonBinding binding_loading = LoadingViewCommonBinding.bind(loading);

      id = R.id.sb_noise_reduce;
      SeekBar sbNoiseReduce = ViewBindings.findChildViewById(rootView, id);
      if (sbNoiseReduce == null) {
        break missingId;
      }

      id = R.id.tv_denoise_audio_name;
      TextView tvDenoiseAudioName = ViewBindings.findChildViewById(rootView, id);
      if (tvDenoiseAudioName == null) {
        break missingId;
      }

      id = R.id.tv_denoise_end_time;
      TextView tvDenoiseEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDenoiseEndTime == null) {
        break missingId;
      }

      id = R.id.tv_denoise_start_time;
      TextView tvDenoiseStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDenoiseStartTime == null) {
        break missingId;
      }

      id = R.id.tv_hint_denoise;
      TextView tvHintDenoise = ViewBindings.findChildViewById(rootView, id);
      if (tvHintDenoise == null) {
        break missingId;
      }

      id = R.id.tv_processed_audio;
      TextView tvProcessedAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvProcessedAudio == null) {
        break missingId;
      }

      id = R.id.tv_raw_audio;
      TextView tvRawAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvRawAudio == null) {
        break missingId;
      }

      id = R.id.v_denoise_player;
      View vDenoisePlayer = ViewBindings.findChildViewById(rootView, id);
      if (vDenoisePlayer == null) {
        break missingId;
      }

      id = R.id.wf_noise_reduce;
      WaveFormLayout wfNoiseReduce = ViewBindings.findChildViewById(rootView, id);
      if (wfNoiseReduce == null) {
        break missingId;
      }

      return new ActivityDenoiseBinding((ConstraintLayout) rootView, btnCompare,
          btnSaveProcessedAudio, denoiseTitleText, hsNoiseReduce, ivDenoiseBack, ivDenoiseMusicPic,
          ivTimeline1, ivTimeline2, binding_loading, sbNoiseReduce, tvDenoiseAudioName,
          tvDenoiseEndTime, tvDenoiseStartTime, tvHintDenoise, tvProcessedAudio, tvRawAudio,
          vDenoisePlayer, wfNoiseReduce);
    }
    // Turns the numeric ID into a resource name of the form package:id/wf_noise_reduce, so the
    // message names the layout entry instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is unchecked, so the compiler never asks callers to handle a layout
    // that lacks one of these IDs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
