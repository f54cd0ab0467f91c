/*
 * Binds the item_row_channel_info_videocell layout to an object holding its RelativeLayout root,
 * one ImageView and one TextView. inflate creates the tree and defers to bind, which fills the
 * fields only when both ids resolve, so both view fields of a returned instance are non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordavex.power.R;

public final class ItemRowChannelInfoVideocellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemRowVideocellIv;

  @NonNull
  public final TextView itemRowVideocellTvContent;

  private ItemRowChannelInfoVideocellBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView itemRowVideocellIv, @NonNull TextView itemRowVideocellTvContent) {
    // The fields are set once and stay final, so they keep referring to these exact view objects
    // for as long as the binding lives.
    this.rootView = rootView;
    this.itemRowVideocellIv = itemRowVideocellIv;
    this.itemRowVideocellTvContent = itemRowVideocellTvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowChannelInfoVideocellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowChannelInfoVideocellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated with the parent's layout params but left detached, so the addView below
    // is the only place where it gets attached.
    View root = inflater.inflate(R.layout.item_row_channel_info_videocell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowChannelInfoVideocellBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.item_row_videocell_iv;
      // The lookup searches among rootView's children and their subtrees, so these ids must sit
      // inside the inflated row.
      ImageView itemRowVideocellIv = ViewBindings.findChildViewById(rootView, id);
      if (itemRowVideocellIv == null) {
        break missingId;
      }

      id = R.id.item_row_videocell_tv_content;
      TextView itemRowVideocellTvContent = ViewBindings.findChildViewById(rootView, id);
      if (itemRowVideocellTvContent == null) {
        break missingId;
      }

      return new ItemRowChannelInfoVideocellBinding((RelativeLayout) rootView, itemRowVideocellIv,
          itemRowVideocellTvContent);
    }
    // A failed lookup ends here with a NullPointerException that names the missing id instead of
    // returning a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
