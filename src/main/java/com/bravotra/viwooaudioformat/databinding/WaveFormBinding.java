/*
 * Binds the wave_form layout to typed fields. inflate builds the view tree from that layout,
 * optionally adds it to a parent, and passes the root to bind. bind looks up the two VerticalLine
 * children by id and wraps them together with the root LinearLayout. bind can also be called
 * directly on a view inflated elsewhere, but it expects that view to be the LinearLayout root.
 */
package com.bravotra.viwooaudioformat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravotra.viwooaudioformat.Function.view.VerticalLine;
import com.bravotra.viwooaudioformat.R;

public final class WaveFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VerticalLine originLine;

  @NonNull
  public final VerticalLine processedLine;

  private WaveFormBinding(@NonNull LinearLayout rootView, @NonNull VerticalLine originLine,
      @NonNull VerticalLine processedLine) {
    this.rootView = rootView;
    this.originLine = originLine;
    this.processedLine = processedLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WaveFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaveFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches directly. The parent is still passed so the root gets layout params
    // generated for it, and the attach flag is applied afterwards with addView.
    View root = inflater.inflate(R.layout.wave_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaveFormBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup stores the missing id and breaks out of the labelled block. The single throw
    // after the block then reports whichever child was absent first, checking origin_line before
    // processed_line.
    missingId: {
      VerticalLine originLine = ViewBindings.findChildViewById(rootView, R.id.origin_line);
      if (originLine == null) {
        id = R.id.origin_line;
        break missingId;
      }

      VerticalLine processedLine = ViewBindings.findChildViewById(rootView, R.id.processed_line);
      if (processedLine == null) {
        id = R.id.processed_line;
        break missingId;
      }

      return new WaveFormBinding((LinearLayout) rootView, originLine, processedLine);
    }
    // The integer id is turned into its full resource name, so the exception message names the
    // view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
