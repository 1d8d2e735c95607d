/*
 * Holds direct references to the views of the activity_full_search_new layout, so callers reach
 * each widget through a field instead of repeated lookups. Both inflate overloads end in bind,
 * which looks up thirteen child views in a fixed order. bind constructs the holder only once every
 * one of them is found; the first missing id aborts with a NullPointerException that names it. All
 * fields are final and set once in the private constructor, and getRoot returns the
 * ConstraintLayout that the caller attaches or sets as content.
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

public final class ActivityFullSearchNewBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, while the child views are public final fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnAboutBack;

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
  public final TextView tvNoSearchAll;

  @NonNull
  public final TextView tvSearchingHint;

  @NonNull
  public final View viewSearchHideBg;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor itself checks nothing.
   */
  private ActivityFullSearchNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnAboutBack, @NonNull AppCompatEditText etListSearchAll,
      @NonNull ImageView ivSearchAllLogo, @NonNull ImageView listSearchAllClose,
      @NonNull LinearLayout llNoSearchAll, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvSearchAllContent, @NonNull ConstraintLayout searchBoxLayout,
      @NonNull TextView tvClickSearchAllBtn, @NonNull TextView tvFullSearchFinish,
      @NonNull TextView tvNoSearchAll, @NonNull TextView tvSearchingHint,
      @NonNull View viewSearchHideBg) {
    this.rootView = rootView;
    this.btnAboutBack = btnAboutBack;
    this.etListSearchAll = etListSearchAll;
    this.ivSearchAllLogo = ivSearchAllLogo;
    this.listSearchAllClose = listSearchAllClose;
    this.llNoSearchAll = llNoSearchAll;
    this.progressBar = progressBar;
    this.rvSearchAllContent = rvSearchAllContent;
    this.searchBoxLayout = searchBoxLayout;
    this.tvClickSearchAllBtn = tvClickSearchAllBtn;
    this.tvFullSearchFinish = tvFullSearchFinish;
    this.tvNoSearchAll = tvNoSearchAll;
    this.tvSearchingHint = tvSearchingHint;
    this.viewSearchHideBg = viewSearchHideBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing no parent means the root's layout_* attributes have no parent to build LayoutParams
   * from and are dropped, and the caller attaches the returned root itself.
   */
  @NonNull
  public static ActivityFullSearchNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullSearchNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build matching LayoutParams for the root.
    // attachToRoot stays false because with true, inflate returns the parent instead of the
    // inflated view, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.activity_full_search_new, parent, false);
    // A true attachToParent with a null parent reaches parent.addView and throws
    // NullPointerException, so attaching requires a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already inflated view of this layout. The root must be a ConstraintLayout, or the
   * cast in the return throws ClassCastException, and it does so only after all thirteen lookups
   * succeed.
   */
  @NonNull
  public static ActivityFullSearchNewBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so the first missing view can be named.
    int id;
    // Each failed lookup breaks out of this block to the shared error path below, so reaching the
    // return inside means every view was found. Example: if et_list_search_all is absent,
    // btn_about_back resolves, id is then set to R.id.et_list_search_all, the break fires, and the
    // ids after it are never checked.
    missingId: {
      id = R.id.btn_about_back;
      // The generic result is cast to the declared type on assignment, so a view with this id but
      // of another class throws ClassCastException instead of breaking out.
      ImageView btnAboutBack = ViewBindings.findChildViewById(rootView, id);
      if (btnAboutBack == null) {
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

      // Arguments follow the constructor's parameter order. Swapping two of the same type, such as
      // the TextViews, would still compile but would bind the wrong widgets.
      return new ActivityFullSearchNewBinding((ConstraintLayout) rootView, btnAboutBack,
          etListSearchAll, ivSearchAllLogo, listSearchAllClose, llNoSearchAll, progressBar,
          rvSearchAllContent, searchBoxLayout, tvClickSearchAllBtn, tvFullSearchFinish,
          tvNoSearchAll, tvSearchingHint, viewSearchHideBg);
    }
    // Reached only through a break, with id holding the resource that was not found.
    // getResourceName gives the package:type/entry form, for example
    // <package>:id/et_list_search_all, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
