/*
 * Holds the views of the category-and-list layout, a RelativeLayout root containing one
 * RecyclerView, with no data variables. Callers inflate or bind it, then use frCategoryAndListRv
 * and getRoot to show the list.
 */
package com.dordavex.power.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordavex.power.R;

public final class FragmentCategoryAndListViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, because bind passes the root view for both arguments.
   */
  @NonNull
  public final RelativeLayout frCategoryAndListRootView;

  @NonNull
  public final RecyclerView frCategoryAndListRv;

  private FragmentCategoryAndListViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout frCategoryAndListRootView, @NonNull RecyclerView frCategoryAndListRv) {
    this.rootView = rootView;
    this.frCategoryAndListRootView = frCategoryAndListRootView;
    this.frCategoryAndListRv = frCategoryAndListRv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryAndListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryAndListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so parent only supplies layout parameters and attaching
    // is done by hand below. This means parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_category_and_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryAndListViewBinding bind(@NonNull View rootView) {
    RelativeLayout frCategoryAndListRootView = (RelativeLayout) rootView;

    int id;
    // The labelled block lets a missing child jump to the error path below. On success the method
    // returns from inside the block.
    missingId: {
      id = R.id.fr_category_and_list_rv;
      RecyclerView frCategoryAndListRv = ViewBindings.findChildViewById(rootView, id);
      if (frCategoryAndListRv == null) {
        break missingId;
      }

      return new FragmentCategoryAndListViewBinding((RelativeLayout) rootView,
          frCategoryAndListRootView, frCategoryAndListRv);
    }
    // Turns the numeric id into its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
