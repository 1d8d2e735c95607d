/*
 * Binds the search screen's views by id: a back label, a close icon, a top view, the query
 * EditText, two LinearLayout groups, the result RecyclerView, and four TextViews for starting a
 * search, finishing, selecting all and showing status. inflate makes the layout detached and hands
 * it to bind. bind checks the eleven ids in field order and either builds the binding or throws,
 * naming the first missing id. The root must be a LinearLayout.
 */
package com.bravotra.viwooaudioformat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravotra.viwooaudioformat.R;

/**
 * Holds the views of R.layout.activity_video_search. The two group fields are the containers of the
 * status text and of the result list.
 */
public final class ActivityVideoSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same field name and id, btn_about_back, as in the audio select binding, but each binding looks
   * it up only under its own root.
   */
  @NonNull
  public final TextView btnAboutBack;

  @NonNull
  public final ImageView easySearchClose;

  /**
   * Typed as plain View, so any view class under easy_search_top_view is accepted.
   */
  @NonNull
  public final View easySearchTopView;

  @NonNull
  public final EditText etEasySearch;

  @NonNull
  public final LinearLayout groupEasySearchAll;

  @NonNull
  public final LinearLayout groupEasySearchHaveData;

  /**
   * Holds the list only; this binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView searchContent;

  @NonNull
  public final TextView startEasySearchBtn;

  /**
   * tvEasySearchFinish and tvSearchSelectAll match the View and TextView parameter types that
   * VoiceAdapter.setSearchView takes.
   */
  @NonNull
  public final TextView tvEasySearchFinish;

  @NonNull
  public final TextView tvSearchSelectAll;

  @NonNull
  public final TextView tvSearchStatus;

  private ActivityVideoSearchBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAboutBack,
      @NonNull ImageView easySearchClose, @NonNull View easySearchTopView,
      @NonNull EditText etEasySearch, @NonNull LinearLayout groupEasySearchAll,
      @NonNull LinearLayout groupEasySearchHaveData, @NonNull RecyclerView searchContent,
      @NonNull TextView startEasySearchBtn, @NonNull TextView tvEasySearchFinish,
      @NonNull TextView tvSearchSelectAll, @NonNull TextView tvSearchStatus) {
    this.rootView = rootView;
    this.btnAboutBack = btnAboutBack;
    this.easySearchClose = easySearchClose;
    this.easySearchTopView = easySearchTopView;
    this.etEasySearch = etEasySearch;
    this.groupEasySearchAll = groupEasySearchAll;
    this.groupEasySearchHaveData = groupEasySearchHaveData;
    this.searchContent = searchContent;
    this.startEasySearchBtn = startEasySearchBtn;
    this.tvEasySearchFinish = tvEasySearchFinish;
    this.tvSearchSelectAll = tvSearchSelectAll;
    this.tvSearchStatus = tvSearchStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the one-argument overload that BaseBindingActivity calls by reflection for its
    // content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This call never attaches, so the root is added at most once, by addView below.
    View root = inflater.inflate(R.layout.activity_video_search, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    // The same bind runs whether or not the root was attached.
    return bind(root);
  }

  @NonNull
  public static ActivityVideoSearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported by resource name.
    int id;
    missingId: {
      // Checked first, so a missing btn_about_back is always the one reported, whatever else is
      // missing.
      id = R.id.btn_about_back;
      TextView btnAboutBack = ViewBindings.findChildViewById(rootView, id);
      if (btnAboutBack == null) {
        break missingId;
      }

      id = R.id.easy_search_close;
      ImageView easySearchClose = ViewBindings.findChildViewById(rootView, id);
      if (easySearchClose == null) {
        break missingId;
      }

      id = R.id.easy_search_top_view;
      View easySearchTopView = ViewBindings.findChildViewById(rootView, id);
      if (easySearchTopView == null) {
        break missingId;
      }

      id = R.id.et_easy_search;
      EditText etEasySearch = ViewBindings.findChildViewById(rootView, id);
      if (etEasySearch == null) {
        break missingId;
      }

      id = R.id.group_easy_search_all;
      LinearLayout groupEasySearchAll = ViewBindings.findChildViewById(rootView, id);
      if (groupEasySearchAll == null) {
        break missingId;
      }

      id = R.id.group_easy_search_have_data;
      LinearLayout groupEasySearchHaveData = ViewBindings.findChildViewById(rootView, id);
      if (groupEasySearchHaveData == null) {
        break missingId;
      }

      // The only camel-case id in this layout; the lookup uses R.id.searchContent exactly as
      // named.
      id = R.id.searchContent;
      RecyclerView searchContent = ViewBindings.findChildViewById(rootView, id);
      if (searchContent == null) {
        break missingId;
      }

      id = R.id.start_easy_search_btn;
      TextView startEasySearchBtn = ViewBindings.findChildViewById(rootView, id);
      if (startEasySearchBtn == null) {
        break missingId;
      }

      id = R.id.tv_easy_search_finish;
      TextView tvEasySearchFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvEasySearchFinish == null) {
        break missingId;
      }

      // Example: a layout lacking only tv_search_select_all passes the nine checks before it and
      // fails here, and tv_search_status is never looked up.
      id = R.id.tv_search_select_all;
      TextView tvSearchSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchSelectAll == null) {
        break missingId;
      }

      id = R.id.tv_search_status;
      TextView tvSearchStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchStatus == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a LinearLayout.
      return new ActivityVideoSearchBinding((LinearLayout) rootView, btnAboutBack, easySearchClose,
          easySearchTopView, etEasySearch, groupEasySearchAll, groupEasySearchHaveData,
          searchContent, startEasySearchBtn, tvEasySearchFinish, tvSearchSelectAll, tvSearchStatus);
    }
    // Reached only by a break; getResourceName turns the stored id into its package:type/entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so bind never yields a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
