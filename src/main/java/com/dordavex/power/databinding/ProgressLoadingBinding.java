/*
 * Binds the progress loading layout, a LinearLayout root holding one progress bar, to typed
 * fields. The inflate methods lead into bind, which finds the progress bar and throws an exception
 * naming its id if it is absent.
 */
package com.dordavex.power.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordavex.power.R;

public final class ProgressLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The single progress bar, never null in a built binding because bind refuses to build one
   * without it.
   */
  @NonNull
  public final ProgressBar acMainProgressBar;

  private ProgressLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar acMainProgressBar) {
    this.rootView = rootView;
    this.acMainProgressBar = acMainProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the layout root comes back; attaching, when requested, happens
    // on the next line.
    View root = inflater.inflate(R.layout.progress_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressLoadingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Even with a single lookup, the labeled block sends a missing view to the shared error path
    // below.
    missingId: {
      id = R.id.ac_main_progress_bar;
      ProgressBar acMainProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (acMainProgressBar == null) {
        break missingId;
      }

      return new ProgressLoadingBinding((LinearLayout) rootView, acMainProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
