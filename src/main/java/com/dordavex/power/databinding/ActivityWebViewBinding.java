/*
 * Binds the web view layout and exposes its toolbar, two text views, four image buttons and a
 * WebView as fields, so callers do not repeat lookups. inflate parses the layout and always
 * funnels into bind. bind checks the eight children in a fixed order and builds the binding only
 * when every one is found. getRoot returns the ConstraintLayout at the top of the same tree.
 */
package com.dordavex.power.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordavex.power.R;

public final class ActivityWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton acWebviewBtnClose;

  @NonNull
  public final ImageButton acWebviewBtnGoBack;

  @NonNull
  public final ImageButton acWebviewBtnGoForward;

  @NonNull
  public final ImageButton acWebviewBtnRefresh;

  @NonNull
  public final TextView acWebviewTxtSubtitle;

  @NonNull
  public final TextView acWebviewTxtTitle;

  @NonNull
  public final WebView acWebviewVw;

  @NonNull
  public final Toolbar toolbar;

  private ActivityWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton acWebviewBtnClose, @NonNull ImageButton acWebviewBtnGoBack,
      @NonNull ImageButton acWebviewBtnGoForward, @NonNull ImageButton acWebviewBtnRefresh,
      @NonNull TextView acWebviewTxtSubtitle, @NonNull TextView acWebviewTxtTitle,
      @NonNull WebView acWebviewVw, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.acWebviewBtnClose = acWebviewBtnClose;
    this.acWebviewBtnGoBack = acWebviewBtnGoBack;
    this.acWebviewBtnGoForward = acWebviewBtnGoForward;
    this.acWebviewBtnRefresh = acWebviewBtnRefresh;
    this.acWebviewTxtSubtitle = acWebviewTxtSubtitle;
    this.acWebviewTxtTitle = acWebviewTxtTitle;
    this.acWebviewVw = acWebviewVw;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given parent-based layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the explicit addView below rather than by the inflater, so bind
    // receives the same root either way.
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and stop at the first null. If both the title and the toolbar
    // were missing, id would hold R.id.ac_webview_txt_title, so only that one is reported.
    missingId: {
      id = R.id.ac_webview_btn_close;
      ImageButton acWebviewBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (acWebviewBtnClose == null) {
        break missingId;
      }

      id = R.id.ac_webview_btn_go_back;
      ImageButton acWebviewBtnGoBack = ViewBindings.findChildViewById(rootView, id);
      if (acWebviewBtnGoBack == null) {
        break missingId;
      }

      id = R.id.ac_webview_btn_go_forward;
      ImageButton acWebviewBtnGoForward = ViewBindings.findChildViewById(rootView, id);
      if (acWebviewBtnGoForward == null) {
        break missingId;
      }

      id = R.id.ac_webview_btn_refresh;
      ImageButton acWebviewBtnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (acWebviewBtnRefresh == null) {
        break missingId;
      }

      id = R.id.ac_webview_txt_subtitle;
      TextView acWebviewTxtSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (acWebviewTxtSubtitle == null) {
        break missingId;
      }

      id = R.id.ac_webview_txt_title;
      TextView acWebviewTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (acWebviewTxtTitle == null) {
        break missingId;
      }

      id = R.id.ac_webview_vw;
      WebView acWebviewVw = ViewBindings.findChildViewById(rootView, id);
      if (acWebviewVw == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a ConstraintLayout throws
      // ClassCastException here, after all the children were found.
      return new ActivityWebViewBinding((ConstraintLayout) rootView, acWebviewBtnClose,
          acWebviewBtnGoBack, acWebviewBtnGoForward, acWebviewBtnRefresh, acWebviewTxtSubtitle,
          acWebviewTxtTitle, acWebviewVw, toolbar);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
