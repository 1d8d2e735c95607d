/*
 * Binds the views of the audio select screen once, by id, into final fields so callers can use
 * them without lookups. inflate creates the layout detached and hands it to bind. bind looks up
 * each required view in a fixed order and either builds the binding or throws, naming the first id
 * it could not find. The included output setting layout is wrapped in its own binding during that
 * same pass.
 */
package com.bravotra.viwooaudioformat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import com.bravotra.viwooaudioformat.R;

/**
 * Holds the views of R.layout.activity_audio_select. audioOutputSettingView is an included layout,
 * kept as its own binding.
 */
public final class ActivityAudioSelectBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the view a caller passes to setContentView or adds to a parent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final OutputSettingViewBinding audioOutputSettingView;

  @NonNull
  public final TextView audioSelectTitle;

  @NonNull
  public final ConstraintLayout bottomNextLayout;

  @NonNull
  public final TextView btnAboutBack;

  @NonNull
  public final Button btnVideoNext;

  @NonNull
  public final ImageView searchBtn;

  @NonNull
  public final TextView selectVideo;

  @NonNull
  public final TextView stuatsText;

  @NonNull
  public final TabLayout tabAudio;

  /**
   * vpAudio and tabAudio are separate fields, and nothing here links the tabs to the pager.
   */
  @NonNull
  public final ViewPager2 vpAudio;

  private ActivityAudioSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull OutputSettingViewBinding audioOutputSettingView, @NonNull TextView audioSelectTitle,
      @NonNull ConstraintLayout bottomNextLayout, @NonNull TextView btnAboutBack,
      @NonNull Button btnVideoNext, @NonNull ImageView searchBtn, @NonNull TextView selectVideo,
      @NonNull TextView stuatsText, @NonNull TabLayout tabAudio, @NonNull ViewPager2 vpAudio) {
    this.rootView = rootView;
    this.audioOutputSettingView = audioOutputSettingView;
    this.audioSelectTitle = audioSelectTitle;
    this.bottomNextLayout = bottomNextLayout;
    this.btnAboutBack = btnAboutBack;
    this.btnVideoNext = btnVideoNext;
    this.searchBtn = searchBtn;
    this.selectVideo = selectVideo;
    this.stuatsText = stuatsText;
    this.tabAudio = tabAudio;
    this.vpAudio = vpAudio;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into layout params here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This call never attaches, so the root is added at most once, by addView below.
    View root = inflater.inflate(R.layout.activity_audio_select, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    // The root is bound the same way whether or not it was attached; attaching does not change the
    // lookups.
    return bind(root);
  }

  @NonNull
  public static ActivityAudioSelectBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported by resource name.
    int id;
    missingId: {
      // The checks run in field order and stop at the first miss, so if both tab_audio and
      // vp_audio are absent, the message names only tab_audio.
      id = R.id.audio_output_setting_view;
      View audioOutputSettingView = ViewBindings.findChildViewById(rootView, id);
      if (audioOutputSettingView == null) {
        break missingId;
      }
      // The included view is wrapped right away, before any of the later ids are checked.
      OutputSettingViewBinding binding_audioOutputSettingView = OutputSettingViewBinding.bind(audioOutputSettingView);

      id = R.id.audio_select_title;
      TextView audioSelectTitle = ViewBindings.findChildViewById(rootView, id);
      if (audioSelectTitle == null) {
        break missingId;
      }

      id = R.id.bottom_next_layout;
      ConstraintLayout bottomNextLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomNextLayout == null) {
        break missingId;
      }

      id = R.id.btn_about_back;
      TextView btnAboutBack = ViewBindings.findChildViewById(rootView, id);
      if (btnAboutBack == null) {
        break missingId;
      }

      id = R.id.btn_video_next;
      // If a view of another class is found under this id, this assignment fails with
      // ClassCastException instead of giving the missing-view message.
      Button btnVideoNext = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoNext == null) {
        break missingId;
      }

      id = R.id.search_btn;
      ImageView searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.select_video;
      TextView selectVideo = ViewBindings.findChildViewById(rootView, id);
      if (selectVideo == null) {
        break missingId;
      }

      id = R.id.stuats_text;
      TextView stuatsText = ViewBindings.findChildViewById(rootView, id);
      if (stuatsText == null) {
        break missingId;
      }

      id = R.id.tab_audio;
      TabLayout tabAudio = ViewBindings.findChildViewById(rootView, id);
      if (tabAudio == null) {
        break missingId;
      }

      id = R.id.vp_audio;
      ViewPager2 vpAudio = ViewBindings.findChildViewById(rootView, id);
      if (vpAudio == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a ConstraintLayout.
      return new ActivityAudioSelectBinding((ConstraintLayout) rootView,
          binding_audioOutputSettingView, audioSelectTitle, bottomNextLayout, btnAboutBack,
          btnVideoNext, searchBtn, selectVideo, stuatsText, tabAudio, vpAudio);
    }
    // Only reached through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so bind never returns a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
