/*
 * Turns the item_row_channel_info_phonecell layout into a typed holder. inflate builds the view
 * tree and passes its root to bind, which looks up the ImageView and the TextView by id and keeps
 * them, with the root, in final fields. Code that already has an inflated row can call bind
 * directly and gets the same kind of object.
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

public final class ItemRowChannelInfoPhonecellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemRowPhonecellIv;

  @NonNull
  public final TextView itemRowPhonecellTvContent;

  private ItemRowChannelInfoPhonecellBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView itemRowPhonecellIv, @NonNull TextView itemRowPhonecellTvContent) {
    this.rootView = rootView;
    this.itemRowPhonecellIv = itemRowPhonecellIv;
    this.itemRowPhonecellTvContent = itemRowPhonecellTvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowChannelInfoPhonecellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowChannelInfoPhonecellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because letting the inflater attach would make
    // it return the parent instead of the row root that bind expects.
    View root = inflater.inflate(R.layout.item_row_channel_info_phonecell, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowChannelInfoPhonecellBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.item_row_phonecell_iv;
      ImageView itemRowPhonecellIv = ViewBindings.findChildViewById(rootView, id);
      if (itemRowPhonecellIv == null) {
        break missingId;
      }

      id = R.id.item_row_phonecell_tv_content;
      TextView itemRowPhonecellTvContent = ViewBindings.findChildViewById(rootView, id);
      if (itemRowPhonecellTvContent == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root of the layout is a RelativeLayout.
      return new ItemRowChannelInfoPhonecellBinding((RelativeLayout) rootView, itemRowPhonecellIv,
          itemRowPhonecellTvContent);
    }
    // This line is reached only through a break, so id names the first view that was absent, for
    // example the icon id when both views are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
