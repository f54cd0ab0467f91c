/*
 * Holds typed references to the TV main screen's views: a root FrameLayout, a first-load loader
 * panel and a WebView. bind checks the two child ids and otherwise throws a NullPointerException
 * naming the first missing one. inflate builds the layout and passes its root to bind.
 */
package com.dordavex.power.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordavex.power.R;

public final class ActivityMainTvBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout acMainTvFrContainer;

  @NonNull
  public final RelativeLayout acMainTvLoaderFirstTime;

  @NonNull
  public final WebView acMainTvWv;

  private ActivityMainTvBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout acMainTvFrContainer,
      @NonNull RelativeLayout acMainTvLoaderFirstTime,
      @NonNull WebView acMainTvWv) {
    this.rootView = rootView;
    this.acMainTvFrContainer = acMainTvFrContainer;
    this.acMainTvLoaderFirstTime = acMainTvLoaderFirstTime;
    this.acMainTvWv = acMainTvWv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind receives the layout root. attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_main_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainTvBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root itself, cast rather than looked up, so it needs no missing-id
      // check and is the same object getRoot returns. A root that is not a FrameLayout fails here
      // with ClassCastException.
      FrameLayout acMainTvFrContainer = (FrameLayout) rootView;

      id = R.id.ac_main_tv_loader_first_time;
      RelativeLayout acMainTvLoaderFirstTime = ViewBindings.findChildViewById(rootView, id);
      if (acMainTvLoaderFirstTime == null) {
        break missingId;
      }

      id = R.id.ac_main_tv_wv;
      WebView acMainTvWv = ViewBindings.findChildViewById(rootView, id);
      if (acMainTvWv == null) {
        break missingId;
      }

      return new ActivityMainTvBinding((FrameLayout) rootView, acMainTvFrContainer,
          acMainTvLoaderFirstTime, acMainTvWv);
    }
    // Reached only through a break, when id still holds the loader or WebView id that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
