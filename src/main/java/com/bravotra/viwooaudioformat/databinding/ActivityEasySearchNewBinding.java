/*
 * Gives typed, final access to the views of the activity_easy_search_new layout. inflate creates
 * the tree without attaching it, optionally adds it to a parent, and passes the root to bind. bind
 * resolves each child ID in alphabetical order and stops at the first one absent, turning it into
 * an exception. When all are found, the private constructor stores them. getRoot returns the outer
 * ConstraintLayout.
 */
package com.bravotra.viwooaudioformat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravotra.viwooaudioformat.R;

public final class ActivityEasySearchNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Has the same ID name as the field in ActivityEasySearchBinding but is typed ImageView here.
   * Each binding reads its own layout, so the two fields are not interchangeable.
   */
  @NonNull
  public final ImageView btnAboutBack;

  /**
   * A ConstraintLayout found by its own ID below the root. It is a separate reference from the
   * object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final AppCompatEditText etListSearchAll;

  @NonNull
  public final ImageView ivSearchAllLogo;

  @NonNull
  public final ImageView listSearchAllClose;

  @NonNull
  public final LinearLayout llNoSearchAll;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvSearchAllContent;

  @NonNull
  public final ConstraintLayout searchBoxLayout;

  @NonNull
  public final TextView tvClickSearchAllBtn;

  @NonNull
  public final TextView tvFullSearchFinish;

  @NonNull
  public final TextView tvHint1;

  @NonNull
  public final TextView tvHint2;

  @NonNull
  public final TextView tvNoSearchAll;

  @NonNull
  public final TextView tvSearchingHint;

  /**
   * Plain View type, so only View methods are available without a cast.
   */
  @NonNull
  public final View viewSearchHideBg;

  /**
   * Private, so bind is the only way in. The root arrives already cast, and the rest come from
   * successful lookups.
   */
  private ActivityEasySearchNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnAboutBack, @NonNull ConstraintLayout constraintLayout,
      @NonNull AppCompatEditText etListSearchAll, @NonNull ImageView ivSearchAllLogo,
      @NonNull ImageView listSearchAllClose, @NonNull LinearLayout llNoSearchAll,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvSearchAllContent,
      @NonNull ConstraintLayout searchBoxLayout, @NonNull TextView tvClickSearchAllBtn,
      @NonNull TextView tvFullSearchFinish, @NonNull TextView tvHint1, @NonNull TextView tvHint2,
      @NonNull TextView tvNoSearchAll, @NonNull TextView tvSearchingHint,
      @NonNull View viewSearchHideBg) {
    this.rootView = rootView;
    this.btnAboutBack = btnAboutBack;
    this.constraintLayout = constraintLayout;
    this.etListSearchAll = etListSearchAll;
    this.ivSearchAllLogo = ivSearchAllLogo;
    this.listSearchAllClose = listSearchAllClose;
    this.llNoSearchAll = llNoSearchAll;
    this.progressBar = progressBar;
    this.rvSearchAllContent = rvSearchAllContent;
    this.searchBoxLayout = searchBoxLayout;
    this.tvClickSearchAllBtn = tvClickSearchAllBtn;
    this.tvFullSearchFinish = tvFullSearchFinish;
    this.tvHint1 = tvHint1;
    this.tvHint2 = tvHint2;
    this.tvNoSearchAll = tvNoSearchAll;
    this.tvSearchingHint = tvSearchingHint;
    this.viewSearchHideBg = viewSearchHideBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEasySearchNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEasySearchNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the layout's own root even when a
    // parent is given.
    View root = inflater.inflate(R.layout.activity_easy_search_new, parent, false);
    // A true flag needs a non-null parent. Otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEasySearchNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, so a break leaves it naming the view that returned null.
    // For example, if search_box_layout were missing, id would hold R.id.search_box_layout, and
    // the later lookups would never run.
    missingId: {
      id = R.id.btn_about_back;
      ImageView btnAboutBack = ViewBindings.findChildViewById(rootView, id);
      if (btnAboutBack == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.et_list_search_all;
      AppCompatEditText etListSearchAll = ViewBindings.findChildViewById(rootView, id);
      if (etListSearchAll == null) {
        break missingId;
      }

      id = R.id.iv_search_all_logo;
      ImageView ivSearchAllLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchAllLogo == null) {
        break missingId;
      }

      id = R.id.list_search_all_close;
      ImageView listSearchAllClose = ViewBindings.findChildViewById(rootView, id);
      if (listSearchAllClose == null) {
        break missingId;
      }

      id = R.id.ll_no_search_all;
      LinearLayout llNoSearchAll = ViewBindings.findChildViewById(rootView, id);
      if (llNoSearchAll == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_search_all_content;
      RecyclerView rvSearchAllContent = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchAllContent == null) {
        break missingId;
      }

      id = R.id.search_box_layout;
      ConstraintLayout searchBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchBoxLayout == null) {
        break missingId;
      }

      id = R.id.tv_click_search_all_btn;
      TextView tvClickSearchAllBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvClickSearchAllBtn == null) {
        break missingId;
      }

      id = R.id.tv_full_search_finish;
      TextView tvFullSearchFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFullSearchFinish == null) {
        break missingId;
      }

      id = R.id.tv_hint_1;
      TextView tvHint1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint1 == null) {
        break missingId;
      }

      id = R.id.tv_hint_2;
      TextView tvHint2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint2 == null) {
        break missingId;
      }

      id = R.id.tv_no_search_all;
      TextView tvNoSearchAll = ViewBindings.findChildViewById(rootView, id);
      if (tvNoSearchAll == null) {
        break missingId;
      }

      id = R.id.tv_searching_hint;
      TextView tvSearchingHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchingHint == null) {
        break missingId;
      }

      id = R.id.view_search_hide_bg;
      View viewSearchHideBg = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchHideBg == null) {
        break missingId;
      }

      // Runs only after every lookup succeeded. The cast to ConstraintLayout throws a
      // ClassCastException if the root is of another type.
      return new ActivityEasySearchNewBinding((ConstraintLayout) rootView, btnAboutBack,
          constraintLayout, etListSearchAll, ivSearchAllLogo, listSearchAllClose, llNoSearchAll,
          progressBar, rvSearchAllContent, searchBoxLayout, tvClickSearchAllBtn, tvFullSearchFinish,
          tvHint1, tvHint2, tvNoSearchAll, tvSearchingHint, viewSearchHideBg);
    }
    // Converts the stored ID into its resource name, so the message identifies the missing layout
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers get no compile-time prompt to handle a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
