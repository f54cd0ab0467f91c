/*
 * Binds the ac_open_custom_fr_on_activity layout to typed fields. inflate builds the view tree,
 * and bind looks up each required child by ID. If any child is missing, bind throws a
 * NullPointerException naming that ID. The root must be a ConstraintLayout, and that same object
 * is stored both as rootView and as orcunkoal.
 */
package com.dordavex.power.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordavex.power.R;

@SuppressWarnings("unused")
public final class AcOpenCustomFrOnActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton acMainBtnBack;

  @NonNull
  public final FrameLayout acMainFrContainer;

  @NonNull
  public final TextView acMainTxtTitle;

  /**
   * Refers to the same object as rootView, not to a separate child view.
   */
  @NonNull
  public final ConstraintLayout orcunkoal;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout toolbarBottomBorder;

  @NonNull
  public final TextView txtSkip;

  private AcOpenCustomFrOnActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton acMainBtnBack, @NonNull FrameLayout acMainFrContainer,
      @NonNull TextView acMainTxtTitle, @NonNull ConstraintLayout orcunkoal,
      @NonNull Toolbar toolbar, @NonNull FrameLayout toolbarBottomBorder,
      @NonNull TextView txtSkip) {
    this.rootView = rootView;
    this.acMainBtnBack = acMainBtnBack;
    this.acMainFrContainer = acMainFrContainer;
    this.acMainTxtTitle = acMainTxtTitle;
    this.orcunkoal = orcunkoal;
    this.toolbar = toolbar;
    this.toolbarBottomBorder = toolbarBottomBorder;
    this.txtSkip = txtSkip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcOpenCustomFrOnActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcOpenCustomFrOnActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached and added by hand only when requested. This means
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.ac_open_custom_fr_on_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcOpenCustomFrOnActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the ID being
    // searched. Success returns from inside the block, so the code after it runs only on a miss.
    missingId: {
      id = R.id.ac_main_btn_back;
      ImageButton acMainBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (acMainBtnBack == null) {
        break missingId;
      }

      id = R.id.ac_main_fr_container;
      FrameLayout acMainFrContainer = ViewBindings.findChildViewById(rootView, id);
      if (acMainFrContainer == null) {
        break missingId;
      }

      id = R.id.ac_main_txt_title;
      TextView acMainTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (acMainTxtTitle == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it can never break out of the block. A root
      // that is not a ConstraintLayout fails here with a ClassCastException.
      ConstraintLayout orcunkoal = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_bottom_border;
      FrameLayout toolbarBottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBottomBorder == null) {
        break missingId;
      }

      id = R.id.txt_skip;
      TextView txtSkip = ViewBindings.findChildViewById(rootView, id);
      if (txtSkip == null) {
        break missingId;
      }

      return new AcOpenCustomFrOnActivityBinding((ConstraintLayout) rootView, acMainBtnBack,
          acMainFrContainer, acMainTxtTitle, orcunkoal, toolbar, toolbarBottomBorder, txtSkip);
    }
    // The numeric ID is turned into its resource name so that the exception message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
