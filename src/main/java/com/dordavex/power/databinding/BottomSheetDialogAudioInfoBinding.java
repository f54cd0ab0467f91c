/*
 * Binds the audio info bottom sheet layout: a close button, a cover image, title, subtitle and
 * extra subtitle texts, a WebView and a card, all under a ConstraintLayout root. Each inflate
 * overload parses the layout and passes its root to bind. bind looks up the seven children by id
 * in a fixed order and either returns a binding holding all of them or throws. The binding keeps
 * no state beyond these final view references.
 */
package com.dordavex.power.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordavex.power.R;

public final class BottomSheetDialogAudioInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton bottomSheetDialogAudioInfoBtnClose;

  @NonNull
  public final ImageView bottomSheetDialogAudioInfoIvCover;

  @NonNull
  public final TextView bottomSheetDialogAudioInfoTxtSubtitle;

  @NonNull
  public final TextView bottomSheetDialogAudioInfoTxtSubtitleExtra;

  @NonNull
  public final TextView bottomSheetDialogAudioInfoTxtTitle;

  @NonNull
  public final WebView bottomSheetDialogAudioInfoWebview;

  @NonNull
  public final CardView cardView;

  /**
   * Reached only from bind, so every argument has already been checked for null.
   */
  private BottomSheetDialogAudioInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton bottomSheetDialogAudioInfoBtnClose,
      @NonNull ImageView bottomSheetDialogAudioInfoIvCover,
      @NonNull TextView bottomSheetDialogAudioInfoTxtSubtitle,
      @NonNull TextView bottomSheetDialogAudioInfoTxtSubtitleExtra,
      @NonNull TextView bottomSheetDialogAudioInfoTxtTitle,
      @NonNull WebView bottomSheetDialogAudioInfoWebview, @NonNull CardView cardView) {
    this.rootView = rootView;
    this.bottomSheetDialogAudioInfoBtnClose = bottomSheetDialogAudioInfoBtnClose;
    this.bottomSheetDialogAudioInfoIvCover = bottomSheetDialogAudioInfoIvCover;
    this.bottomSheetDialogAudioInfoTxtSubtitle = bottomSheetDialogAudioInfoTxtSubtitle;
    this.bottomSheetDialogAudioInfoTxtSubtitleExtra = bottomSheetDialogAudioInfoTxtSubtitleExtra;
    this.bottomSheetDialogAudioInfoTxtTitle = bottomSheetDialogAudioInfoTxtTitle;
    this.bottomSheetDialogAudioInfoWebview = bottomSheetDialogAudioInfoWebview;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDialogAudioInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the result is detached and has no parent-derived
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDialogAudioInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it is used here only to build layout parameters. Attaching is a
    // separate step, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.bottom_sheet_dialog_audio_info, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDialogAudioInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null check breaks to the code after this block, leaving id set to the view that was not
    // found. A missing WebView, for example, reports R.id.bottom_sheet_dialog_audio_info_webview,
    // and the card after it is never checked.
    missingId: {
      id = R.id.bottom_sheet_dialog_audio_info_btn_close;
      ImageButton bottomSheetDialogAudioInfoBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetDialogAudioInfoBtnClose == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_dialog_audio_info_iv_cover;
      ImageView bottomSheetDialogAudioInfoIvCover = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetDialogAudioInfoIvCover == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_dialog_audio_info_txt_subtitle;
      TextView bottomSheetDialogAudioInfoTxtSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetDialogAudioInfoTxtSubtitle == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_dialog_audio_info_txt_subtitle_extra;
      TextView bottomSheetDialogAudioInfoTxtSubtitleExtra = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetDialogAudioInfoTxtSubtitleExtra == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_dialog_audio_info_txt_title;
      TextView bottomSheetDialogAudioInfoTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetDialogAudioInfoTxtTitle == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_dialog_audio_info_webview;
      WebView bottomSheetDialogAudioInfoWebview = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetDialogAudioInfoWebview == null) {
        break missingId;
      }

      // The card is looked up last, so its absence is reported only when all six earlier views
      // exist.
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a ConstraintLayout; otherwise
      // ClassCastException is thrown.
      return new BottomSheetDialogAudioInfoBinding((ConstraintLayout) rootView,
          bottomSheetDialogAudioInfoBtnClose, bottomSheetDialogAudioInfoIvCover,
          bottomSheetDialogAudioInfoTxtSubtitle, bottomSheetDialogAudioInfoTxtSubtitleExtra,
          bottomSheetDialogAudioInfoTxtTitle, bottomSheetDialogAudioInfoWebview, cardView);
    }
    // This is reached only through a break, so id is always an identifier that findChildViewById
    // failed to find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
