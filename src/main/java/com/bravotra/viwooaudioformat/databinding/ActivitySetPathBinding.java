/*
 * Binds the path settings screen by id: a back button, a container view, a reset label, and twelve
 * pairs of labels, each made of a path text (tv…MusicPath) and a matching tvSet…Music text.
 * inflate builds the layout detached and passes it to bind. bind checks all twenty-seven ids in
 * the fixed order of the fields and either returns a complete binding or throws, naming the first
 * id not found. The root must be a LinearLayout.
 */
package com.bravotra.viwooaudioformat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravotra.viwooaudioformat.R;

/**
 * Holds the views of R.layout.activity_set_path: for each music app, the path label and its change
 * button.
 */
public final class ActivitySetPathBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to it, and getRoot returns it with that
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnSetPathBack;

  /**
   * Declared as plain View, so its class in the layout can change without touching this binding.
   */
  @NonNull
  public final View llSetPathView;

  /**
   * Path labels and their set partners match by the middle of the name: tvBodianMusicPath goes
   * with tvSetBodianMusic.
   */
  @NonNull
  public final TextView tvBodianMusicPath;

  @NonNull
  public final TextView tvGainianMusicPath;

  @NonNull
  public final TextView tvIMusicPath;

  @NonNull
  public final TextView tvKgMusicPath;

  @NonNull
  public final TextView tvKuaiMusicPath;

  @NonNull
  public final TextView tvKwMusicPath;

  @NonNull
  public final TextView tvQMusicPath;

  @NonNull
  public final TextView tvQqMusicPath;

  /**
   * tvReset stands alone; no path label pairs with it.
   */
  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvSetBodianMusic;

  @NonNull
  public final TextView tvSetGainianMusic;

  @NonNull
  public final TextView tvSetIMusic;

  @NonNull
  public final TextView tvSetKgMusic;

  @NonNull
  public final TextView tvSetKuaiMusic;

  @NonNull
  public final TextView tvSetKwMusic;

  @NonNull
  public final TextView tvSetQMusic;

  @NonNull
  public final TextView tvSetQqMusic;

  @NonNull
  public final TextView tvSetViperMusic;

  @NonNull
  public final TextView tvSetWxMusic;

  @NonNull
  public final TextView tvSetWyMusic;

  @NonNull
  public final TextView tvSetXimaMusic;

  @NonNull
  public final TextView tvViperMusicPath;

  @NonNull
  public final TextView tvWxMusicPath;

  @NonNull
  public final TextView tvWyMusicPath;

  @NonNull
  public final TextView tvXimaMusicPath;

  /**
   * Parameters follow field order, which is alphabetical by field name, so path labels and set
   * labels are not interleaved pair by pair.
   */
  private ActivitySetPathBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnSetPathBack,
      @NonNull View llSetPathView, @NonNull TextView tvBodianMusicPath,
      @NonNull TextView tvGainianMusicPath, @NonNull TextView tvIMusicPath,
      @NonNull TextView tvKgMusicPath, @NonNull TextView tvKuaiMusicPath,
      @NonNull TextView tvKwMusicPath, @NonNull TextView tvQMusicPath,
      @NonNull TextView tvQqMusicPath, @NonNull TextView tvReset,
      @NonNull TextView tvSetBodianMusic, @NonNull TextView tvSetGainianMusic,
      @NonNull TextView tvSetIMusic, @NonNull TextView tvSetKgMusic,
      @NonNull TextView tvSetKuaiMusic, @NonNull TextView tvSetKwMusic,
      @NonNull TextView tvSetQMusic, @NonNull TextView tvSetQqMusic,
      @NonNull TextView tvSetViperMusic, @NonNull TextView tvSetWxMusic,
      @NonNull TextView tvSetWyMusic, @NonNull TextView tvSetXimaMusic,
      @NonNull TextView tvViperMusicPath, @NonNull TextView tvWxMusicPath,
      @NonNull TextView tvWyMusicPath, @NonNull TextView tvXimaMusicPath) {
    // Every field is final and set only here, so a binding's views never change after bind
    // returns.
    this.rootView = rootView;
    this.btnSetPathBack = btnSetPathBack;
    this.llSetPathView = llSetPathView;
    this.tvBodianMusicPath = tvBodianMusicPath;
    this.tvGainianMusicPath = tvGainianMusicPath;
    this.tvIMusicPath = tvIMusicPath;
    this.tvKgMusicPath = tvKgMusicPath;
    this.tvKuaiMusicPath = tvKuaiMusicPath;
    this.tvKwMusicPath = tvKwMusicPath;
    this.tvQMusicPath = tvQMusicPath;
    this.tvQqMusicPath = tvQqMusicPath;
    this.tvReset = tvReset;
    this.tvSetBodianMusic = tvSetBodianMusic;
    this.tvSetGainianMusic = tvSetGainianMusic;
    this.tvSetIMusic = tvSetIMusic;
    this.tvSetKgMusic = tvSetKgMusic;
    this.tvSetKuaiMusic = tvSetKuaiMusic;
    this.tvSetKwMusic = tvSetKwMusic;
    this.tvSetQMusic = tvSetQMusic;
    this.tvSetQqMusic = tvSetQqMusic;
    this.tvSetViperMusic = tvSetViperMusic;
    this.tvSetWxMusic = tvSetWxMusic;
    this.tvSetWyMusic = tvSetWyMusic;
    this.tvSetXimaMusic = tvSetXimaMusic;
    this.tvViperMusicPath = tvViperMusicPath;
    this.tvWxMusicPath = tvWxMusicPath;
    this.tvWyMusicPath = tvWyMusicPath;
    this.tvXimaMusicPath = tvXimaMusicPath;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout the binding was built from.
    return rootView;
  }

  @NonNull
  public static ActivitySetPathBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): detached, with no parent to build the root's layout
    // params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetPathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This call never attaches, so the root is added at most once, by addView below.
    View root = inflater.inflate(R.layout.activity_set_path, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    // bind works on the root whether or not it was just attached.
    return bind(root);
  }

  @NonNull
  public static ActivitySetPathBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported by resource name.
    int id;
    missingId: {
      // This is the first check, so a layout missing btn_set_path_back is reported under that id
      // even if many other views are missing too.
      id = R.id.btn_set_path_back;
      ImageView btnSetPathBack = ViewBindings.findChildViewById(rootView, id);
      if (btnSetPathBack == null) {
        break missingId;
      }

      id = R.id.ll_set_path_view;
      // Any view class passes this lookup, since the variable is typed View.
      View llSetPathView = ViewBindings.findChildViewById(rootView, id);
      if (llSetPathView == null) {
        break missingId;
      }

      // Path labels are checked from here to tv_qq_music_path; the viper, wx, wy and xima path
      // labels come last, after the set labels, following alphabetical field order.
      id = R.id.tv_bodian_music_path;
      TextView tvBodianMusicPath = ViewBindings.findChildViewById(rootView, id);
      if (tvBodianMusicPath == null) {
        break missingId;
      }

      id = R.id.tv_gainian_music_path;
      TextView tvGainianMusicPath = ViewBindings.findChildViewById(rootView, id);
      if (tvGainianMusicPath == null) {
        break missingId;
      }

      id = R.id.tv_i_music_path;
      TextView tvIMusicPath = ViewBindings.findChildViewById(rootView, id);
      if (tvIMusicPath == null) {
        break missingId;
      }

      id = R.id.tv_kg_music_path;
      TextView tvKgMusicPath = ViewBindings.findChildViewById(rootView, id);
      if (tvKgMusicPath == null) {
        break missingId;
      }

      id = R.id.tv_kuai_music_path;
      TextView tvKuaiMusicPath = ViewBindings.findChildViewById(rootView, id);
      if (tvKuaiMusicPath == null) {
        break missingId;
      }

      id = R.id.tv_kw_music_path;
      TextView tvKwMusicPath = ViewBindings.findChildViewById(rootView, id);
      if (tvKwMusicPath == null) {
        break missingId;
      }

      // tv_q_music_path is checked before tv_qq_music_path; both are required and they are
      // distinct ids.
      id = R.id.tv_q_music_path;
      TextView tvQMusicPath = ViewBindings.findChildViewById(rootView, id);
      if (tvQMusicPath == null) {
        break missingId;
      }

      id = R.id.tv_qq_music_path;
      TextView tvQqMusicPath = ViewBindings.findChildViewById(rootView, id);
      if (tvQqMusicPath == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      // This is a TextView lookup, so a view of another class under tv_reset throws
      // ClassCastException here instead of giving the missing-view message.
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      // The twelve set labels are checked in one run, from tv_set_bodian_music to
      // tv_set_xima_music.
      id = R.id.tv_set_bodian_music;
      TextView tvSetBodianMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvSetBodianMusic == null) {
        break missingId;
      }

      id = R.id.tv_set_gainian_music;
      TextView tvSetGainianMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvSetGainianMusic == null) {
        break missingId;
      }

      id = R.id.tv_set_i_music;
      TextView tvSetIMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvSetIMusic == null) {
        break missingId;
      }

      id = R.id.tv_set_kg_music;
      TextView tvSetKgMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvSetKgMusic == null) {
        break missingId;
      }

      id = R.id.tv_set_kuai_music;
      TextView tvSetKuaiMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvSetKuaiMusic == null) {
        break missingId;
      }

      id = R.id.tv_set_kw_music;
      TextView tvSetKwMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvSetKwMusic == null) {
        break missingId;
      }

      id = R.id.tv_set_q_music;
      TextView tvSetQMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvSetQMusic == null) {
        break missingId;
      }

      id = R.id.tv_set_qq_music;
      TextView tvSetQqMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvSetQqMusic == null) {
        break missingId;
      }

      // Order example: if tv_set_viper_music and tv_viper_music_path are both absent, the message
      // names tv_set_viper_music, since it is checked first.
      id = R.id.tv_set_viper_music;
      TextView tvSetViperMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvSetViperMusic == null) {
        break missingId;
      }

      id = R.id.tv_set_wx_music;
      TextView tvSetWxMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvSetWxMusic == null) {
        break missingId;
      }

      id = R.id.tv_set_wy_music;
      TextView tvSetWyMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvSetWyMusic == null) {
        break missingId;
      }

      id = R.id.tv_set_xima_music;
      TextView tvSetXimaMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvSetXimaMusic == null) {
        break missingId;
      }

      // These are the last four path labels; their set labels were already confirmed above.
      id = R.id.tv_viper_music_path;
      TextView tvViperMusicPath = ViewBindings.findChildViewById(rootView, id);
      if (tvViperMusicPath == null) {
        break missingId;
      }

      id = R.id.tv_wx_music_path;
      TextView tvWxMusicPath = ViewBindings.findChildViewById(rootView, id);
      if (tvWxMusicPath == null) {
        break missingId;
      }

      id = R.id.tv_wy_music_path;
      TextView tvWyMusicPath = ViewBindings.findChildViewById(rootView, id);
      if (tvWyMusicPath == null) {
        break missingId;
      }

      // This is the last lookup; passing it means all twenty-seven views exist and the binding can
      // be built.
      id = R.id.tv_xima_music_path;
      TextView tvXimaMusicPath = ViewBindings.findChildViewById(rootView, id);
      if (tvXimaMusicPath == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a LinearLayout.
      return new ActivitySetPathBinding((LinearLayout) rootView, btnSetPathBack, llSetPathView,
          tvBodianMusicPath, tvGainianMusicPath, tvIMusicPath, tvKgMusicPath, tvKuaiMusicPath,
          tvKwMusicPath, tvQMusicPath, tvQqMusicPath, tvReset, tvSetBodianMusic, tvSetGainianMusic,
          tvSetIMusic, tvSetKgMusic, tvSetKuaiMusic, tvSetKwMusic, tvSetQMusic, tvSetQqMusic,
          tvSetViperMusic, tvSetWxMusic, tvSetWyMusic, tvSetXimaMusic, tvViperMusicPath,
          tvWxMusicPath, tvWyMusicPath, tvXimaMusicPath);
    }
    // Reached only through a break; id holds the missing view's id, which getResourceName names
    // here in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers always get a complete
    // binding or none.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
