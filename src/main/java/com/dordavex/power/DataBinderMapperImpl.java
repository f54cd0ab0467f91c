/*
 * Resolves the app's data-binding classes. Given a layout resource and its root view,
 * getDataBinder picks the matching binding class, while getLayoutId and convertBrIdToString
 * translate root tags and variable ids back. INTERNAL_LAYOUT_ID_LOOKUP turns each of the nine
 * layout resource ids into a local code from 1 to 9, and the switch checks the root view's tag
 * before building a binding. InnerLayoutIdLookup holds the reverse map from tag text to resource
 * id, and InnerBrLookup holds the names of the ids in BR. collectDependencies passes the library's
 * base-adapter mapper to the merging mapper so its layouts resolve too.
 */
package com.dordavex.power;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.dordavex.power.databinding.ActivityCodeForRegisterBindingImpl;
import com.dordavex.power.databinding.ActivityForgotMyPasswordBindingImpl;
import com.dordavex.power.databinding.ActivityLoginBindingImpl;
import com.dordavex.power.databinding.ActivityLoginChooseBindingImpl;
import com.dordavex.power.databinding.ActivityRegisterBindingImpl;
import com.dordavex.power.databinding.FragmentAlarmAddBindingImpl;
import com.dordavex.power.databinding.FragmentChangeMyEmailBindingImpl;
import com.dordavex.power.databinding.FragmentChangeMyPasswordBindingImpl;
import com.dordavex.power.databinding.FragmentUserSettingsBindingImpl;
import java.lang.IllegalArgumentException;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes for the nine layouts start at 1 because the lookup below returns 0 for a layout it
   * does not hold.
   */
  private static final int LAYOUT_ACTIVITYCODEFORREGISTER = 1;

  private static final int LAYOUT_ACTIVITYFORGOTMYPASSWORD = 2;

  private static final int LAYOUT_ACTIVITYLOGIN = 3;

  private static final int LAYOUT_ACTIVITYLOGINCHOOSE = 4;

  private static final int LAYOUT_ACTIVITYREGISTER = 5;

  private static final int LAYOUT_FRAGMENTALARMADD = 6;

  private static final int LAYOUT_FRAGMENTCHANGEMYEMAIL = 7;

  private static final int LAYOUT_FRAGMENTCHANGEMYPASSWORD = 8;

  private static final int LAYOUT_FRAGMENTUSERSETTINGS = 9;

  /**
   * Maps an R.layout id to its local code; sized for its nine entries and filled once when the
   * class loads.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dordavex.power.R.layout.activity_code_for_register, LAYOUT_ACTIVITYCODEFORREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dordavex.power.R.layout.activity_forgot_my_password, LAYOUT_ACTIVITYFORGOTMYPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dordavex.power.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dordavex.power.R.layout.activity_login_choose, LAYOUT_ACTIVITYLOGINCHOOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dordavex.power.R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dordavex.power.R.layout.fragment_alarm_add, LAYOUT_FRAGMENTALARMADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dordavex.power.R.layout.fragment_change_my_email, LAYOUT_FRAGMENTCHANGEMYEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dordavex.power.R.layout.fragment_change_my_password, LAYOUT_FRAGMENTCHANGEMYPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dordavex.power.R.layout.fragment_user_settings, LAYOUT_FRAGMENTUSERSETTINGS);
  }

  /**
   * Returns null when the layout is not one of the nine. Throws when the root view has no tag or
   * the wrong tag. Otherwise builds the binding for the view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get gives 0 for a key it does not hold, so a layout from elsewhere skips the
    // block and ends in null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view must carry a tag naming its layout; each case compares that tag as a string.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCODEFORREGISTER: {
          if ("layout/activity_code_for_register_0".equals(tag)) {
            return new ActivityCodeForRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_code_for_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFORGOTMYPASSWORD: {
          if ("layout/activity_forgot_my_password_0".equals(tag)) {
            return new ActivityForgotMyPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forgot_my_password is invalid. Received: " + tag);
        }
        // Example: R.layout.activity_login gives code 3. A root tagged "layout/activity_login_0"
        // yields ActivityLoginBindingImpl, and any other tag throws IllegalArgumentException
        // naming the tag received.
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGINCHOOSE: {
          if ("layout/activity_login_choose_0".equals(tag)) {
            return new ActivityLoginChooseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_choose is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTER: {
          if ("layout/activity_register_0".equals(tag)) {
            return new ActivityRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALARMADD: {
          if ("layout/fragment_alarm_add_0".equals(tag)) {
            return new FragmentAlarmAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_alarm_add is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHANGEMYEMAIL: {
          if ("layout/fragment_change_my_email_0".equals(tag)) {
            return new FragmentChangeMyEmailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_my_email is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHANGEMYPASSWORD: {
          if ("layout/fragment_change_my_password_0".equals(tag)) {
            return new FragmentChangeMyPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_my_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERSETTINGS: {
          if ("layout/fragment_user_settings_0".equals(tag)) {
            return new FragmentUserSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_settings is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts missing from INTERNAL_LAYOUT_ID_LOOKUP; every known code returns or
    // throws inside the switch.
    return null;
  }

  /**
   * Always returns null, whatever views or layout id it gets.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  /**
   * Reverse of the tag check: "layout/activity_register_0" gives R.layout.activity_register, while
   * null or an unknown tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The HashMap sits in a nested class, so it is built on the first lookup rather than when this
    // class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Gives "_all" for 0 and "vm" for 1, matching BR; SparseArray.get returns null for any other id.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new one-element list on each call, holding the mapper of the library's base adapters.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "vm");
    }
  }

  /**
   * Keys are the exact tag strings the switch accepts, each mapped to the same nine layout ids as
   * INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/activity_code_for_register_0", com.dordavex.power.R.layout.activity_code_for_register);
      sKeys.put("layout/activity_forgot_my_password_0", com.dordavex.power.R.layout.activity_forgot_my_password);
      sKeys.put("layout/activity_login_0", com.dordavex.power.R.layout.activity_login);
      sKeys.put("layout/activity_login_choose_0", com.dordavex.power.R.layout.activity_login_choose);
      sKeys.put("layout/activity_register_0", com.dordavex.power.R.layout.activity_register);
      sKeys.put("layout/fragment_alarm_add_0", com.dordavex.power.R.layout.fragment_alarm_add);
      sKeys.put("layout/fragment_change_my_email_0", com.dordavex.power.R.layout.fragment_change_my_email);
      sKeys.put("layout/fragment_change_my_password_0", com.dordavex.power.R.layout.fragment_change_my_password);
      sKeys.put("layout/fragment_user_settings_0", com.dordavex.power.R.layout.fragment_user_settings);
    }
  }
}
