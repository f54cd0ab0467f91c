/*
 * Binds a RelativeLayout row holding one ImageView and two TextViews. Callers either inflate a
 * fresh row from the layout resource, optionally adding it to a parent, or bind a root they
 * already have. Both routes run the same three id checks in the same order and fail with the same
 * message built from the resource name.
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

public final class ItemRowChannelInfoWhatsappcellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemRowWhatsappcellIv;

  @NonNull
  public final TextView itemRowWhatsappcellTvContent;

  @NonNull
  public final TextView itemRowWhatsappcellTvSubContent;

  private ItemRowChannelInfoWhatsappcellBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView itemRowWhatsappcellIv, @NonNull TextView itemRowWhatsappcellTvContent,
      @NonNull TextView itemRowWhatsappcellTvSubContent) {
    this.rootView = rootView;
    this.itemRowWhatsappcellIv = itemRowWhatsappcellIv;
    this.itemRowWhatsappcellTvContent = itemRowWhatsappcellTvContent;
    this.itemRowWhatsappcellTvSubContent = itemRowWhatsappcellTvSubContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowChannelInfoWhatsappcellBinding inflate(@NonNull LayoutInflater inflater) {
    // Works like inflating with no parent and no attachment, so the caller decides where the
    // returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowChannelInfoWhatsappcellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_row_channel_info_whatsappcell, parent, false);
    // A non-null parent is required when this is true. A row added here is still returned through
    // bind, so the caller gets both the attached view and its fields.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowChannelInfoWhatsappcellBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.item_row_whatsappcell_iv;
      ImageView itemRowWhatsappcellIv = ViewBindings.findChildViewById(rootView, id);
      if (itemRowWhatsappcellIv == null) {
        break missingId;
      }

      id = R.id.item_row_whatsappcell_tv_content;
      TextView itemRowWhatsappcellTvContent = ViewBindings.findChildViewById(rootView, id);
      if (itemRowWhatsappcellTvContent == null) {
        break missingId;
      }

      // The third check runs only when the first two succeeded, so the error never names this id
      // if an earlier view is also missing.
      id = R.id.item_row_whatsappcell_tv_sub_content;
      TextView itemRowWhatsappcellTvSubContent = ViewBindings.findChildViewById(rootView, id);
      if (itemRowWhatsappcellTvSubContent == null) {
        break missingId;
      }

      return new ItemRowChannelInfoWhatsappcellBinding((RelativeLayout) rootView,
          itemRowWhatsappcellIv, itemRowWhatsappcellTvContent, itemRowWhatsappcellTvSubContent);
    }
    // Reaching this line means id holds the lookup that failed, and the message appends that id's
    // resource name to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
