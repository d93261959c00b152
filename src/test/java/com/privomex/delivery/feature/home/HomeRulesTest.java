/*
 * Checks, under Robolectric, four rules behind the home screen. They are which order rows show
 * their total, how a status id picks a text colour and background, how orders are ordered by
 * rowNo, and which tracking codes MainActivity stores for undelivered orders. Each test builds its
 * orders through the orders helper from short JSON strings, so a case names only the fields it
 * depends on and leaves the rest at Gson's defaults.
 */
package com.privomex.delivery.feature.home;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.privomex.delivery.R;
import com.privomex.delivery.feature.home.view.MainActivity;
import com.privomex.delivery.feature.home.view.OrderHomeAdapter;
import com.privomex.delivery.feature.home.view.OrderHomeVH;
import com.privomex.delivery.feature.share.model.Order;
import com.privomex.delivery.libs.util.GlobalUtils;
import com.privomex.delivery.libs.util.PreferenceHelper;
import com.privomex.delivery.libs.util.SortUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The rules the dashboard and the order list rest on. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {

    /**
     * Robolectric's application context, used both to inflate the views under test and to read
     * back what PreferenceHelper stored.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theHomeRowShowsTheTotalOnlyWhenPickedUpDeliveredOrRestaurantReachedWithCompleteData() {
        // The five rows are picked up (22), processing (20), restaurant reached without complete
        // data, restaurant reached with hasCompleteData, and delivered (30). Only the first,
        // fourth and fifth are expected to show their total.
        List<Order> orders = orders("{statusId:'22',orderTotal:'800.0'}", "{statusId:'20'}", "{statusId:'21.5'}",
                "{statusId:'21.5',hasCompleteData:true,orderTotal:'650.0'}", "{statusId:'30',orderTotal:'330.0'}");
        // The click callback does nothing, because only binding is under test.
        OrderHomeAdapter adapter = new OrderHomeAdapter(orders, position -> {
        });
        // A single view holder is rebound for every position, so each bind must set the total's
        // visibility both ways. A total left visible by the previous bind would otherwise leak
        // into the next row.
        OrderHomeVH row = adapter.createViewHolder(new FrameLayout(context), 0);
        String[] totals = {"Rs 800.0", null, null, "Rs 650.0", "Rs 330.0"};
        for (int i = 0; i < orders.size(); i++) {
            adapter.bindViewHolder(row, i);
            TextView total = row.itemView.findViewById(R.id.txtTotalAmountValue);
            // A hidden total is read as null, so leftover text in an invisible view never counts.
            // For example, position 1 (status 20) expects null, which holds only if the TextView
            // is not VISIBLE after binding.
            assertEquals(totals[i], total.getVisibility() == View.VISIBLE ? total.getText().toString() : null);
        }
    }

    @Test
    public void setColorByStatusColoursKnownStatusesAndHidesOthers() {
        TextView status = new TextView(context);
        // Each pair is a status id and the text colour it must get. The backgrounds array is
        // index-aligned with it.
        String[][] colours = {{"20", "#EF6C00"}, {"21", "#1565C0"}, {"21.5", "#6A1B9A"}, {"22", "#00838F"}, {"30", "#2E7D32"}};
        int[] backgrounds = {R.drawable.circular_btn_background_processing, R.drawable.circular_btn_background_acknowledged,
                R.drawable.circular_btn_background_restaurant_reached, R.drawable.circular_btn_background_picked_up,
                R.drawable.circular_btn_background_delivered};
        for (int i = 0; i < colours.length; i++) {
            String[] colour = colours[i];
            // The last argument becomes the label text, which the next assertion reads back
            // unchanged.
            GlobalUtils.setColorByStatus(colour[0], status, context, "shown " + colour[0]);
            assertEquals("shown " + colour[0], status.getText().toString());
            assertEquals(Color.parseColor(colour[1]), status.getCurrentTextColor());
            // getCreatedFromResId reports which drawable resource the background was loaded from,
            // so the check compares resources rather than pixels.
            assertEquals(backgrounds[i], shadowOf(status.getBackground()).getCreatedFromResId());
            assertEquals(View.VISIBLE, status.getVisibility());
        }
        // The same TextView was VISIBLE after the loop, so an unknown id such as 25 must actively
        // hide it, not just leave it alone.
        GlobalUtils.setColorByStatus("25", status, context, "unknown");
        assertEquals(View.INVISIBLE, status.getVisibility());
    }

    @Test
    public void sortOrderListSortsByRowNoKeepingEqualRowsInTheirOrder() {
        // rowNo 1 appears twice, for orders 2 and 4, so the sort must be stable: order 2 stays
        // ahead of order 4 because it came first.
        List<Order> orders = orders("{rowNo:3,orderId:1}", "{rowNo:1,orderId:2}", "{rowNo:2,orderId:3}", "{rowNo:1,orderId:4}");
        SortUtils.sortOrderList(orders);
        int[] ids = new int[orders.size()];
        for (int i = 0; i < ids.length; i++) ids[i] = orders.get(i).getOrderId();
        // Traced: rowNo 1 gives orders 2 and 4, rowNo 2 gives order 3, and rowNo 3 gives order 1.
        assertEquals("[2, 4, 3, 1]", Arrays.toString(ids));
    }

    @Test
    public void setOrderStatusStoresTheTrackingCodeOfEachUndeliveredOrder() {
        // The activity is only built, not set up, so none of its lifecycle runs and only
        // setOrderStatus acts on the stored preferences.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        assertEquals(Collections.emptyList(), new PreferenceHelper(context).getOrderStatusSet());
        activity.setOrderStatus(orders("{statusId:'30'}"));
        // A list holding only a delivered order stores nothing.
        assertEquals(Collections.emptyList(), new PreferenceHelper(context).getOrderStatusSet());
        activity.setOrderStatus(orders("{statusId:'22'}", "{statusId:'20'}", "{statusId:'30'}", "{statusId:'21.5'}", "{statusId:'21'}"));
        // The codes follow the input order and skip the delivered order: 22 gives "3", 20 gives
        // "0", 21.5 gives "2" and 21 gives "1".
        assertEquals(Arrays.asList("3", "0", "2", "1"), new PreferenceHelper(context).getOrderStatusSet());
    }

    private static List<Order> orders(String... json) {
        List<Order> orders = new ArrayList<>();
        // Gson.fromJson(String, Class) reads leniently, which is why unquoted names and
        // single-quoted values parse.
        for (String order : json) orders.add(new Gson().fromJson(order, Order.class));
        return orders;
    }
}
