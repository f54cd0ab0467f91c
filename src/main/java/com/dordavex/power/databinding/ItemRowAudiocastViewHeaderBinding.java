/*
 * Binds the item_row_audiocast_view_header layout, a FrameLayout root with sixteen required
 * children, to typed fields. inflate creates the layout and passes its root to bind. bind walks
 * the ids in a fixed order, records each one before looking it up, and either builds the object
 * from all sixteen views or throws, naming the first id it failed to find. Callers then reach the
 * header's texts, images and buttons through the public final fields, and reach the whole tree
 * through getRoot.
 */
package com.dordavex.power.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordavex.power.R;

/**
 * Objects exist only after a complete bind, so no field is ever left null.
 */
public final class ItemRowAudiocastViewHeaderBinding implements ViewBinding {
  /**
   * The root must really be a FrameLayout, because bind casts rootView to that type when it builds
   * the object.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * This id and imageContainer's are short names without the layout prefix. findChildViewById
   * returns the first match it meets while it walks the children in order, so if an earlier part
   * of the tree used the same id, that view would be bound instead.
   */
  @NonNull
  public final LinearLayout header;

  @NonNull
  public final CardView imageContainer;

  @NonNull
  public final LinearLayout itemRowAudiocastViewHeaderActionsWrapper;

  @NonNull
  public final ImageView itemRowAudiocastViewHeaderArrow;

  @NonNull
  public final ImageButton itemRowAudiocastViewHeaderBtnAddRadar;

  @NonNull
  public final ImageButton itemRowAudiocastViewHeaderBtnInfo;

  @NonNull
  public final ImageButton itemRowAudiocastViewHeaderBtnShare;

  /**
   * Held as RelativeLayout despite the button-like name. The view with this id must be a
   * RelativeLayout or a subclass of one, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout itemRowAudiocastViewHeaderBtnTooltip;

  @NonNull
  public final ImageView itemRowAudiocastViewHeaderIvBlur;

  @NonNull
  public final ImageView itemRowAudiocastViewHeaderIvBlurCertain;

  @NonNull
  public final ImageView itemRowAudiocastViewHeaderIvCover;

  /**
   * Also a RelativeLayout although the name suggests an image, so the same type rule applies here.
   */
  @NonNull
  public final RelativeLayout itemRowAudiocastViewHeaderIvCoverMultiple;

  @NonNull
  public final TextView itemRowAudiocastViewHeaderOwnerAltName;

  @NonNull
  public final TextView itemRowAudiocastViewHeaderOwnerName;

  @NonNull
  public final TextView itemRowAudiocastViewHeaderTxtSetCount;

  @NonNull
  public final TextView itemRowAudiocastViewHeaderTxtTooltip;

