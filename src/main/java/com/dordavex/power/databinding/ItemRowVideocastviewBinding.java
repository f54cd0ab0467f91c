/*
 * Inflates or wraps the item_row_videocastview layout and exposes its root RelativeLayout along
 * with ten child views as public final fields. Either inflate overload creates the view tree and
 * passes it to bind, which is the only path to the private constructor. bind checks the ten
 * children one by one in a fixed order and stops at the first missing one, so any binding it
 * returns has every field set to a real view.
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

public final class ItemRowVideocastviewBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as RelativeLayout; private so the root is reached only through that
   * method.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView imageContainer;

  @NonNull
  public final RelativeLayout itemRowChannelImgWrapper;

  @NonNull
  public final LinearLayout itemRowChannelLiveIcon;

  @NonNull
  public final RelativeLayout itemRowChannelSeperator;

  @NonNull
  public final LinearLayout itemRowChannelTxtsWrapper;

  @NonNull
  public final ImageButton itemRowVideocastviewBtnMore;

  @NonNull
  public final ImageView itemRowVideocastviewIvCover;

  @NonNull
  public final TextView itemRowVideocastviewName;

  @NonNull
  public final TextView itemRowVideocastviewNicedate;

  @NonNull
  public final TextView itemRowVideocastviewTxtDuration;

  private ItemRowVideocastviewBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView imageContainer, @NonNull RelativeLayout itemRowChannelImgWrapper,
      @NonNull LinearLayout itemRowChannelLiveIcon,
      @NonNull RelativeLayout itemRowChannelSeperator,
      @NonNull LinearLayout itemRowChannelTxtsWrapper,
      @NonNull ImageButton itemRowVideocastviewBtnMore,
      @NonNull ImageView itemRowVideocastviewIvCover, @NonNull TextView itemRowVideocastviewName,
      @NonNull TextView itemRowVideocastviewNicedate,
      @NonNull TextView itemRowVideocastviewTxtDuration) {
    this.rootView = rootView;
    this.imageContainer = imageContainer;
    this.itemRowChannelImgWrapper = itemRowChannelImgWrapper;
    this.itemRowChannelLiveIcon = itemRowChannelLiveIcon;
    this.itemRowChannelSeperator = itemRowChannelSeperator;
    this.itemRowChannelTxtsWrapper = itemRowChannelTxtsWrapper;
    this.itemRowVideocastviewBtnMore = itemRowVideocastviewBtnMore;
    this.itemRowVideocastviewIvCover = itemRowVideocastviewIvCover;
    this.itemRowVideocastviewName = itemRowVideocastviewName;
    this.itemRowVideocastviewNicedate = itemRowVideocastviewNicedate;
    this.itemRowVideocastviewTxtDuration = itemRowVideocastviewTxtDuration;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowVideocastviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root gets no layout parameters
    // from a container and is left for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowVideocastviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent is used only to build layout parameters, and
    // attaching happens separately below.
    View root = inflater.inflate(R.layout.item_row_videocastview, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowVideocastviewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Each step stores the next ID in id before calling findChildViewById, so a break carries the
    // failing ID out of the block; for example, if the live icon and the duration text are both
    // absent, the live icon's ID is reported because it comes earlier.
    missingId: {
      // The same ID name can appear in other layouts; the lookup is confined to this row's root,
      // so only views inside it are matched.
      id = R.id.imageContainer;
      CardView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.item_row_channel_img_wrapper;
      RelativeLayout itemRowChannelImgWrapper = ViewBindings.findChildViewById(rootView, id);
      if (itemRowChannelImgWrapper == null) {
        break missingId;
      }

      id = R.id.item_row_channel_live_icon;
      LinearLayout itemRowChannelLiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemRowChannelLiveIcon == null) {
        break missingId;
      }

      id = R.id.item_row_channel_seperator;
      RelativeLayout itemRowChannelSeperator = ViewBindings.findChildViewById(rootView, id);
      if (itemRowChannelSeperator == null) {
        break missingId;
      }

      id = R.id.item_row_channel_txts_wrapper;
      LinearLayout itemRowChannelTxtsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (itemRowChannelTxtsWrapper == null) {
        break missingId;
      }

      id = R.id.item_row_videocastview_btn_more;
      ImageButton itemRowVideocastviewBtnMore = ViewBindings.findChildViewById(rootView, id);
      if (itemRowVideocastviewBtnMore == null) {
        break missingId;
      }

      id = R.id.item_row_videocastview_iv_cover;
      ImageView itemRowVideocastviewIvCover = ViewBindings.findChildViewById(rootView, id);
      if (itemRowVideocastviewIvCover == null) {
        break missingId;
      }

      id = R.id.item_row_videocastview_name;
      TextView itemRowVideocastviewName = ViewBindings.findChildViewById(rootView, id);
      if (itemRowVideocastviewName == null) {
        break missingId;
      }

      id = R.id.item_row_videocastview_nicedate;
      TextView itemRowVideocastviewNicedate = ViewBindings.findChildViewById(rootView, id);
      if (itemRowVideocastviewNicedate == null) {
        break missingId;
      }

      id = R.id.item_row_videocastview_txt_duration;
      TextView itemRowVideocastviewTxtDuration = ViewBindings.findChildViewById(rootView, id);
      if (itemRowVideocastviewTxtDuration == null) {
        break missingId;
      }

      // Casting to RelativeLayout throws ClassCastException if the supplied root is of another
      // type.
      return new ItemRowVideocastviewBinding((RelativeLayout) rootView, imageContainer,
          itemRowChannelImgWrapper, itemRowChannelLiveIcon, itemRowChannelSeperator,
          itemRowChannelTxtsWrapper, itemRowVideocastviewBtnMore, itemRowVideocastviewIvCover,
          itemRowVideocastviewName, itemRowVideocastviewNicedate, itemRowVideocastviewTxtDuration);
    }
    // Runs only after a break, when id holds the first missing view; getResourceName gives its
    // readable name for the message and throws NotFoundException if the ID is not a known
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
