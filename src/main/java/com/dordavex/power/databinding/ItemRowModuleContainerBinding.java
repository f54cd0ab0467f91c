/*
 * Binds the item_row_module_container layout, a ConstraintLayout root with an ImageView, a
 * RecyclerView, a FrameLayout, a RelativeLayout and a TextView beneath it. inflate creates the
 * view tree and hands it to bind, and bind can also wrap a tree inflated by other means. Lookups
 * run in a fixed order, and the first failure stops binding with an exception, so no instance
 * exists with a null field.
 */
package com.dordavex.power.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordavex.power.R;

public final class ItemRowModuleContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView rowModuleIvArrow;

  @NonNull
  public final RecyclerView rowModuleRecyclerview;

  @NonNull
  public final FrameLayout rowModuleSeperator;

  @NonNull
  public final RelativeLayout rowModuleTitleClickableContainer;

  @NonNull
  public final TextView rowModuleTvTitleName;

  private ItemRowModuleContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView rowModuleIvArrow, @NonNull RecyclerView rowModuleRecyclerview,
      @NonNull FrameLayout rowModuleSeperator,
      @NonNull RelativeLayout rowModuleTitleClickableContainer,
      @NonNull TextView rowModuleTvTitleName) {
    this.rootView = rootView;
    this.rowModuleIvArrow = rowModuleIvArrow;
    this.rowModuleRecyclerview = rowModuleRecyclerview;
    this.rowModuleSeperator = rowModuleSeperator;
    this.rowModuleTitleClickableContainer = rowModuleTitleClickableContainer;
    this.rowModuleTvTitleName = rowModuleTvTitleName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowModuleContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent: the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowModuleContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachment is the separate addView step, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_row_module_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowModuleContainerBinding bind(@NonNull View rootView) {
    // Lookup order decides what a failure reports: if both row_module_recyclerview and
    // row_module_tv_title_name are missing, the break after the second lookup leaves id at
    // row_module_recyclerview, and only that name appears in the message.
    int id;
    missingId: {
      id = R.id.row_module_iv_arrow;
      ImageView rowModuleIvArrow = ViewBindings.findChildViewById(rootView, id);
      if (rowModuleIvArrow == null) {
        break missingId;
      }

      id = R.id.row_module_recyclerview;
      RecyclerView rowModuleRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (rowModuleRecyclerview == null) {
        break missingId;
      }

      id = R.id.row_module_seperator;
      // The result type is inferred from the local variable, so a view with this ID that is not a
      // FrameLayout fails with ClassCastException here instead of breaking out.
      FrameLayout rowModuleSeperator = ViewBindings.findChildViewById(rootView, id);
      if (rowModuleSeperator == null) {
        break missingId;
      }

      id = R.id.row_module_title_clickable_container;
      RelativeLayout rowModuleTitleClickableContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowModuleTitleClickableContainer == null) {
        break missingId;
      }

      id = R.id.row_module_tv_title_name;
      TextView rowModuleTvTitleName = ViewBindings.findChildViewById(rootView, id);
      if (rowModuleTvTitleName == null) {
        break missingId;
      }

      // The cast requires bind's argument to be a ConstraintLayout; any other root type throws
      // here after all five lookups.
      return new ItemRowModuleContainerBinding((ConstraintLayout) rootView, rowModuleIvArrow,
          rowModuleRecyclerview, rowModuleSeperator, rowModuleTitleClickableContainer,
          rowModuleTvTitleName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
