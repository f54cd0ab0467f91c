/*
 * Binds the item_row_channel_info_textcell layout, which holds one ImageView and two TextViews
 * under a RelativeLayout root. Both inflate overloads end in bind. bind checks the three ids in a
 * fixed order and either returns an instance whose public fields point at the found views or
 * throws for the first one absent.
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

public final class ItemRowChannelInfoTextcellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemRowTextcellIv;

  @NonNull
  public final TextView itemRowTextcellTvContent;

  @NonNull
  public final TextView itemRowTextcellTvTitle;

  private ItemRowChannelInfoTextcellBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView itemRowTextcellIv, @NonNull TextView itemRowTextcellTvContent,
      @NonNull TextView itemRowTextcellTvTitle) {
    this.rootView = rootView;
    this.itemRowTextcellIv = itemRowTextcellIv;
    this.itemRowTextcellTvContent = itemRowTextcellTvContent;
    this.itemRowTextcellTvTitle = itemRowTextcellTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowChannelInfoTextcellBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout_ attributes have no container to produce
    // LayoutParams, so they take effect only once some parent adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowChannelInfoTextcellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_row_channel_info_textcell, parent, false);
    // Attachment is done here rather than by the inflater so that root stays the row itself. If
    // this flag is set with a null parent, the call fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowChannelInfoTextcellBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Each break leaves this block with id still set to the view that was not found, and the later
    // lookups are skipped.
    missingId: {
      id = R.id.item_row_textcell_iv;
      ImageView itemRowTextcellIv = ViewBindings.findChildViewById(rootView, id);
      if (itemRowTextcellIv == null) {
        break missingId;
      }

      id = R.id.item_row_textcell_tv_content;
      TextView itemRowTextcellTvContent = ViewBindings.findChildViewById(rootView, id);
      if (itemRowTextcellTvContent == null) {
        break missingId;
      }

      id = R.id.item_row_textcell_tv_title;
      TextView itemRowTextcellTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemRowTextcellTvTitle == null) {
        break missingId;
      }

      return new ItemRowChannelInfoTextcellBinding((RelativeLayout) rootView, itemRowTextcellIv,
          itemRowTextcellTvContent, itemRowTextcellTvTitle);
    }
    // getResourceName gives the package-qualified entry name, so the message shows a resource name
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
