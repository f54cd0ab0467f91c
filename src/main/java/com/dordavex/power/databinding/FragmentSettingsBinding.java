/*
 * Wraps the settings screen's layout, R.layout.fragment_settings, and keeps typed references to
 * eleven of its child views next to the root LinearLayout. Both inflate overloads end in bind,
 * which looks up every child by id and calls the private constructor only once all eleven are
 * found. A caller uses getRoot() as the screen's view and reaches the rows and labels through the
 * public final fields, for example to set text or click listeners. Each instance holds only these
 * references, which are set once and never change.
 */
package com.dordavex.power.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordavex.power.R;

/**
 * Nothing outside bind can build an instance, so any object a caller gets already has all twelve
 * references filled in.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * bind casts the inflated root to LinearLayout, so a layout whose top element is another view
   * type fails with ClassCastException rather than reaching this field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout frSettingsAppLanguage;

  @NonNull
  public final TextView frSettingsAppVersion;

  @NonNull
  public final LinearLayout frSettingsEqualizer;

  @NonNull
  public final LinearLayout frSettingsGoToGuide;

  @NonNull
  public final LinearLayout frSettingsGoToProfileSettings;

  @NonNull
  public final LinearLayout frSettingsGoToSleepModeFragment;

  @NonNull
  public final LinearLayout frSettingsResetChannelOrder;

  @NonNull
  public final LinearLayout frSettingsSnowFlakkes;

  @NonNull
  public final TextView frSettingsTxtCurrentAppLang;

  @NonNull
  public final TextView frSettingsTxtSleepModeTime;

  @NonNull
  public final TextView frSettingsTxtSnowfallEnabledDisabled;

  private FragmentSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout frSettingsAppLanguage, @NonNull TextView frSettingsAppVersion,
      @NonNull LinearLayout frSettingsEqualizer, @NonNull LinearLayout frSettingsGoToGuide,
      @NonNull LinearLayout frSettingsGoToProfileSettings,
      @NonNull LinearLayout frSettingsGoToSleepModeFragment,
      @NonNull LinearLayout frSettingsResetChannelOrder,
      @NonNull LinearLayout frSettingsSnowFlakkes, @NonNull TextView frSettingsTxtCurrentAppLang,
      @NonNull TextView frSettingsTxtSleepModeTime,
      @NonNull TextView frSettingsTxtSnowfallEnabledDisabled) {
    this.rootView = rootView;
    this.frSettingsAppLanguage = frSettingsAppLanguage;
    this.frSettingsAppVersion = frSettingsAppVersion;
    this.frSettingsEqualizer = frSettingsEqualizer;
    this.frSettingsGoToGuide = frSettingsGoToGuide;
    this.frSettingsGoToProfileSettings = frSettingsGoToProfileSettings;
    this.frSettingsGoToSleepModeFragment = frSettingsGoToSleepModeFragment;
    this.frSettingsResetChannelOrder = frSettingsResetChannelOrder;
    this.frSettingsSnowFlakkes = frSettingsSnowFlakkes;
    this.frSettingsTxtCurrentAppLang = frSettingsTxtCurrentAppLang;
    this.frSettingsTxtSleepModeTime = frSettingsTxtSleepModeTime;
    this.frSettingsTxtSnowfallEnabledDisabled = frSettingsTxtSnowfallEnabledDisabled;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build LayoutParams from, so layout_*
    // attributes on the layout's root are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout's own root rather than
    // the parent, while a non-null parent still supplies LayoutParams; attaching is done by hand
    // just below.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Always holds the id of the last lookup tried, so after a break it names exactly the view
    // that was not found.
    int id;
    // Lookups run in field order and the first missing view breaks out of the block, so the error
    // names only the earliest missing id even when several are absent.
    missingId: {
      id = R.id.fr_settings_app_language;
      LinearLayout frSettingsAppLanguage = ViewBindings.findChildViewById(rootView, id);
      if (frSettingsAppLanguage == null) {
        break missingId;
      }

      id = R.id.fr_settings_app_version;
      TextView frSettingsAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (frSettingsAppVersion == null) {
        break missingId;
      }

      id = R.id.fr_settings_equalizer;
      LinearLayout frSettingsEqualizer = ViewBindings.findChildViewById(rootView, id);
      if (frSettingsEqualizer == null) {
        break missingId;
      }

      id = R.id.fr_settings_goToGuide;
      LinearLayout frSettingsGoToGuide = ViewBindings.findChildViewById(rootView, id);
      if (frSettingsGoToGuide == null) {
        break missingId;
      }

      id = R.id.fr_settings_goToProfileSettings;
      LinearLayout frSettingsGoToProfileSettings = ViewBindings.findChildViewById(rootView, id);
      if (frSettingsGoToProfileSettings == null) {
        break missingId;
      }

      id = R.id.fr_settings_goToSleepModeFragment;
      LinearLayout frSettingsGoToSleepModeFragment = ViewBindings.findChildViewById(rootView, id);
      if (frSettingsGoToSleepModeFragment == null) {
        break missingId;
      }

      id = R.id.fr_settings_reset_channel_order;
      LinearLayout frSettingsResetChannelOrder = ViewBindings.findChildViewById(rootView, id);
      if (frSettingsResetChannelOrder == null) {
        break missingId;
      }

      id = R.id.fr_settings_snowFlakkes;
      LinearLayout frSettingsSnowFlakkes = ViewBindings.findChildViewById(rootView, id);
      if (frSettingsSnowFlakkes == null) {
        break missingId;
      }

      id = R.id.fr_settings_txt_current_app_lang;
      TextView frSettingsTxtCurrentAppLang = ViewBindings.findChildViewById(rootView, id);
      if (frSettingsTxtCurrentAppLang == null) {
        break missingId;
      }

      id = R.id.fr_settings_txt_sleep_mode_time;
      TextView frSettingsTxtSleepModeTime = ViewBindings.findChildViewById(rootView, id);
      if (frSettingsTxtSleepModeTime == null) {
        break missingId;
      }

      id = R.id.fr_settings_txt_snowfall_enabled_disabled;
      TextView frSettingsTxtSnowfallEnabledDisabled = ViewBindings.findChildViewById(rootView, id);
      if (frSettingsTxtSnowfallEnabledDisabled == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null views.
      return new FragmentSettingsBinding((LinearLayout) rootView, frSettingsAppLanguage,
          frSettingsAppVersion, frSettingsEqualizer, frSettingsGoToGuide,
          frSettingsGoToProfileSettings, frSettingsGoToSleepModeFragment,
          frSettingsResetChannelOrder, frSettingsSnowFlakkes, frSettingsTxtCurrentAppLang,
          frSettingsTxtSleepModeTime, frSettingsTxtSnowfallEnabledDisabled);
    }
    // Turns the numeric id into its full resource name, for example
    // "com.dordavex.power:id/fr_settings_equalizer" when the equalizer row is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails at once with this message, so bind never returns an object holding null
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
