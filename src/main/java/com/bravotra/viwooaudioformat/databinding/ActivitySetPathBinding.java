package com.bravotra.viwooaudioformat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravotra.viwooaudioformat.R;

/**
 * Holds the views of R.layout.activity_set_path: for each of the 12 music sources its path text
 * and its "set" button, plus back, reset and the status-bar spacer llSetPathView.
 */
public final class ActivitySetPathBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvQMusicPath;

  @NonNull
  public final TextView tvWyMusicPath;

  @NonNull
  public final TextView tvKgMusicPath;

  @NonNull
  public final TextView tvKwMusicPath;

  @NonNull
  public final TextView tvWxMusicPath;

  @NonNull
  public final TextView tvQqMusicPath;

  @NonNull
  public final TextView tvIMusicPath;

  @NonNull
  public final TextView tvKuaiMusicPath;

  @NonNull
  public final TextView tvViperMusicPath;

  @NonNull
  public final TextView tvXimaMusicPath;

  @NonNull
  public final TextView tvBodianMusicPath;

  @NonNull
  public final TextView tvGainianMusicPath;

  @NonNull
  public final View tvSetQMusic;

  @NonNull
  public final View tvSetWyMusic;

  @NonNull
  public final View tvSetKgMusic;

  @NonNull
  public final View tvSetKwMusic;

  @NonNull
  public final View tvSetWxMusic;

  @NonNull
  public final View tvSetQqMusic;

  @NonNull
  public final View tvSetIMusic;

  @NonNull
  public final View tvSetKuaiMusic;

  @NonNull
  public final View tvSetViperMusic;

  @NonNull
  public final View tvSetXimaMusic;

  @NonNull
  public final View tvSetBodianMusic;

  @NonNull
  public final View tvSetGainianMusic;

  @NonNull
  public final View btnSetPathBack;

  @NonNull
  public final View tvReset;

  @NonNull
  public final View llSetPathView;

  private ActivitySetPathBinding(@NonNull View rootView) {
    this.rootView = rootView;
    tvQMusicPath = find(rootView, R.id.tv_q_music_path);
    tvWyMusicPath = find(rootView, R.id.tv_wy_music_path);
    tvKgMusicPath = find(rootView, R.id.tv_kg_music_path);
    tvKwMusicPath = find(rootView, R.id.tv_kw_music_path);
    tvWxMusicPath = find(rootView, R.id.tv_wx_music_path);
    tvQqMusicPath = find(rootView, R.id.tv_qq_music_path);
    tvIMusicPath = find(rootView, R.id.tv_i_music_path);
    tvKuaiMusicPath = find(rootView, R.id.tv_kuai_music_path);
    tvViperMusicPath = find(rootView, R.id.tv_viper_music_path);
    tvXimaMusicPath = find(rootView, R.id.tv_xima_music_path);
    tvBodianMusicPath = find(rootView, R.id.tv_bodian_music_path);
    tvGainianMusicPath = find(rootView, R.id.tv_gainian_music_path);
    tvSetQMusic = find(rootView, R.id.tv_set_q_music);
    tvSetWyMusic = find(rootView, R.id.tv_set_wy_music);
    tvSetKgMusic = find(rootView, R.id.tv_set_kg_music);
    tvSetKwMusic = find(rootView, R.id.tv_set_kw_music);
    tvSetWxMusic = find(rootView, R.id.tv_set_wx_music);
    tvSetQqMusic = find(rootView, R.id.tv_set_qq_music);
    tvSetIMusic = find(rootView, R.id.tv_set_i_music);
    tvSetKuaiMusic = find(rootView, R.id.tv_set_kuai_music);
    tvSetViperMusic = find(rootView, R.id.tv_set_viper_music);
    tvSetXimaMusic = find(rootView, R.id.tv_set_xima_music);
    tvSetBodianMusic = find(rootView, R.id.tv_set_bodian_music);
    tvSetGainianMusic = find(rootView, R.id.tv_set_gainian_music);
    btnSetPathBack = find(rootView, R.id.btn_set_path_back);
    tvReset = find(rootView, R.id.tv_reset);
    llSetPathView = find(rootView, R.id.ll_set_path_view);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetPathBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetPathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_set_path, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetPathBinding bind(@NonNull View rootView) {
    return new ActivitySetPathBinding(rootView);
  }

  // Every view is required: a missing one throws with its resource name.
  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
