/*
 * Inflates or wraps the item_row_vertical layout and holds its root RelativeLayout together with
 * eight child views as public final fields. The two inflate overloads produce the view tree and
 * delegate to bind, which resolves each child by ID and builds the object through the private
 * constructor. Because bind returns only after every lookup succeeds, callers can use any field
 * without a null check.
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

public final class ItemRowVerticalBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, whose return type is RelativeLayout so callers need
   * no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView imageContainer;

  @NonNull
  public final RelativeLayout itemRowVerticalWrapper;

  @NonNull
  public final ImageView rowVerticalItemIvCover;

  @NonNull
  public final ImageView rowVerticalItemIvDynamicImg;

  @NonNull
  public final TextView rowVerticalItemTvName;

  @NonNull
  public final TextView rowVerticalItemTvNameDate;

  @NonNull
  public final TextView rowVerticalItemTvNameSpot;

  @NonNull
  public final RelativeLayout rowVerticalModuleItemSeperator;

  /**
   * Only bind constructs instances, after checking each view for null.
   */
  private ItemRowVerticalBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView imageContainer, @NonNull RelativeLayout itemRowVerticalWrapper,
      @NonNull ImageView rowVerticalItemIvCover, @NonNull ImageView rowVerticalItemIvDynamicImg,
      @NonNull TextView rowVerticalItemTvName, @NonNull TextView rowVerticalItemTvNameDate,
      @NonNull TextView rowVerticalItemTvNameSpot,
      @NonNull RelativeLayout rowVerticalModuleItemSeperator) {
    this.rootView = rootView;
    this.imageContainer = imageContainer;
    this.itemRowVerticalWrapper = itemRowVerticalWrapper;
    this.rowVerticalItemIvCover = rowVerticalItemIvCover;
    this.rowVerticalItemIvDynamicImg = rowVerticalItemIvDynamicImg;
    this.rowVerticalItemTvName = rowVerticalItemTvName;
    this.rowVerticalItemTvNameDate = rowVerticalItemTvNameDate;
    this.rowVerticalItemTvNameSpot = rowVerticalItemTvNameSpot;
    this.rowVerticalModuleItemSeperator = rowVerticalModuleItemSeperator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching; the root then gets no
    // layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so parent only supplies layout parameters; when
    // attachToParent is true the view is added below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_row_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowVerticalBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Lookups run in declaration order and id always holds the ID being tried, so breaking out
    // leaves the first missing view's ID for the message below; with both the cover image and the
    // separator absent, the cover's ID is reported.
    missingId: {
      // This ID is resolved only under this row's own root, so other layouts using the same ID
      // name do not interfere.
      id = R.id.imageContainer;
      CardView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.item_row_vertical_wrapper;
      RelativeLayout itemRowVerticalWrapper = ViewBindings.findChildViewById(rootView, id);
      if (itemRowVerticalWrapper == null) {
        break missingId;
      }

      id = R.id.row_vertical_item_iv_cover;
      ImageView rowVerticalItemIvCover = ViewBindings.findChildViewById(rootView, id);
      if (rowVerticalItemIvCover == null) {
        break missingId;
      }

      id = R.id.row_vertical_item_iv_dynamic_img;
      ImageView rowVerticalItemIvDynamicImg = ViewBindings.findChildViewById(rootView, id);
      if (rowVerticalItemIvDynamicImg == null) {
        break missingId;
      }

      id = R.id.row_vertical_item_tv_name;
      TextView rowVerticalItemTvName = ViewBindings.findChildViewById(rootView, id);
      if (rowVerticalItemTvName == null) {
        break missingId;
      }

      id = R.id.row_vertical_item_tv_name_date;
      TextView rowVerticalItemTvNameDate = ViewBindings.findChildViewById(rootView, id);
      if (rowVerticalItemTvNameDate == null) {
        break missingId;
      }

      id = R.id.row_vertical_item_tv_name_spot;
      TextView rowVerticalItemTvNameSpot = ViewBindings.findChildViewById(rootView, id);
      if (rowVerticalItemTvNameSpot == null) {
        break missingId;
      }

      id = R.id.row_vertical_module_item_seperator;
      RelativeLayout rowVerticalModuleItemSeperator = ViewBindings.findChildViewById(rootView, id);
      if (rowVerticalModuleItemSeperator == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other type raises
      // ClassCastException here.
      return new ItemRowVerticalBinding((RelativeLayout) rootView, imageContainer,
          itemRowVerticalWrapper, rowVerticalItemIvCover, rowVerticalItemIvDynamicImg,
          rowVerticalItemTvName, rowVerticalItemTvNameDate, rowVerticalItemTvNameSpot,
          rowVerticalModuleItemSeperator);
    }
    // Reached only through a break; the ID is converted to its resource name so the exception
    // names the view, and an unknown ID makes getResourceName throw NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
