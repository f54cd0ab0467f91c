/*
 * Inflates or wraps the item_row_social layout and keeps typed references to its root
 * ConstraintLayout and its single image view. Both inflate overloads build the view tree and hand
 * it to bind, which finds the image by ID and calls the private constructor, so an instance exists
 * only once that child was found.
 */
package com.dordavex.power.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordavex.power.R;

public final class ItemRowSocialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView rowSocialItemImage;

  private ItemRowSocialBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView rowSocialItemImage) {
    this.rootView = rootView;
    this.rowSocialItemImage = rowSocialItemImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowSocialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowSocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout parameters without attaching the view; attaching
    // happens below only on request, and then parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_row_social, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowSocialBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.row_social_item_image;
      ImageView rowSocialItemImage = ViewBindings.findChildViewById(rootView, id);
      if (rowSocialItemImage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new ItemRowSocialBinding((ConstraintLayout) rootView, rowSocialItemImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
