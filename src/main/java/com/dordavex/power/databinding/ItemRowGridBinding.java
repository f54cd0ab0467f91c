/*
 * Binds the item_row_grid layout, a LinearLayout root holding a CardView, an ImageView and a
 * TextView. inflate builds the view tree and hands it to bind. bind resolves the three children in
 * order and constructs the binding only once all are found, so the public fields are never null on
 * an instance.
 */
package com.dordavex.power.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordavex.power.R;

public final class ItemRowGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView imageContainer;

  @NonNull
  public final ImageView itemRowGridIv;

  @NonNull
  public final TextView itemRowGridName;

  private ItemRowGridBinding(@NonNull LinearLayout rootView, @NonNull CardView imageContainer,
      @NonNull ImageView itemRowGridIv, @NonNull TextView itemRowGridName) {
    this.rootView = rootView;
    this.imageContainer = imageContainer;
    this.itemRowGridIv = itemRowGridIv;
    this.itemRowGridName = itemRowGridName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater apply its layout params, while false leaves attaching to
    // the explicit addView call.
    View root = inflater.inflate(R.layout.item_row_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowGridBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so on failure it still holds the ID of the first view that
    // was not found.
    int id;
    missingId: {
      id = R.id.imageContainer;
      CardView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.item_row_grid_iv;
      ImageView itemRowGridIv = ViewBindings.findChildViewById(rootView, id);
      if (itemRowGridIv == null) {
        break missingId;
      }

      id = R.id.item_row_grid_name;
      TextView itemRowGridName = ViewBindings.findChildViewById(rootView, id);
      if (itemRowGridName == null) {
        break missingId;
      }

      return new ItemRowGridBinding((LinearLayout) rootView, imageContainer, itemRowGridIv,
          itemRowGridName);
    }
    // For example, if the CardView and ImageView are found but item_row_grid_name is missing, id
    // is R.id.item_row_grid_name and the message ends with its full resource name, of the form
    // package:id/item_row_grid_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
