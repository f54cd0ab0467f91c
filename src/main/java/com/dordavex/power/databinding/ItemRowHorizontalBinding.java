/*
 * Binds the item_row_horizontal layout: a RelativeLayout root over a CardView, an ImageView, a
 * nested RelativeLayout and two TextViews. Both inflate overloads create the tree and pass it to
 * bind, and bind may also be given a view inflated elsewhere. bind resolves the five children one
 * after another and constructs the binding only when every one was found, so each public field of
 * an instance refers to a view of the bound tree.
 */
package com.dordavex.power.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordavex.power.R;

public final class ItemRowHorizontalBinding implements ViewBinding {
  /**
   * Private and returned by getRoot, which narrows the type to RelativeLayout for callers.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView imageContainer;

  @NonNull
  public final ImageView rowHorizontalItemIvCover;

  @NonNull
  public final RelativeLayout rowHorizontalItemIvMultipleCover;

  @NonNull
  public final TextView rowHorizontalItemTvName;

  @NonNull
  public final TextView rowHorizontalItemTvNameSpot;

  private ItemRowHorizontalBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView imageContainer, @NonNull ImageView rowHorizontalItemIvCover,
      @NonNull RelativeLayout rowHorizontalItemIvMultipleCover,
      @NonNull TextView rowHorizontalItemTvName, @NonNull TextView rowHorizontalItemTvNameSpot) {
    this.rootView = rootView;
    this.imageContainer = imageContainer;
    this.rowHorizontalItemIvCover = rowHorizontalItemIvCover;
    this.rowHorizontalItemIvMultipleCover = rowHorizontalItemIvMultipleCover;
    this.rowHorizontalItemTvName = rowHorizontalItemTvName;
    this.rowHorizontalItemTvNameSpot = rowHorizontalItemTvNameSpot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the explicit addView below rather than by the inflater, so it
    // requires a non-null parent whenever it is true.
    View root = inflater.inflate(R.layout.item_row_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowHorizontalBinding bind(@NonNull View rootView) {
    // id always holds the ID being looked up, so when a break leaves the block it names the first
    // missing view.
    int id;
    missingId: {
      id = R.id.imageContainer;
      CardView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.row_horizontal_item_iv_cover;
      ImageView rowHorizontalItemIvCover = ViewBindings.findChildViewById(rootView, id);
      if (rowHorizontalItemIvCover == null) {
        break missingId;
      }

      id = R.id.row_horizontal_item_iv_multiple_cover;
      RelativeLayout rowHorizontalItemIvMultipleCover = ViewBindings.findChildViewById(rootView, id);
      if (rowHorizontalItemIvMultipleCover == null) {
        break missingId;
      }

      id = R.id.row_horizontal_item_tv_name;
      TextView rowHorizontalItemTvName = ViewBindings.findChildViewById(rootView, id);
      if (rowHorizontalItemTvName == null) {
        break missingId;
      }

      id = R.id.row_horizontal_item_tv_name_spot;
      TextView rowHorizontalItemTvNameSpot = ViewBindings.findChildViewById(rootView, id);
      if (rowHorizontalItemTvNameSpot == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast throws ClassCastException if bind
      // was given a root that is not a RelativeLayout.
      return new ItemRowHorizontalBinding((RelativeLayout) rootView, imageContainer,
          rowHorizontalItemIvCover, rowHorizontalItemIvMultipleCover, rowHorizontalItemTvName,
          rowHorizontalItemTvNameSpot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
