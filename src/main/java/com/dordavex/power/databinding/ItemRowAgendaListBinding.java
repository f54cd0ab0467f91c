/*
 * Turns R.layout.item_row_agenda_list into a tree and holds its root RelativeLayout plus nine
 * child views as typed public final fields. inflate creates the tree and delegates to bind. bind
 * resolves every child ID under the root before calling the private constructor, so a binding
 * either has all nine views or is never created.
 */
package com.dordavex.power.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * The constructor is private, so instances come only from the static factories; each instance is
 * bound to one inflated row.
 */
public final class ItemRowAgendaListBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as RelativeLayout, which matches the cast made in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView imageContainer;

  @NonNull
  public final ImageButton itemRowAgendaListBtnMore;

  @NonNull
  public final ImageView itemRowAgendaListIvCover;

  @NonNull
  public final RelativeLayout itemRowAgendaListSeperator;

  @NonNull
  public final TextView itemRowAgendaListTxtLocation;

  @NonNull
  public final TextView itemRowAgendaListTxtName;

  @NonNull
  public final TextView itemRowAgendaListTxtStartDate;

  @NonNull
  public final LinearLayout itemRowAgendaListTxtsWrapper;

  @NonNull
  public final RelativeLayout itemRowAgendaListWrapper;

  /**
   * Performs no checks of its own and relies on bind, its only caller, to have rejected any
   * missing view.
   */
  private ItemRowAgendaListBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView imageContainer, @NonNull ImageButton itemRowAgendaListBtnMore,
      @NonNull ImageView itemRowAgendaListIvCover,
      @NonNull RelativeLayout itemRowAgendaListSeperator,
      @NonNull TextView itemRowAgendaListTxtLocation,
      @NonNull TextView itemRowAgendaListTxtName,
      @NonNull TextView itemRowAgendaListTxtStartDate,
      @NonNull LinearLayout itemRowAgendaListTxtsWrapper,
      @NonNull RelativeLayout itemRowAgendaListWrapper) {
    this.rootView = rootView;
    this.imageContainer = imageContainer;
    this.itemRowAgendaListBtnMore = itemRowAgendaListBtnMore;
    this.itemRowAgendaListIvCover = itemRowAgendaListIvCover;
    this.itemRowAgendaListSeperator = itemRowAgendaListSeperator;
    this.itemRowAgendaListTxtLocation = itemRowAgendaListTxtLocation;
    this.itemRowAgendaListTxtName = itemRowAgendaListTxtName;
    this.itemRowAgendaListTxtStartDate = itemRowAgendaListTxtStartDate;
    this.itemRowAgendaListTxtsWrapper = itemRowAgendaListTxtsWrapper;
    this.itemRowAgendaListWrapper = itemRowAgendaListWrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the row root gets no layout parameters from a container; prefer the
   * three-argument overload when the parent is known.
   */
  @NonNull
  public static ItemRowAgendaListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because otherwise parent.addView runs on
   * it.
   */
  @NonNull
  public static ItemRowAgendaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the row root itself, which bind
    // requires. Attaching afterwards keeps the parent's layout parameters on the root.
    View root = inflater.inflate(R.layout.item_row_agenda_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts an already inflated row; rootView must be that row's RelativeLayout root for the final
   * cast to succeed.
   */
  @NonNull
  public static ItemRowAgendaListBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Any failed lookup breaks out of this block and skips the return, while id keeps the ID that
    // failed.
    missingId: {
      // R.id.imageContainer is also looked up by another row binding, but the search runs only
      // under this rootView, so the shared ID resolves to this row's CardView.
      id = R.id.imageContainer;
      CardView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.item_row_agenda_list_btn_more;
      ImageButton itemRowAgendaListBtnMore = ViewBindings.findChildViewById(rootView, id);
      if (itemRowAgendaListBtnMore == null) {
        break missingId;
      }

      id = R.id.item_row_agenda_list_iv_cover;
      ImageView itemRowAgendaListIvCover = ViewBindings.findChildViewById(rootView, id);
      if (itemRowAgendaListIvCover == null) {
        break missingId;
      }

      id = R.id.item_row_agenda_list_seperator;
      RelativeLayout itemRowAgendaListSeperator = ViewBindings.findChildViewById(rootView, id);
      if (itemRowAgendaListSeperator == null) {
        break missingId;
      }

      id = R.id.item_row_agenda_list_txt_location;
      TextView itemRowAgendaListTxtLocation = ViewBindings.findChildViewById(rootView, id);
      if (itemRowAgendaListTxtLocation == null) {
        break missingId;
      }

      id = R.id.item_row_agenda_list_txt_name;
      TextView itemRowAgendaListTxtName = ViewBindings.findChildViewById(rootView, id);
      if (itemRowAgendaListTxtName == null) {
        break missingId;
      }

      id = R.id.item_row_agenda_list_txt_start_date;
      TextView itemRowAgendaListTxtStartDate = ViewBindings.findChildViewById(rootView, id);
      if (itemRowAgendaListTxtStartDate == null) {
        break missingId;
      }

      id = R.id.item_row_agenda_list_txts_wrapper;
      LinearLayout itemRowAgendaListTxtsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (itemRowAgendaListTxtsWrapper == null) {
        break missingId;
      }

      // findChildViewById skips rootView itself, so this wrapper must be a separate descendant
      // even though it has the same type as the root.
      id = R.id.item_row_agenda_list_wrapper;
      RelativeLayout itemRowAgendaListWrapper = ViewBindings.findChildViewById(rootView, id);
      if (itemRowAgendaListWrapper == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException after every lookup
      // has succeeded.
      return new ItemRowAgendaListBinding((RelativeLayout) rootView, imageContainer,
          itemRowAgendaListBtnMore, itemRowAgendaListIvCover, itemRowAgendaListSeperator,
          itemRowAgendaListTxtLocation, itemRowAgendaListTxtName, itemRowAgendaListTxtStartDate,
          itemRowAgendaListTxtsWrapper, itemRowAgendaListWrapper);
    }
    // Example: with only the location text missing, the first four lookups succeed and the fifth
    // breaks out. The thrown NullPointerException then names item_row_alarm... no,
    // item_row_agenda_list_txt_location.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
