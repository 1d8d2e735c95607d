/*
 * Maps the views of the activity_easy_search layout onto final, typed fields. inflate builds the
 * tree and defers to bind, which resolves each child by ID in turn and then calls the private
 * constructor. The result is a binding where every field is non-null, or an exception naming the
 * first ID that could not be found. getRoot returns the outermost ConstraintLayout, and every
 * other field is a view below it.
 */
package com.bravotra.viwooaudioformat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravotra.viwooaudioformat.R;

public final class ActivityEasySearchBinding implements ViewBinding {
  /**
   * Reached only through getRoot. Because bind casts its argument to ConstraintLayout, the
   * layout's outermost element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomRlView;

  /**
   * Bound as a TextView rather than a Button, so only TextView methods are available without a
   * cast.
   */
  @NonNull
  public final TextView btnAboutBack;

  @NonNull
  public final Button btnEasySearchFinish;

  @NonNull
  public final View easySearchTopView;

  @NonNull
  public final EditText etListSearch;

  /**
   * A ConstraintLayout Group draws nothing itself. Changing its visibility changes the visibility
   * of every view it references, so several views can be shown or hidden together.
   */
  @NonNull
  public final Group groupEasySearchHaveData;

  @NonNull
  public final ImageView ivSearchLogo;

  @NonNull
  public final ImageView ivSelectAll;

  @NonNull
  public final ImageView listSearchClose;

  @NonNull
  public final LinearLayout llNoSearch;

  @NonNull
  public final TextView noFileText;

  @NonNull
  public final ConstraintLayout rlSelectAll;

  @NonNull
  public final RecyclerView searchContent;

  @NonNull
  public final TextView searchTextIcon;

  /**
   * Typed as ConstraintLayout, so it has no text setters of its own. Only layout and View methods,
   * or its children, are reachable.
   */
  @NonNull
  public final ConstraintLayout tvEasySearchFinish;

  @NonNull
  public final TextView tvHintGoFullSearch;

  @NonNull
  public final TextView tvSelectAll;

  private ActivityEasySearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomRlView, @NonNull TextView btnAboutBack,
      @NonNull Button btnEasySearchFinish, @NonNull View easySearchTopView,
      @NonNull EditText etListSearch, @NonNull Group groupEasySearchHaveData,
      @NonNull ImageView ivSearchLogo, @NonNull ImageView ivSelectAll,
      @NonNull ImageView listSearchClose, @NonNull LinearLayout llNoSearch,
      @NonNull TextView noFileText, @NonNull ConstraintLayout rlSelectAll,
      @NonNull RecyclerView searchContent, @NonNull TextView searchTextIcon,
      @NonNull ConstraintLayout tvEasySearchFinish, @NonNull TextView tvHintGoFullSearch,
      @NonNull TextView tvSelectAll) {
    this.rootView = rootView;
    this.bottomRlView = bottomRlView;
    this.btnAboutBack = btnAboutBack;
    this.btnEasySearchFinish = btnEasySearchFinish;
    this.easySearchTopView = easySearchTopView;
    this.etListSearch = etListSearch;
    this.groupEasySearchHaveData = groupEasySearchHaveData;
    this.ivSearchLogo = ivSearchLogo;
    this.ivSelectAll = ivSelectAll;
    this.listSearchClose = listSearchClose;
    this.llNoSearch = llNoSearch;
    this.noFileText = noFileText;
    this.rlSelectAll = rlSelectAll;
    this.searchContent = searchContent;
    this.searchTextIcon = searchTextIcon;
    this.tvEasySearchFinish = tvEasySearchFinish;
    this.tvHintGoFullSearch = tvHintGoFullSearch;
    this.tvSelectAll = tvSelectAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEasySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Use this form when nothing should be attached: with no parent, the root gets no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEasySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params. Attaching is still done by hand below, so
    // this call returns the inflated root itself.
    View root = inflater.inflate(R.layout.activity_easy_search, parent, false);
    // Passing true with a null parent throws a NullPointerException from addView before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEasySearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A labeled block used as an early exit. Any break skips the constructor call and drops to the
    // error path, with id left at the lookup that failed.
    missingId: {
      id = R.id.bottom_rl_view;
      ConstraintLayout bottomRlView = ViewBindings.findChildViewById(rootView, id);
      if (bottomRlView == null) {
        break missingId;
      }

      id = R.id.btn_about_back;
      TextView btnAboutBack = ViewBindings.findChildViewById(rootView, id);
      if (btnAboutBack == null) {
        break missingId;
      }

      id = R.id.btn_easy_search_finish;
      Button btnEasySearchFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnEasySearchFinish == null) {
        break missingId;
      }

      id = R.id.easy_search_top_view;
      View easySearchTopView = ViewBindings.findChildViewById(rootView, id);
      if (easySearchTopView == null) {
        break missingId;
      }

      id = R.id.et_list_search;
      EditText etListSearch = ViewBindings.findChildViewById(rootView, id);
      if (etListSearch == null) {
        break missingId;
      }

      id = R.id.group_easy_search_have_data;
      Group groupEasySearchHaveData = ViewBindings.findChildViewById(rootView, id);
      if (groupEasySearchHaveData == null) {
        break missingId;
      }

      id = R.id.iv_search_logo;
      ImageView ivSearchLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchLogo == null) {
        break missingId;
      }

      id = R.id.iv_select_all;
      ImageView ivSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectAll == null) {
        break missingId;
      }

      id = R.id.list_search_close;
      ImageView listSearchClose = ViewBindings.findChildViewById(rootView, id);
      if (listSearchClose == null) {
        break missingId;
      }

      id = R.id.ll_no_search;
      LinearLayout llNoSearch = ViewBindings.findChildViewById(rootView, id);
      if (llNoSearch == null) {
        break missingId;
      }

      id = R.id.no_file_text;
      TextView noFileText = ViewBindings.findChildViewById(rootView, id);
      if (noFileText == null) {
        break missingId;
      }

      id = R.id.rl_select_all;
      ConstraintLayout rlSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (rlSelectAll == null) {
        break missingId;
      }

      id = R.id.searchContent;
      RecyclerView searchContent = ViewBindings.findChildViewById(rootView, id);
      if (searchContent == null) {
        break missingId;
      }

      id = R.id.search_text_icon;
      TextView searchTextIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchTextIcon == null) {
        break missingId;
      }

      id = R.id.tv_easy_search_finish;
      ConstraintLayout tvEasySearchFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvEasySearchFinish == null) {
        break missingId;
      }

      id = R.id.tv_hint_go_full_search;
      TextView tvHintGoFullSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvHintGoFullSearch == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view. The argument order mirrors the
      // constructor, where several same-typed neighbours could be swapped without a compile error.
      return new ActivityEasySearchBinding((ConstraintLayout) rootView, bottomRlView, btnAboutBack,
          btnEasySearchFinish, easySearchTopView, etListSearch, groupEasySearchHaveData, ivSearchLogo,
          ivSelectAll, listSearchClose, llNoSearch, noFileText, rlSelectAll, searchContent,
          searchTextIcon, tvEasySearchFinish, tvHintGoFullSearch, tvSelectAll);
    }
    // Suppose ll_no_search and tv_select_all are both absent. The break at ll_no_search comes
    // first, so id holds R.id.ll_no_search and only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so a layout lacking any of these IDs fails at bind time, not at compile time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
