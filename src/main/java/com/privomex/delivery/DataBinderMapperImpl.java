/*
 * Turns a layout resource id and its inflated root view into the matching concrete binding, and
 * turns a root tag back into a layout id. getDataBinder first narrows the resource id to a small
 * local index through INTERNAL_LAYOUT_ID_LOOKUP. It then requires the view's tag to equal that
 * layout's "_0" tag before it constructs the Impl class. getLayoutId reads LAYOUT_ID_BY_TAG in the
 * other direction. Both tables are filled once in the static initializer and are only read
 * afterwards. Layouts this mapper does not know give null or 0, the values the merged mapper
 * treats as no match.
 */
package com.privomex.delivery;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.privomex.delivery.databinding.ActivityLoginBindingImpl;
import com.privomex.delivery.databinding.ActivityOrderDetailBindingImpl;
import com.privomex.delivery.databinding.AdapterOrderBindingImpl;
import com.privomex.delivery.databinding.AdapterOrderListHomeBindingImpl;
import com.privomex.delivery.databinding.LayoutOrderCompleteBindingImpl;
import com.privomex.delivery.databinding.LayoutVendorLogoBindingImpl;
import com.privomex.delivery.databinding.PrivomexToolbarBindingImpl;

import java.util.HashMap;

/**
 * Maps each bound layout to its binding class. A layout's root carries the tag
 * "layout/<name>_0", which is checked before the binding is built.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes 1 to 7 serve only as switch keys. They start at 1 because SparseIntArray.get
   * returns 0 for a missing key, so 0 has to mean "not one of these layouts".
   */
  private static final int LAYOUT_ACTIVITYLOGIN = 1;

  private static final int LAYOUT_ACTIVITYORDERDETAIL = 2;

  private static final int LAYOUT_ADAPTERORDER = 3;

  private static final int LAYOUT_ADAPTERORDERLISTHOME = 4;

  private static final int LAYOUT_LAYOUTORDERCOMPLETE = 5;

  private static final int LAYOUT_LAYOUTVENDORLOGO = 6;

  private static final int LAYOUT_PRIVOMEXTOOLBAR = 7;

  /**
   * Maps each R.layout id to its local index. The capacity of 7 is one entry per bound layout.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  /**
   * Reverse table from root tag string to R.layout id, read only by getLayoutId.
   */
  private static final HashMap<String, Integer> LAYOUT_ID_BY_TAG = new HashMap<>(7);

  static {
    // Each bound layout appears once in each table. Adding a layout needs a new index constant, an
    // entry in both tables and a switch case; without them, lookups for it fall through to null or
    // 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_detail, LAYOUT_ACTIVITYORDERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_order, LAYOUT_ADAPTERORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_order_list_home, LAYOUT_ADAPTERORDERLISTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_order_complete, LAYOUT_LAYOUTORDERCOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_vendor_logo, LAYOUT_LAYOUTVENDORLOGO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.privomex_toolbar, LAYOUT_PRIVOMEXTOOLBAR);
    LAYOUT_ID_BY_TAG.put("layout/activity_login_0", R.layout.activity_login);
    LAYOUT_ID_BY_TAG.put("layout/activity_order_detail_0", R.layout.activity_order_detail);
    LAYOUT_ID_BY_TAG.put("layout/adapter_order_0", R.layout.adapter_order);
    LAYOUT_ID_BY_TAG.put("layout/adapter_order_list_home_0", R.layout.adapter_order_list_home);
    LAYOUT_ID_BY_TAG.put("layout/layout_order_complete_0", R.layout.layout_order_complete);
    LAYOUT_ID_BY_TAG.put("layout/layout_vendor_logo_0", R.layout.layout_vendor_logo);
    LAYOUT_ID_BY_TAG.put("layout/privomex_toolbar_0", R.layout.privomex_toolbar);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id that is not in the table gives 0. For example, the id of a layout with no binding
    // skips the whole block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // Only known layouts reach this check. For them a missing tag throws, while an unknown
      // layout id only returns null.
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The tag must belong to the requested layout. For example, asking for activity_login with a
      // view tagged "layout/adapter_order_0" throws IllegalArgumentException instead of building a
      // binding of the wrong type.
      switch (localizedLayoutId) {
        case LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYORDERDETAIL: {
          if ("layout/activity_order_detail_0".equals(tag)) {
            return new ActivityOrderDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_detail is invalid. Received: " + tag);
        }
        case LAYOUT_ADAPTERORDER: {
          if ("layout/adapter_order_0".equals(tag)) {
            return new AdapterOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_order is invalid. Received: " + tag);
        }
        case LAYOUT_ADAPTERORDERLISTHOME: {
          if ("layout/adapter_order_list_home_0".equals(tag)) {
            return new AdapterOrderListHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_order_list_home is invalid. Received: " + tag);
        }
        case LAYOUT_LAYOUTORDERCOMPLETE: {
          if ("layout/layout_order_complete_0".equals(tag)) {
            return new LayoutOrderCompleteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_order_complete is invalid. Received: " + tag);
        }
        case LAYOUT_LAYOUTVENDORLOGO: {
          if ("layout/layout_vendor_logo_0".equals(tag)) {
            return new LayoutVendorLogoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_vendor_logo is invalid. Received: " + tag);
        }
        case LAYOUT_PRIVOMEXTOOLBAR: {
          if ("layout/privomex_toolbar_0".equals(tag)) {
            return new PrivomexToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for privomex_toolbar is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for unknown ids, since each local index 1 to 7 has a case that either returns
    // or throws.
    return null;
  }

  /**
   * No bound layout has a merge root, so there is never a binding for several root views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LAYOUT_ID_BY_TAG.get(tag);
    // Unboxes the stored id; a tag with no entry gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * The layouts declare no variables, so the only BR id is 0, "_all".
   */
  @Override
  public String convertBrIdToString(int localId) {
    return localId == 0 ? "_all" : null;
  }
}
