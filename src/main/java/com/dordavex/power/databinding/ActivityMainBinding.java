/*
 * Gives typed access to the main screen's views: the drawer root, toolbar, drawer lists, bottom
 * navigation, content container and an included compact media player. bind looks up each required
 * id in a fixed order and builds the object only if all are present. The first missing id leaves
 * the labeled block and is reported by name in a NullPointerException. inflate creates the layout
 * and hands its root to bind, so both entry points share the same checks. No data or listeners are
 * attached; the object only holds references.
 */
package com.dordavex.power.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.dordavex.power.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * The layout's top-level DrawerLayout, returned by getRoot. It is the same object stored in
   * drawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView_;

  @NonNull
  public final ImageButton acMainBtnBack;

  @NonNull
  public final NavigationView acMainDrawerContainer;

  @NonNull
  public final RelativeLayout acMainDrawerFooter;

  @NonNull
  public final FrameLayout acMainFrContainer;

  @NonNull
  public final ImageView acMainIvApplogo;

  @NonNull
  public final ImageView acMainIvDrawerClose;

  @NonNull
  public final ImageButton acMainIvHamburgerIcon;

  @NonNull
  public final CircularImageView acMainIvLoginIcon;

  @NonNull
  public final ImageButton acMainIvLoginSettingsIcon;

  @NonNull
  public final RecyclerView acMainRvNavItem;

  @NonNull
  public final RecyclerView acMainRvSocialItem;

  @NonNull
  public final TextView acMainTxtSocialTitle;

  @NonNull
  public final TextView acMainTxtTitle;

  @NonNull
  public final BottomNavigationView bottomNav;

  /**
   * Nested binding for the included media player layout, built by CompactMediaPlayerBinding.bind
   * from the view that carries the include's id.
   */
  @NonNull
  public final CompactMediaPlayerBinding compactMediaPlayer;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout navigationviewSeperator;

  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * A ConstraintLayout child whose id is rootView, distinct from the private rootView_ that holds
   * the drawer root.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout toolbarBottomBorder;

  /**
   * Private so that instances come only from bind, which has already checked that every view
   * argument was found.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView_,
      @NonNull ImageButton acMainBtnBack,
      @NonNull NavigationView acMainDrawerContainer,
      @NonNull RelativeLayout acMainDrawerFooter,
      @NonNull FrameLayout acMainFrContainer,
      @NonNull ImageView acMainIvApplogo,
      @NonNull ImageView acMainIvDrawerClose,
      @NonNull ImageButton acMainIvHamburgerIcon,
      @NonNull CircularImageView acMainIvLoginIcon,
      @NonNull ImageButton acMainIvLoginSettingsIcon,
      @NonNull RecyclerView acMainRvNavItem,
      @NonNull RecyclerView acMainRvSocialItem,
      @NonNull TextView acMainTxtSocialTitle,
      @NonNull TextView acMainTxtTitle,
      @NonNull BottomNavigationView bottomNav,
      @NonNull CompactMediaPlayerBinding compactMediaPlayer,
      @NonNull DrawerLayout drawerLayout,
      @NonNull FrameLayout navigationviewSeperator,
      @NonNull RelativeLayout relativeLayout,
      @NonNull ConstraintLayout rootView,
      @NonNull Toolbar toolbar,
      @NonNull FrameLayout toolbarBottomBorder) {
    this.rootView_ = rootView_;
    this.acMainBtnBack = acMainBtnBack;
    this.acMainDrawerContainer = acMainDrawerContainer;
    this.acMainDrawerFooter = acMainDrawerFooter;
    this.acMainFrContainer = acMainFrContainer;
    this.acMainIvApplogo = acMainIvApplogo;
    this.acMainIvDrawerClose = acMainIvDrawerClose;
    this.acMainIvHamburgerIcon = acMainIvHamburgerIcon;
    this.acMainIvLoginIcon = acMainIvLoginIcon;
    this.acMainIvLoginSettingsIcon = acMainIvLoginSettingsIcon;
    this.acMainRvNavItem = acMainRvNavItem;
    this.acMainRvSocialItem = acMainRvSocialItem;
    this.acMainTxtSocialTitle = acMainTxtSocialTitle;
    this.acMainTxtTitle = acMainTxtTitle;
    this.bottomNav = bottomNav;
    this.compactMediaPlayer = compactMediaPlayer;
    this.drawerLayout = drawerLayout;
    this.navigationviewSeperator = navigationviewSeperator;
    this.relativeLayout = relativeLayout;
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarBottomBorder = toolbarBottomBorder;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    // Returns the drawer root, not the ConstraintLayout held in rootView.
    return rootView_;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout parameters for it, while false defers
    // attaching. The view is added manually afterwards, so bind always receives the layout's own
    // root rather than the parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Holds the id most recently looked up. After a break out of the labeled block below, which
    // happens on the first null lookup, it names the view that was missing.
    int id;
    missingId: {
      id = R.id.ac_main_btn_back;
      // findChildViewById searches the root's descendants and returns null rather than throwing
      // when none has the id.
      ImageButton acMainBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (acMainBtnBack == null) {
        break missingId;
      }

      id = R.id.ac_main_drawer_container;
      NavigationView acMainDrawerContainer = ViewBindings.findChildViewById(rootView, id);
      if (acMainDrawerContainer == null) {
        break missingId;
      }

      id = R.id.ac_main_drawer_footer;
      RelativeLayout acMainDrawerFooter = ViewBindings.findChildViewById(rootView, id);
      if (acMainDrawerFooter == null) {
        break missingId;
      }

      id = R.id.ac_main_fr_container;
      FrameLayout acMainFrContainer = ViewBindings.findChildViewById(rootView, id);
      if (acMainFrContainer == null) {
        break missingId;
      }

      id = R.id.ac_main_iv_applogo;
      ImageView acMainIvApplogo = ViewBindings.findChildViewById(rootView, id);
      if (acMainIvApplogo == null) {
        break missingId;
      }

      id = R.id.ac_main_iv_drawer_close;
      ImageView acMainIvDrawerClose = ViewBindings.findChildViewById(rootView, id);
      if (acMainIvDrawerClose == null) {
        break missingId;
      }

      id = R.id.ac_main_iv_hamburger_icon;
      ImageButton acMainIvHamburgerIcon = ViewBindings.findChildViewById(rootView, id);
      if (acMainIvHamburgerIcon == null) {
        break missingId;
      }

      id = R.id.ac_main_iv_login_icon;
      CircularImageView acMainIvLoginIcon = ViewBindings.findChildViewById(rootView, id);
      if (acMainIvLoginIcon == null) {
        break missingId;
      }

      id = R.id.ac_main_iv_login_settings_icon;
      ImageButton acMainIvLoginSettingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (acMainIvLoginSettingsIcon == null) {
        break missingId;
      }

      id = R.id.ac_main_rv_nav_item;
      RecyclerView acMainRvNavItem = ViewBindings.findChildViewById(rootView, id);
      if (acMainRvNavItem == null) {
        break missingId;
      }

      id = R.id.ac_main_rv_social_item;
      RecyclerView acMainRvSocialItem = ViewBindings.findChildViewById(rootView, id);
      if (acMainRvSocialItem == null) {
        break missingId;
      }

      id = R.id.ac_main_txt_social_title;
      TextView acMainTxtSocialTitle = ViewBindings.findChildViewById(rootView, id);
      if (acMainTxtSocialTitle == null) {
        break missingId;
      }

      id = R.id.ac_main_txt_title;
      TextView acMainTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (acMainTxtTitle == null) {
        break missingId;
      }

      id = R.id.bottom_nav;
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.compact_media_player;
      // Looked up as a plain View because the id sits on the included layout's root, then wrapped
      // by CompactMediaPlayerBinding.bind.
      View compactMediaPlayer = ViewBindings.findChildViewById(rootView, id);
      if (compactMediaPlayer == null) {
        break missingId;
      }
      CompactMediaPlayerBinding binding_compactMediaPlayer = CompactMediaPlayerBinding.bind(compactMediaPlayer);

      // The root view itself is the drawer layout
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // The DrawerLayout cast just above throws ClassCastException for a root of another type, so
      // that case never reaches the missing-view error.
      id = R.id.navigationview_seperator;
      FrameLayout navigationviewSeperator = ViewBindings.findChildViewById(rootView, id);
      if (navigationviewSeperator == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.rootView;
      // This local rootView_ is the ConstraintLayout child and goes into the public rootView
      // field; the private rootView_ field receives the cast root instead.
      ConstraintLayout rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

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

      // The first argument and drawerLayout are the same root view. Argument order must follow the
      // constructor's parameter list, since several parameters share a type.
      return new ActivityMainBinding((DrawerLayout) rootView, acMainBtnBack, acMainDrawerContainer,
          acMainDrawerFooter, acMainFrContainer, acMainIvApplogo, acMainIvDrawerClose,
          acMainIvHamburgerIcon, acMainIvLoginIcon, acMainIvLoginSettingsIcon, acMainRvNavItem,
          acMainRvSocialItem, acMainTxtSocialTitle, acMainTxtTitle, bottomNav,
          binding_compactMediaPlayer, drawerLayout, navigationviewSeperator, relativeLayout,
          rootView_, toolbar, toolbarBottomBorder);
    }
    // Reports the resource name instead of the integer, e.g. com.dordavex.power:id/toolbar when the
    // toolbar is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break; the message joins a fixed prefix with the resource name of the
    // id held at that moment.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
