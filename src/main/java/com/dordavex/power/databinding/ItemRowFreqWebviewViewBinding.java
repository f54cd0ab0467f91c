/*
 * Holds the inflated item_row_freq_webview_view layout, with a LinearLayout root and one WebView.
 * Both inflate overloads funnel into bind, which can also take a view inflated elsewhere. bind
 * looks the WebView up and either builds the binding or throws, so a constructed instance always
 * has both references set.
 */
package com.dordavex.power.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordavex.power.R;

public final class ItemRowFreqWebviewViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView itemRowFreqWebviewViewWv;

  private ItemRowFreqWebviewViewBinding(@NonNull LinearLayout rootView,
      @NonNull WebView itemRowFreqWebviewViewWv) {
    this.rootView = rootView;
    this.itemRowFreqWebviewViewWv = itemRowFreqWebviewViewWv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowFreqWebviewViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowFreqWebviewViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching is a separate step below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_row_freq_webview_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowFreqWebviewViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_row_freq_webview_view_wv;
      WebView itemRowFreqWebviewViewWv = ViewBindings.findChildViewById(rootView, id);
      if (itemRowFreqWebviewViewWv == null) {
        break missingId;
      }

      return new ItemRowFreqWebviewViewBinding((LinearLayout) rootView, itemRowFreqWebviewViewWv);
    }
    // Reached only when the lookup failed; id still names the WebView, so the message carries its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
