/*
 * Binds the views of the fragment_system_file_new layout to typed fields, so callers can reach
 * them without repeated lookups. The inflate overloads build the layout and pass its top view to
 * bind. bind looks up seven children in a fixed order and wraps the no_file_view child in its own
 * NoFileViewBinding. If every child is found, bind returns a binding whose getRoot is the top
 * LinearLayout. Otherwise it throws, naming the first missing id.
 */
package com.bravotra.viwooaudioformat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravotra.viwooaudioformat.R;
import com.bravotra.viwooaudioformat.view.LimitedFlingRecyclerView;

public final class FragmentSystemFileNewBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed view to LinearLayout, so binding a layout whose top
   * element is another type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fgFileLoading;

  @NonNull
  public final ImageView ivSelectAll;

  /**
   * Holds a nested binding rather than a view, so the children of the included layout are reached
   * through noFileView's own fields.
   */
  @NonNull
  public final NoFileViewBinding noFileView;

  @NonNull
  public final RelativeLayout rlSelectAll;

  @NonNull
  public final LimitedFlingRecyclerView rvFileShow;

  @NonNull
  public final RecyclerView rvPathShow;

  @NonNull
  public final TextView tvSelectAll;

  private FragmentSystemFileNewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fgFileLoading, @NonNull ImageView ivSelectAll,
      @NonNull NoFileViewBinding noFileView, @NonNull RelativeLayout rlSelectAll,
      @NonNull LimitedFlingRecyclerView rvFileShow, @NonNull RecyclerView rvPathShow,
      @NonNull TextView tvSelectAll) {
    this.rootView = rootView;
    this.fgFileLoading = fgFileLoading;
    this.ivSelectAll = ivSelectAll;
    this.noFileView = noFileView;
    this.rlSelectAll = rlSelectAll;
    this.rvFileShow = rvFileShow;
    this.rvPathShow = rvPathShow;
    this.tvSelectAll = tvSelectAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSystemFileNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSystemFileNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own top view rather
    // than the parent. bind then receives the view it expects as its root.
    View root = inflater.inflate(R.layout.fragment_system_file_new, parent, false);
    // Attaching is done by hand after inflation. With attachToParent true the parent must be
    // non-null, or addView throws a NullPointerException; inflate(inflater) avoids this by passing
    // null with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSystemFileNewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    // Each lookup first stores its id in id, so when a check breaks out of this block, id still
    // holds the id of the view that was not found.
    missingId: {
      id = R.id.fg_file_loading;
      FrameLayout fgFileLoading = ViewBindings.findChildViewById(rootView, id);
      if (fgFileLoading == null) {
        break missingId;
      }

      id = R.id.iv_select_all;
      ImageView ivSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectAll == null) {
        break missingId;
      }

      id = R.id.no_file_view;
      View noFileView = ViewBindings.findChildViewById(rootView, id);
      if (noFileView == null) {
        break missingId;
      }
      // The nested binding is built only after the null check, so NoFileViewBinding.bind is never
      // handed a null view.
      NoFileViewBinding binding_noFileView = NoFileViewBinding.bind(noFileView);

      id = R.id.rl_select_all;
      RelativeLayout rlSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (rlSelectAll == null) {
        break missingId;
      }

      id = R.id.rv_file_show;
      LimitedFlingRecyclerView rvFileShow = ViewBindings.findChildViewById(rootView, id);
      if (rvFileShow == null) {
        break missingId;
      }

      id = R.id.rv_path_show;
      RecyclerView rvPathShow = ViewBindings.findChildViewById(rootView, id);
      if (rvPathShow == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views, which keeps the @NonNull
      // promise on every public field.
      return new FragmentSystemFileNewBinding((LinearLayout) rootView, fgFileLoading, ivSelectAll,
          binding_noFileView, rlSelectAll, rvFileShow, rvPathShow, tvSelectAll);
    }
    // The numeric id is turned into its resource name so the exception message names the missing
    // view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
