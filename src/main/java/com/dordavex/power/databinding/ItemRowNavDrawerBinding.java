/*
 * Binds the item_row_nav_drawer layout, a ConstraintLayout root with two TextViews and an
 * ImageView. Both inflate overloads end in bind. bind finds the three children in order and
 * constructs the binding only if all exist; otherwise it throws with the name of the first missing
 * ID.
 */
package com.dordavex.power.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordavex.power.R;

public final class ItemRowNavDrawerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * One of two TextViews; bind tells them apart only by resource ID, not by type.
   */
  @NonNull
  public final TextView badge;

  @NonNull
  public final ImageView rowNavDrawerItemImage;

  @NonNull
  public final TextView rowNavDrawerItemTitle;

  private ItemRowNavDrawerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView badge,
      @NonNull ImageView rowNavDrawerItemImage, @NonNull TextView rowNavDrawerItemTitle) {
    this.rootView = rootView;
    this.badge = badge;
    this.rowNavDrawerItemImage = rowNavDrawerItemImage;
    this.rowNavDrawerItemTitle = rowNavDrawerItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowNavDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowNavDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only takes parent for layout params; attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.item_row_nav_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowNavDrawerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.badge;
      // findChildViewById infers its return type, so a view with ID badge that is not a TextView
      // throws ClassCastException rather than reaching the missing-ID path.
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.row_nav_drawer_item_image;
      ImageView rowNavDrawerItemImage = ViewBindings.findChildViewById(rootView, id);
      if (rowNavDrawerItemImage == null) {
        break missingId;
      }

      id = R.id.row_nav_drawer_item_title;
      TextView rowNavDrawerItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (rowNavDrawerItemTitle == null) {
        break missingId;
      }

      return new ItemRowNavDrawerBinding((ConstraintLayout) rootView, badge, rowNavDrawerItemImage,
          rowNavDrawerItemTitle);
    }
    // id is the last ID tried, for example R.id.row_nav_drawer_item_image if badge was found but
    // the image was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
