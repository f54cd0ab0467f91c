/*
 * Binds the share bottom sheet layout's seven option rows to typed LinearLayout fields. Both
 * inflate methods inflate the layout unattached and pass the root to bind, which looks up each row
 * by id in the order declared. The private constructor is called only when all seven are found, so
 * every public field of a built binding is non-null; otherwise bind throws an exception naming the
 * first missing id.
 */
package com.dordavex.power.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordavex.power.R;

/**
 * Immutable holder: every field is final and assigned only in the constructor.
 */
public final class ShareComponentBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each option is held as its LinearLayout row. findChildViewById returns a generic type, so if
   * the layout declared a different view type under one of these ids, assigning it would throw
   * ClassCastException in bind.
   */
  @NonNull
  public final LinearLayout btnShareComponentCloseBottomSheet;

  @NonNull
  public final LinearLayout btnShareComponentCopyLink;

  @NonNull
  public final LinearLayout btnShareComponentWithFacebook;

  @NonNull
  public final LinearLayout btnShareComponentWithInstagramStories;

  @NonNull
  public final LinearLayout btnShareComponentWithSystemDefault;

  @NonNull
  public final LinearLayout btnShareComponentWithTwitter;

  @NonNull
  public final LinearLayout btnShareComponentWithWhatsapp;

  /**
   * Private, so only bind creates instances, and only after every row has been found.
   */
  private ShareComponentBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnShareComponentCloseBottomSheet,
      @NonNull LinearLayout btnShareComponentCopyLink,
      @NonNull LinearLayout btnShareComponentWithFacebook,
      @NonNull LinearLayout btnShareComponentWithInstagramStories,
      @NonNull LinearLayout btnShareComponentWithSystemDefault,
      @NonNull LinearLayout btnShareComponentWithTwitter,
      @NonNull LinearLayout btnShareComponentWithWhatsapp) {
    this.rootView = rootView;
    this.btnShareComponentCloseBottomSheet = btnShareComponentCloseBottomSheet;
    this.btnShareComponentCopyLink = btnShareComponentCopyLink;
    this.btnShareComponentWithFacebook = btnShareComponentWithFacebook;
    this.btnShareComponentWithInstagramStories = btnShareComponentWithInstagramStories;
    this.btnShareComponentWithSystemDefault = btnShareComponentWithSystemDefault;
    this.btnShareComponentWithTwitter = btnShareComponentWithTwitter;
    this.btnShareComponentWithWhatsapp = btnShareComponentWithWhatsapp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareComponentBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, the root is added to parent after inflation. When it is false, a
   * given parent only supplies layout params.
   */
  @NonNull
  public static ShareComponentBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.share_component_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the rows in field order, from the close row to the last share row. For example, if only
   * the sixth row were missing, the first five lookups succeed and the sixth breaks with id
   * holding that row's id.
   */
  @NonNull
  public static ShareComponentBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_share_component_close_bottom_sheet;
      LinearLayout btnShareComponentCloseBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (btnShareComponentCloseBottomSheet == null) {
        break missingId;
      }

      id = R.id.btn_share_component_copy_link;
      LinearLayout btnShareComponentCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (btnShareComponentCopyLink == null) {
        break missingId;
      }

      id = R.id.btn_share_component_with_facebook;
      LinearLayout btnShareComponentWithFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btnShareComponentWithFacebook == null) {
        break missingId;
      }

      id = R.id.btn_share_component_with_instagram_stories;
      LinearLayout btnShareComponentWithInstagramStories = ViewBindings.findChildViewById(rootView, id);
      if (btnShareComponentWithInstagramStories == null) {
        break missingId;
      }

      id = R.id.btn_share_component_with_system_default;
      LinearLayout btnShareComponentWithSystemDefault = ViewBindings.findChildViewById(rootView, id);
      if (btnShareComponentWithSystemDefault == null) {
        break missingId;
      }

      id = R.id.btn_share_component_with_twitter;
      LinearLayout btnShareComponentWithTwitter = ViewBindings.findChildViewById(rootView, id);
      if (btnShareComponentWithTwitter == null) {
        break missingId;
      }

      id = R.id.btn_share_component_with_whatsapp;
      LinearLayout btnShareComponentWithWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (btnShareComponentWithWhatsapp == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ShareComponentBottomSheetBinding((LinearLayout) rootView,
          btnShareComponentCloseBottomSheet, btnShareComponentCopyLink,
          btnShareComponentWithFacebook, btnShareComponentWithInstagramStories,
          btnShareComponentWithSystemDefault, btnShareComponentWithTwitter,
          btnShareComponentWithWhatsapp);
    }
    // Reached only through a break. The numeric id is converted to its resource name so the
    // message identifies which row is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
