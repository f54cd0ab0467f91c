/*
 * View binding for the news-view layout: a ConstraintLayout root holding a CardView image
 * container, an ImageView, two TextViews for the date and title, and a WebView. bind finds the
 * five children by id in a fixed order and builds the binding once all are present; otherwise it
 * throws a NullPointerException naming the first missing id. The inflate overloads inflate the
 * layout and then call bind.
 */
package com.dordavex.power.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordavex.power.R;

public final class FragmentNewsViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView imageContainer;

  @NonNull
  public final ImageView ivFrNewsView;

  @NonNull
  public final TextView tvDateFrNewsView;

  @NonNull
  public final TextView tvTitleFrNewsView;

  @NonNull
  public final WebView wvFrNewsView;

  private FragmentNewsViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView imageContainer, @NonNull ImageView ivFrNewsView,
      @NonNull TextView tvDateFrNewsView, @NonNull TextView tvTitleFrNewsView,
      @NonNull WebView wvFrNewsView) {
    this.rootView = rootView;
    this.imageContainer = imageContainer;
    this.ivFrNewsView = ivFrNewsView;
    this.tvDateFrNewsView = tvDateFrNewsView;
    this.tvTitleFrNewsView = tvTitleFrNewsView;
    this.wvFrNewsView = wvFrNewsView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds to the parent afterwards when asked, so a null parent
    // with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_news_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first missing view; for example, if the date view is absent, id still
    // holds R.id.tv_date_fr_news_view when the block is left, and the title and WebView are never
    // searched.
    missingId: {
      id = R.id.imageContainer;
      // The found view is used as a CardView with no check of its type, so a different view class
      // with this id would throw ClassCastException.
      CardView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.iv_fr_news_view;
      ImageView ivFrNewsView = ViewBindings.findChildViewById(rootView, id);
      if (ivFrNewsView == null) {
        break missingId;
      }

      id = R.id.tv_date_fr_news_view;
      TextView tvDateFrNewsView = ViewBindings.findChildViewById(rootView, id);
      if (tvDateFrNewsView == null) {
        break missingId;
      }

      id = R.id.tv_title_fr_news_view;
      TextView tvTitleFrNewsView = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleFrNewsView == null) {
        break missingId;
      }

      id = R.id.wv_fr_news_view;
      WebView wvFrNewsView = ViewBindings.findChildViewById(rootView, id);
      if (wvFrNewsView == null) {
        break missingId;
      }

      // Reached after all five lookups succeed; the root is cast to ConstraintLayout.
      return new FragmentNewsViewBinding((ConstraintLayout) rootView, imageContainer, ivFrNewsView,
          tvDateFrNewsView, tvTitleFrNewsView, wvFrNewsView);
    }
    // Builds the message from the resource name of the id that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
