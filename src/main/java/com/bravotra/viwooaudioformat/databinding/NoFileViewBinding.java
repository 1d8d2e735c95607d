/*
 * Gives a typed handle on the LinearLayout root of no_file_view. inflate builds the tree, attaches
 * it if asked, and passes it to bind, which rejects null and casts the root. FragmentMyFileBinding
 * calls bind directly on the included view found in its own layout.
 */
package com.bravotra.viwooaudioformat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravotra.viwooaudioformat.R;

/**
 * Binds R.layout.no_file_view, the included empty-list message. Hosts only show or hide its root,
 * so the binding holds only the root.
 */
public final class NoFileViewBinding implements ViewBinding {
  /**
   * Fixed at construction; getRoot always yields this instance.
   */
  @NonNull
  private final LinearLayout rootView;

  private NoFileViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoFileViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without layout params from its XML attributes; the container
    // adding it must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoFileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This call never attaches, so the root is added at most once, by addView below.
    View root = inflater.inflate(R.layout.no_file_view, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoFileViewBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so a null root is rejected here by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException.
    return new NoFileViewBinding((LinearLayout) rootView);
  }
}
