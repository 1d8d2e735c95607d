/*
 * Binds the output_setting_view layout, whose root is a ConstraintLayout holding seventeen
 * required child views, so callers reach each one through a typed final field instead of repeated
 * id lookups. Control runs from inflate(inflater) to inflate(inflater, parent, attachToParent) to
 * bind. bind either finds every child or throws, so a built instance never holds a null view. The
 * private constructor sets the fields once and they never change afterwards. The caller places the
 * root returned by getRoot on screen.
 */
package com.bravotra.viwooaudioformat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravotra.viwooaudioformat.R;

/**
 * Instances come only from bind, because the constructor is private. A binding is therefore tied
 * to exactly one inflated or supplied view tree.
 */
public final class OutputSettingViewBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that class. A layout whose root is
   * another type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View icVolume;

  @NonNull
  public final LinearLayout layoutBitrate;

  @NonNull
  public final LinearLayout layoutChannel;

  @NonNull
  public final LinearLayout layoutExportSetting;

  @NonNull
  public final LinearLayout layoutOutputFormat;

  @NonNull
  public final LinearLayout layoutSample;

  @NonNull
  public final LinearLayout layoutVolume;

  @NonNull
  public final TextView outputContent;

  @NonNull
  public final TextView outputSettingTitle;

  @NonNull
  public final SeekBar sbVolume;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView tvBitrate;

  @NonNull
  public final TextView tvChannel;

  @NonNull
  public final TextView tvOutputFormat;

  @NonNull
  public final TextView tvSample;

  @NonNull
  public final TextView tvVolume;

  @NonNull
  public final TextView volumeTitle;

  /**
   * Receives views that bind has already checked for null, and stores them without further checks.
   * Several parameters share a type, six LinearLayout and nine TextView, so swapping two of them
   * in the call from bind would still compile but would wire the wrong fields.
   */
  private OutputSettingViewBinding(@NonNull ConstraintLayout rootView, @NonNull View icVolume,
      @NonNull LinearLayout layoutBitrate, @NonNull LinearLayout layoutChannel,
      @NonNull LinearLayout layoutExportSetting, @NonNull LinearLayout layoutOutputFormat,
      @NonNull LinearLayout layoutSample, @NonNull LinearLayout layoutVolume,
      @NonNull TextView outputContent, @NonNull TextView outputSettingTitle,
      @NonNull SeekBar sbVolume, @NonNull TextView textView3, @NonNull TextView tvBitrate,
      @NonNull TextView tvChannel, @NonNull TextView tvOutputFormat, @NonNull TextView tvSample,
      @NonNull TextView tvVolume, @NonNull TextView volumeTitle) {
    this.rootView = rootView;
    this.icVolume = icVolume;
    this.layoutBitrate = layoutBitrate;
    this.layoutChannel = layoutChannel;
    this.layoutExportSetting = layoutExportSetting;
    this.layoutOutputFormat = layoutOutputFormat;
    this.layoutSample = layoutSample;
    this.layoutVolume = layoutVolume;
    this.outputContent = outputContent;
    this.outputSettingTitle = outputSettingTitle;
    this.sbVolume = sbVolume;
    this.textView3 = textView3;
    this.tvBitrate = tvBitrate;
    this.tvChannel = tvChannel;
    this.tvOutputFormat = tvOutputFormat;
    this.tvSample = tvSample;
    this.tvVolume = tvVolume;
    this.volumeTitle = volumeTitle;
  }

  /**
   * Meets the ViewBinding contract with the narrower ConstraintLayout return type. It returns the
   * very object that bind was given.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params for the root, and nothing
   * is attached. The caller must add getRoot() to a container itself.
   */
  @NonNull
  public static OutputSettingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is handed to the inflater with attach set to false, so the root's layout params are
   * built for that parent. The root is then attached through addView only when asked. If
   * attachToParent is true, parent must be non-null, otherwise addView throws a
   * NullPointerException. A missing child id surfaces here as the exception from bind.
   */
  @NonNull
  public static OutputSettingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.output_setting_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child by id in a fixed order and stops at the first one the lookup
   * returns null for. An id that exists but holds a view of a different class fails with a
   * ClassCastException at the typed assignment, not at the null check.
   */
  @NonNull
  public static OutputSettingViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.ic_volume;
      View icVolume = ViewBindings.findChildViewById(rootView, id);
      if (icVolume == null) {
        break missingId;
      }

      id = R.id.layout_bitrate;
      LinearLayout layoutBitrate = ViewBindings.findChildViewById(rootView, id);
      if (layoutBitrate == null) {
        break missingId;
      }

      id = R.id.layout_channel;
      LinearLayout layoutChannel = ViewBindings.findChildViewById(rootView, id);
      if (layoutChannel == null) {
        break missingId;
      }

      id = R.id.layout_export_setting;
      LinearLayout layoutExportSetting = ViewBindings.findChildViewById(rootView, id);
      if (layoutExportSetting == null) {
        break missingId;
      }

      id = R.id.layout_output_format;
      LinearLayout layoutOutputFormat = ViewBindings.findChildViewById(rootView, id);
      if (layoutOutputFormat == null) {
        break missingId;
      }

      id = R.id.layout_sample;
      LinearLayout layoutSample = ViewBindings.findChildViewById(rootView, id);
      if (layoutSample == null) {
        break missingId;
      }

      id = R.id.layout_volume;
      LinearLayout layoutVolume = ViewBindings.findChildViewById(rootView, id);
      if (layoutVolume == null) {
        break missingId;
      }

      id = R.id.output_content;
      TextView outputContent = ViewBindings.findChildViewById(rootView, id);
      if (outputContent == null) {
        break missingId;
      }

      id = R.id.output_setting_title;
      TextView outputSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (outputSettingTitle == null) {
        break missingId;
      }

      id = R.id.sb_volume;
      SeekBar sbVolume = ViewBindings.findChildViewById(rootView, id);
      if (sbVolume == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.tv_bitrate;
      TextView tvBitrate = ViewBindings.findChildViewById(rootView, id);
      if (tvBitrate == null) {
        break missingId;
      }

      id = R.id.tv_channel;
      TextView tvChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvChannel == null) {
        break missingId;
      }

      id = R.id.tv_output_format;
      TextView tvOutputFormat = ViewBindings.findChildViewById(rootView, id);
      if (tvOutputFormat == null) {
        break missingId;
      }

      id = R.id.tv_sample;
      TextView tvSample = ViewBindings.findChildViewById(rootView, id);
      if (tvSample == null) {
        break missingId;
      }

      id = R.id.tv_volume;
      TextView tvVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvVolume == null) {
        break missingId;
      }

      id = R.id.volume_title;
      TextView volumeTitle = ViewBindings.findChildViewById(rootView, id);
      if (volumeTitle == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. The root cast happens only now, after
      // every child was found.
      return new OutputSettingViewBinding((ConstraintLayout) rootView, icVolume, layoutBitrate,
          layoutChannel, layoutExportSetting, layoutOutputFormat, layoutSample, layoutVolume,
          outputContent, outputSettingTitle, sbVolume, textView3, tvBitrate, tvChannel,
          tvOutputFormat, tvSample, tvVolume, volumeTitle);
    }
    // Converts the numeric id left by the failed lookup into its resource name, of the form
    // package:id/entry. For example, if ic_volume and layout_bitrate are present but
    // layout_channel is absent, id holds R.id.layout_channel and the message ends with
    // id/layout_channel.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of either inflate method receive it without a throws
    // clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
