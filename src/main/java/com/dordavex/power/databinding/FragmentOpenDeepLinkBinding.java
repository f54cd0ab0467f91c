/*
 * View binding for the deep-link layout: a ConstraintLayout root holding one WebView found by id.
 * bind throws a NullPointerException naming the id when the WebView is missing, and the inflate
 * overloads inflate the layout without attaching, optionally add it to the parent, and then call
 * bind.
 */
package com.dordavex.power.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordavex.power.R;

public final class FragmentOpenDeepLinkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView frDeepLinkWv;

  private FragmentOpenDeepLinkBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView frDeepLinkWv) {
    this.rootView = rootView;
    this.frDeepLinkWv = frDeepLinkWv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOpenDeepLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOpenDeepLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent with attachToParent true throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_open_deep_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOpenDeepLinkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If this lookup fails, id stays at R.id.fr_deep_link_wv and is reported after the block.
      id = R.id.fr_deep_link_wv;
      WebView frDeepLinkWv = ViewBindings.findChildViewById(rootView, id);
      if (frDeepLinkWv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentOpenDeepLinkBinding((ConstraintLayout) rootView, frDeepLinkWv);
    }
    // The error message uses the id's resource name, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
