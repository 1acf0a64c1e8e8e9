/*
 * Maps the app's layout resource ids and view tags to the generated binding classes so the data
 * binding runtime can build a ViewDataBinding for an inflated layout. INTERNAL_LAYOUT_ID_LOOKUP
 * turns a resource id into a small local code. Each getDataBinder overload switches on that code,
 * checks the root view's tag string and constructs the matching binding class. getLayoutId goes
 * the other way, from a tag string to a resource id, through InnerLayoutIdLookup.
 * convertBrIdToString reads InnerBrLookup. collectDependencies hands the runtime one further
 * mapper to consult.
 */
package com.lantevo;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lantevo.databinding.ActivityDashangBindingImpl;
import com.lantevo.databinding.ActivityDashangRangingBindingImpl;
import com.lantevo.databinding.ActivityFeedbackBindingImpl;
import com.lantevo.databinding.ActivityMainBindingImpl;
import com.lantevo.databinding.ActivityPayBindingImpl;
import com.lantevo.databinding.ActivityPrivacyBindingImpl;
import com.lantevo.databinding.ActivityRadarBindingImpl;
import com.lantevo.databinding.ActivityRouteBindingImpl;
import com.lantevo.databinding.ActivitySafeHelpBindingImpl;
import com.lantevo.databinding.ActivitySafeHelpMoreBindingImpl;
import com.lantevo.databinding.ActivitySearchBindingImpl;
import com.lantevo.databinding.ActivityStreetViewBindingImpl;
import com.lantevo.databinding.ActivityWebBindingImpl;
import com.lantevo.databinding.ActivityWelcomeBindingImpl;
import com.lantevo.databinding.CpuwebfragBindingImpl;
import com.lantevo.databinding.FragmentBusBindingImpl;
import com.lantevo.databinding.FragmentMapBindingImpl;
import com.lantevo.databinding.FragmentMapRouteBindingImpl;
import com.lantevo.databinding.FragmentRouteHistoryBindingImpl;
import com.lantevo.databinding.FragmentZixunBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout codes start at 1, never 0, because SparseIntArray.get returns 0 for a missing
   * key. getDataBinder can then treat a result of 0 as "not a layout this mapper binds".
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYCHANGECITY = 2;

  private static final int LAYOUT_ACTIVITYDASHANG = 3;

  private static final int LAYOUT_ACTIVITYDASHANGRANGING = 4;

  private static final int LAYOUT_ACTIVITYFAVORITE = 5;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 6;

  private static final int LAYOUT_ACTIVITYMAIN = 7;

  private static final int LAYOUT_ACTIVITYOFFLINEMAP = 8;

  private static final int LAYOUT_ACTIVITYPANORAMA = 9;

  private static final int LAYOUT_ACTIVITYPAY = 10;

  private static final int LAYOUT_ACTIVITYPRIVACY = 11;

  private static final int LAYOUT_ACTIVITYRADAR = 12;

  private static final int LAYOUT_ACTIVITYROUTE = 13;

  private static final int LAYOUT_ACTIVITYROUTEBUS = 14;

  private static final int LAYOUT_ACTIVITYSAFEHELP = 15;

  private static final int LAYOUT_ACTIVITYSAFEHELPMORE = 16;

  private static final int LAYOUT_ACTIVITYSEARCH = 17;

  private static final int LAYOUT_ACTIVITYSELECTPOI = 18;

  private static final int LAYOUT_ACTIVITYSETTING = 19;

  private static final int LAYOUT_ACTIVITYSTREETVIEW = 20;

  private static final int LAYOUT_ACTIVITYWEB = 21;

  private static final int LAYOUT_ACTIVITYWELCOME = 22;

  private static final int LAYOUT_ACTIVITYZIXUN = 23;

  private static final int LAYOUT_BOTTOMSHEETNAVIGATION = 24;

  private static final int LAYOUT_CPUWEBFRAG = 25;

  private static final int LAYOUT_FRAGMENTBUS = 26;

  private static final int LAYOUT_FRAGMENTMAP = 27;

  private static final int LAYOUT_FRAGMENTMAPROUTE = 28;

  private static final int LAYOUT_FRAGMENTROUTEHISTORY = 29;

  private static final int LAYOUT_FRAGMENTROUTEPLAN = 30;

  private static final int LAYOUT_FRAGMENTZIXUN = 31;

  private static final int LAYOUT_VIEWHEADER = 32;

  /**
   * The initial capacity of 20 equals the number of layouts put below, so the array does not grow
   * while the static block runs.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(20);

  static {
    // Keys are the app's R.layout resource ids and values are the local codes that the switch in
    // getDataBinder tests. A layout with no entry here gets 0 from the lookup, so both
    // getDataBinder overloads return null for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.roadtrippers.R.layout.activity_dashang, LAYOUT_ACTIVITYDASHANG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.roadtrippers.R.layout.activity_dashang_ranging, LAYOUT_ACTIVITYDASHANGRANGING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.roadtrippers.R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.roadtrippers.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.roadtrippers.R.layout.activity_pay, LAYOUT_ACTIVITYPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.roadtrippers.R.layout.activity_privacy, LAYOUT_ACTIVITYPRIVACY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.roadtrippers.R.layout.activity_radar, LAYOUT_ACTIVITYRADAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.roadtrippers.R.layout.activity_route, LAYOUT_ACTIVITYROUTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.roadtrippers.R.layout.activity_safe_help, LAYOUT_ACTIVITYSAFEHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.roadtrippers.R.layout.activity_safe_help_more, LAYOUT_ACTIVITYSAFEHELPMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.roadtrippers.R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.roadtrippers.R.layout.activity_street_view, LAYOUT_ACTIVITYSTREETVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.roadtrippers.R.layout.activity_web, LAYOUT_ACTIVITYWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.roadtrippers.R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.roadtrippers.R.layout.cpuwebfrag, LAYOUT_CPUWEBFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.roadtrippers.R.layout.fragment_bus, LAYOUT_FRAGMENTBUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.roadtrippers.R.layout.fragment_map, LAYOUT_FRAGMENTMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.roadtrippers.R.layout.fragment_map_route, LAYOUT_FRAGMENTMAPROUTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.roadtrippers.R.layout.fragment_route_history, LAYOUT_FRAGMENTROUTEHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.roadtrippers.R.layout.fragment_zixun, LAYOUT_FRAGMENTZIXUN);
  }

  /**
   * The returned mappers are consulted by the data binding runtime alongside this one, so bindings
   * and BR names they know about resolve even though this class does not list them.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId yields 0, which fails the check on the next line and falls through to
    // the final return of null. For example, R.layout.activity_main yields 7, which is
    // LAYOUT_ACTIVITYMAIN.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag on the root view is what separates one variant of a layout from another. A known
      // layout whose root carries no tag cannot be matched, so it fails with a RuntimeException
      // instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string and otherwise throws IllegalArgumentException
      // with the received tag. For example, layout code 7 with tag "layout/activity_main_0"
      // returns a new ActivityMainBindingImpl, while the same code with any other tag throws.
      // These strings must match the keys in InnerLayoutIdLookup so the two lookups agree.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDASHANG: {
          if ("layout/activity_dashang_0".equals(tag)) {
            return new ActivityDashangBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_dashang is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDASHANGRANGING: {
          if ("layout/activity_dashang_ranging_0".equals(tag)) {
            return new ActivityDashangRangingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_dashang_ranging is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACK: {
          if ("layout/activity_feedback_0".equals(tag)) {
            return new ActivityFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAY: {
          if ("layout/activity_pay_0".equals(tag)) {
            return new ActivityPayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRIVACY: {
          if ("layout/activity_privacy_0".equals(tag)) {
            return new ActivityPrivacyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_privacy is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRADAR: {
          if ("layout/activity_radar_0".equals(tag)) {
            return new ActivityRadarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_radar is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYROUTE: {
          if ("layout/activity_route_0".equals(tag)) {
            return new ActivityRouteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_route is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSAFEHELP: {
          if ("layout/activity_safe_help_0".equals(tag)) {
            return new ActivitySafeHelpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_safe_help is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSAFEHELPMORE: {
          if ("layout/activity_safe_help_more_0".equals(tag)) {
            return new ActivitySafeHelpMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_safe_help_more is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          if ("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTREETVIEW: {
          if ("layout/activity_street_view_0".equals(tag)) {
            return new ActivityStreetViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_street_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEB: {
          if ("layout/activity_web_0".equals(tag)) {
            return new ActivityWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWELCOME: {
          if ("layout/activity_welcome_0".equals(tag)) {
            return new ActivityWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_CPUWEBFRAG: {
          if ("layout/cpuwebfrag_0".equals(tag)) {
            return new CpuwebfragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cpuwebfrag is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBUS: {
          if ("layout/fragment_bus_0".equals(tag)) {
            return new FragmentBusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bus is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAP: {
          if ("layout/fragment_map_0".equals(tag)) {
            return new FragmentMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_map is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAPROUTE: {
          if ("layout/fragment_map_route_0".equals(tag)) {
            return new FragmentMapRouteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_map_route is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTROUTEHISTORY: {
          if ("layout/fragment_route_history_0".equals(tag)) {
            return new FragmentRouteHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_route_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTZIXUN: {
          if ("layout/fragment_zixun_0".equals(tag)) {
            return new FragmentZixunBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_zixun is invalid. Received: " + tag);
        }
      }
    }
    // Reached when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, or when its code has no case
    // in the switch.
    return null;
  }

  /**
   * Overload for a layout whose binding covers several root views. Only the first view's tag is
   * read. The switch has no cases, so a known layout with a tagged first view returns null. A
   * known layout with an untagged first view throws, and an unknown layout returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, so views[0] below is never read from
    // an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same 0-means-unknown rule as the single-view overload.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The map holds boxed Integers, so a miss comes back as null and is turned into 0 by the next
    // line instead of failing on unboxing.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * A holder class, so the table is built by its static initializer only when convertBrIdToString
   * first reads sKeys.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 1 matches the single entry put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * A holder class for the tag-to-resource-id table used by getLayoutId. Java builds it on first
   * access to sKeys, not when DataBinderMapperImpl loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The initial capacity of 20 matches the number of tags put below.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(20);

    static {
      // Each key is a tag string that getDataBinder also checks, and each value is the resource id
      // that INTERNAL_LAYOUT_ID_LOOKUP maps back to a local code. Adding a layout means adding it
      // to both tables and to the switch.
      sKeys.put("layout/activity_dashang_0", com.roadtrippers.R.layout.activity_dashang);
      sKeys.put("layout/activity_dashang_ranging_0", com.roadtrippers.R.layout.activity_dashang_ranging);
      sKeys.put("layout/activity_feedback_0", com.roadtrippers.R.layout.activity_feedback);
      sKeys.put("layout/activity_main_0", com.roadtrippers.R.layout.activity_main);
      sKeys.put("layout/activity_pay_0", com.roadtrippers.R.layout.activity_pay);
      sKeys.put("layout/activity_privacy_0", com.roadtrippers.R.layout.activity_privacy);
      sKeys.put("layout/activity_radar_0", com.roadtrippers.R.layout.activity_radar);
      sKeys.put("layout/activity_route_0", com.roadtrippers.R.layout.activity_route);
      sKeys.put("layout/activity_safe_help_0", com.roadtrippers.R.layout.activity_safe_help);
      sKeys.put("layout/activity_safe_help_more_0", com.roadtrippers.R.layout.activity_safe_help_more);
      sKeys.put("layout/activity_search_0", com.roadtrippers.R.layout.activity_search);
      sKeys.put("layout/activity_street_view_0", com.roadtrippers.R.layout.activity_street_view);
      sKeys.put("layout/activity_web_0", com.roadtrippers.R.layout.activity_web);
      sKeys.put("layout/activity_welcome_0", com.roadtrippers.R.layout.activity_welcome);
      sKeys.put("layout/cpuwebfrag_0", com.roadtrippers.R.layout.cpuwebfrag);
      sKeys.put("layout/fragment_bus_0", com.roadtrippers.R.layout.fragment_bus);
      sKeys.put("layout/fragment_map_0", com.roadtrippers.R.layout.fragment_map);
      sKeys.put("layout/fragment_map_route_0", com.roadtrippers.R.layout.fragment_map_route);
      sKeys.put("layout/fragment_route_history_0", com.roadtrippers.R.layout.fragment_route_history);
      sKeys.put("layout/fragment_zixun_0", com.roadtrippers.R.layout.fragment_zixun);
    }
  }
}
