/*
 * Binds a small dialog layout holding an icon image and a message text under a ConstraintLayout
 * root. inflate parses the layout and passes the root to bind. bind finds both children by id and
 * throws NullPointerException naming the first one absent.
 */
package com.dordavex.power.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordavex.power.R;

public final class CustomDialogViewWithIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView customDialogViewWithIconIvIcon;

  @NonNull
  public final TextView customDialogViewWithIconTxtMessage;

  private CustomDialogViewWithIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView customDialogViewWithIconIvIcon,
      @NonNull TextView customDialogViewWithIconTxtMessage) {
    this.rootView = rootView;
    this.customDialogViewWithIconIvIcon = customDialogViewWithIconIvIcon;
    this.customDialogViewWithIconTxtMessage = customDialogViewWithIconTxtMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialogViewWithIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so adding the returned root to a container
    // is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialogViewWithIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. When attachToParent is true the root is added below, and a
    // null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.custom_dialog_view_with_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogViewWithIconBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The icon is checked first, so when both views are absent id still holds the icon identifier
    // at the throw.
    missingId: {
      id = R.id.custom_dialog_view_with_icon_iv_icon;
      ImageView customDialogViewWithIconIvIcon = ViewBindings.findChildViewById(rootView, id);
      if (customDialogViewWithIconIvIcon == null) {
        break missingId;
      }

      id = R.id.custom_dialog_view_with_icon_txt_message;
      TextView customDialogViewWithIconTxtMessage = ViewBindings.findChildViewById(rootView, id);
      if (customDialogViewWithIconTxtMessage == null) {
        break missingId;
      }

      // The root is cast without checking, so a layout with another root type throws
      // ClassCastException here.
      return new CustomDialogViewWithIconBinding((ConstraintLayout) rootView,
          customDialogViewWithIconIvIcon, customDialogViewWithIconTxtMessage);
    }
    // Builds the message from the full resource name, for example
    // com.dordavex.power:id/custom_dialog_view_with_icon_iv_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
