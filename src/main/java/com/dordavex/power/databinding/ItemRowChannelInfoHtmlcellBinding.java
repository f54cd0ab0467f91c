/*
 * Binds the item_row_channel_info_htmlcell layout, an image and a WebView under a RelativeLayout
 * root, to typed fields. inflate builds the layout and hands the root to bind. bind either returns
 * an object holding both views or throws, naming the first of the two that is missing.
 */
package com.dordavex.power.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordavex.power.R;

public final class ItemRowChannelInfoHtmlcellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemRowHtmlcellIv;

  /**
   * Typed as WebView, so the view under this id must be a WebView or a subclass of one, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final WebView itemRowHtmlcellWebview;

  private ItemRowChannelInfoHtmlcellBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView itemRowHtmlcellIv, @NonNull WebView itemRowHtmlcellWebview) {
    this.rootView = rootView;
    this.itemRowHtmlcellIv = itemRowHtmlcellIv;
    this.itemRowHtmlcellWebview = itemRowHtmlcellWebview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowChannelInfoHtmlcellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowChannelInfoHtmlcellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens next through addView, and that
    // call requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_row_channel_info_htmlcell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowChannelInfoHtmlcellBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The image is looked up before the WebView, so if both are missing the image id is the one
    // reported.
    missingId: {
      id = R.id.item_row_htmlcell_iv;
      ImageView itemRowHtmlcellIv = ViewBindings.findChildViewById(rootView, id);
      if (itemRowHtmlcellIv == null) {
        break missingId;
      }

      id = R.id.item_row_htmlcell_webview;
      WebView itemRowHtmlcellWebview = ViewBindings.findChildViewById(rootView, id);
      if (itemRowHtmlcellWebview == null) {
        break missingId;
      }

      // Reached only when both views were found; the cast requires the layout root to be a
      // RelativeLayout.
      return new ItemRowChannelInfoHtmlcellBinding((RelativeLayout) rootView, itemRowHtmlcellIv,
          itemRowHtmlcellWebview);
    }
    // Turns the failed id into its package:type/name resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