  /**
   * Private, so the only way to fill these sixteen fields is through bind's checked lookups.
   */
  private ItemRowAudiocastViewHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout header, @NonNull CardView imageContainer,
      @NonNull LinearLayout itemRowAudiocastViewHeaderActionsWrapper,
      @NonNull ImageView itemRowAudiocastViewHeaderArrow,
      @NonNull ImageButton itemRowAudiocastViewHeaderBtnAddRadar,
      @NonNull ImageButton itemRowAudiocastViewHeaderBtnInfo,
      @NonNull ImageButton itemRowAudiocastViewHeaderBtnShare,
      @NonNull RelativeLayout itemRowAudiocastViewHeaderBtnTooltip,
      @NonNull ImageView itemRowAudiocastViewHeaderIvBlur,
      @NonNull ImageView itemRowAudiocastViewHeaderIvBlurCertain,
      @NonNull ImageView itemRowAudiocastViewHeaderIvCover,
      @NonNull RelativeLayout itemRowAudiocastViewHeaderIvCoverMultiple,
      @NonNull TextView itemRowAudiocastViewHeaderOwnerAltName,
      @NonNull TextView itemRowAudiocastViewHeaderOwnerName,
      @NonNull TextView itemRowAudiocastViewHeaderTxtSetCount,
      @NonNull TextView itemRowAudiocastViewHeaderTxtTooltip) {
    this.rootView = rootView;
    this.header = header;
    this.imageContainer = imageContainer;
    this.itemRowAudiocastViewHeaderActionsWrapper = itemRowAudiocastViewHeaderActionsWrapper;
    this.itemRowAudiocastViewHeaderArrow = itemRowAudiocastViewHeaderArrow;
    this.itemRowAudiocastViewHeaderBtnAddRadar = itemRowAudiocastViewHeaderBtnAddRadar;
    this.itemRowAudiocastViewHeaderBtnInfo = itemRowAudiocastViewHeaderBtnInfo;
    this.itemRowAudiocastViewHeaderBtnShare = itemRowAudiocastViewHeaderBtnShare;
    this.itemRowAudiocastViewHeaderBtnTooltip = itemRowAudiocastViewHeaderBtnTooltip;
    this.itemRowAudiocastViewHeaderIvBlur = itemRowAudiocastViewHeaderIvBlur;
    this.itemRowAudiocastViewHeaderIvBlurCertain = itemRowAudiocastViewHeaderIvBlurCertain;
    this.itemRowAudiocastViewHeaderIvCover = itemRowAudiocastViewHeaderIvCover;
    this.itemRowAudiocastViewHeaderIvCoverMultiple = itemRowAudiocastViewHeaderIvCoverMultiple;
    this.itemRowAudiocastViewHeaderOwnerAltName = itemRowAudiocastViewHeaderOwnerAltName;
    this.itemRowAudiocastViewHeaderOwnerName = itemRowAudiocastViewHeaderOwnerName;
    this.itemRowAudiocastViewHeaderTxtSetCount = itemRowAudiocastViewHeaderTxtSetCount;
    this.itemRowAudiocastViewHeaderTxtTooltip = itemRowAudiocastViewHeaderTxtTooltip;
  }

  /**
   * Returns the same FrameLayout that was passed to bind, typed narrowly so no cast is needed.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the result has no container layout params and no parent.
   */
  @NonNull
  public static ItemRowAudiocastViewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it without a
   * check.
   */
  @NonNull
  public static ItemRowAudiocastViewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here even when attaching is wanted, because inflate with true would return
    // parent instead of the layout root. parent is still passed so the root gets its layout
    // params.
    View root = inflater.inflate(R.layout.item_row_audiocast_view_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemRowAudiocastViewHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks to the statements after this block, so a single error path serves all
    // sixteen ids.
    missingId: {
      // The order of these lookups decides which id is named when more than one is missing: the
      // earliest one wins.
      id = R.id.header;
      // Each typed local fixes the expected class of its view; a view of the wrong type under this
      // id throws ClassCastException here rather than being reported as missing.
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      CardView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.item_row_audiocast_view_header_actions_wrapper;
      LinearLayout itemRowAudiocastViewHeaderActionsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (itemRowAudiocastViewHeaderActionsWrapper == null) {
        break missingId;
      }

      id = R.id.item_row_audiocast_view_header_arrow;
      ImageView itemRowAudiocastViewHeaderArrow = ViewBindings.findChildViewById(rootView, id);
      if (itemRowAudiocastViewHeaderArrow == null) {
        break missingId;
      }

      id = R.id.item_row_audiocast_view_header_btn_add_radar;
      ImageButton itemRowAudiocastViewHeaderBtnAddRadar = ViewBindings.findChildViewById(rootView, id);
      if (itemRowAudiocastViewHeaderBtnAddRadar == null) {
        break missingId;
      }

      id = R.id.item_row_audiocast_view_header_btn_info;
      ImageButton itemRowAudiocastViewHeaderBtnInfo = ViewBindings.findChildViewById(rootView, id);
      if (itemRowAudiocastViewHeaderBtnInfo == null) {
        break missingId;
      }

      id = R.id.item_row_audiocast_view_header_btn_share;
      ImageButton itemRowAudiocastViewHeaderBtnShare = ViewBindings.findChildViewById(rootView, id);
      if (itemRowAudiocastViewHeaderBtnShare == null) {
        break missingId;
      }

      id = R.id.item_row_audiocast_view_header_btn_tooltip;
      RelativeLayout itemRowAudiocastViewHeaderBtnTooltip = ViewBindings.findChildViewById(rootView, id);
      if (itemRowAudiocastViewHeaderBtnTooltip == null) {
        break missingId;
      }

      id = R.id.item_row_audiocast_view_header_iv_blur;
      ImageView itemRowAudiocastViewHeaderIvBlur = ViewBindings.findChildViewById(rootView, id);
      if (itemRowAudiocastViewHeaderIvBlur == null) {
        break missingId;
      }

      id = R.id.item_row_audiocast_view_header_iv_blur_certain;
      ImageView itemRowAudiocastViewHeaderIvBlurCertain = ViewBindings.findChildViewById(rootView, id);
      if (itemRowAudiocastViewHeaderIvBlurCertain == null) {
        break missingId;
      }

      id = R.id.item_row_audiocast_view_header_iv_cover;
      ImageView itemRowAudiocastViewHeaderIvCover = ViewBindings.findChildViewById(rootView, id);
      if (itemRowAudiocastViewHeaderIvCover == null) {
        break missingId;
      }

      id = R.id.item_row_audiocast_view_header_iv_cover_multiple;
      RelativeLayout itemRowAudiocastViewHeaderIvCoverMultiple = ViewBindings.findChildViewById(rootView, id);
      if (itemRowAudiocastViewHeaderIvCoverMultiple == null) {
        break missingId;
      }

      id = R.id.item_row_audiocast_view_header_owner_alt_name;
      TextView itemRowAudiocastViewHeaderOwnerAltName = ViewBindings.findChildViewById(rootView, id);
      if (itemRowAudiocastViewHeaderOwnerAltName == null) {
        break missingId;
      }

      id = R.id.item_row_audiocast_view_header_owner_name;
      TextView itemRowAudiocastViewHeaderOwnerName = ViewBindings.findChildViewById(rootView, id);
      if (itemRowAudiocastViewHeaderOwnerName == null) {
        break missingId;
      }

      id = R.id.item_row_audiocast_view_header_txt_set_count;
      TextView itemRowAudiocastViewHeaderTxtSetCount = ViewBindings.findChildViewById(rootView, id);
      if (itemRowAudiocastViewHeaderTxtSetCount == null) {
        break missingId;
      }

      id = R.id.item_row_audiocast_view_header_txt_tooltip;
      TextView itemRowAudiocastViewHeaderTxtTooltip = ViewBindings.findChildViewById(rootView, id);
      if (itemRowAudiocastViewHeaderTxtTooltip == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned a view; the root is cast to FrameLayout at
      // this point.
      return new ItemRowAudiocastViewHeaderBinding((FrameLayout) rootView, header, imageContainer,
          itemRowAudiocastViewHeaderActionsWrapper, itemRowAudiocastViewHeaderArrow,
          itemRowAudiocastViewHeaderBtnAddRadar, itemRowAudiocastViewHeaderBtnInfo,
          itemRowAudiocastViewHeaderBtnShare, itemRowAudiocastViewHeaderBtnTooltip,
          itemRowAudiocastViewHeaderIvBlur, itemRowAudiocastViewHeaderIvBlurCertain,
          itemRowAudiocastViewHeaderIvCover, itemRowAudiocastViewHeaderIvCoverMultiple,
          itemRowAudiocastViewHeaderOwnerAltName, itemRowAudiocastViewHeaderOwnerName,
          itemRowAudiocastViewHeaderTxtSetCount, itemRowAudiocastViewHeaderTxtTooltip);
    }
    // Example: if only item_row_audiocast_view_header_txt_tooltip is missing, the fifteen lookups
    // before it succeed and id ends as that id. getResourceName then gives its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly bound header.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
