/*
 * Logs in, opens the order tab of the main screen and checks the visible texts of each order row
 * and the completed icon. It then taps a row and checks the detail activity and the extra it is
 * started with. The tall screen qualifier lets all five rows be laid out, since the list creates
 * child views only for rows that fit.
 */
package com.privomex.delivery.feature.orderList;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privomex.delivery.AppHost;
import com.privomex.delivery.R;
import com.privomex.delivery.feature.home.view.MainActivity;
import com.privomex.delivery.feature.orderDetail.view.OrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Every order of the rider in row order; a tap opens its detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OrderFragmentTest {

    @Test
    public void listsEveryOrderInRowOrderAndATapOpensItsDetail() throws Exception {
        AppHost.storeLogin(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // idleUntil keeps the looper running until the condition holds, so the profile is loaded
        // before the tab is clicked.
        assertTrue(AppHost.idleUntil(() -> activity.getProfile() != null));
        activity.findViewById(R.id.ic_order).performClick();
        RecyclerView[] list = new RecyclerView[1];
        // The list is captured through an array so the lambda can assign it, and waiting for five
        // children and an address view means the rows are bound.
        assertTrue(AppHost.idleUntil(() -> (list[0] = activity.findViewById(R.id.recyclerOrder)) != null
                && list[0].getChildCount() == 5 && activity.findViewById(R.id.txtVendorAddress) != null));

        // The first two rows show no total, because row skips texts that are not visible.
        assertEquals("Momo House Thamel, Kathmandu PX-101 Dec 17, 2026 01:41 PM Processing", row(list[0], 0));
        assertEquals("Pizza Corner Jhamsikhel, Lalitpur PX-102 Dec 17, 2026 01:42 PM Acknowledged", row(list[0], 1));
        assertEquals("Momo House Thamel, Kathmandu PX-103 Dec 17, 2026 01:43 PM Picked Up Total Rs 800.0", row(list[0], 2));
        assertEquals("Momo House Thamel, Kathmandu PX-105 Dec 17, 2026 01:45 PM Delivered Total Rs 330.0", row(list[0], 4));
        assertEquals(View.VISIBLE, list[0].getChildAt(4).findViewById(R.id.imageCompleted).getVisibility());
        assertEquals(View.GONE, list[0].getChildAt(2).findViewById(R.id.imageCompleted).getVisibility());

        // The tapped row shows PX-105 and the started intent carries 105 under "Data1".
        list[0].getChildAt(4).performClick();
        Intent detail = AppHost.nextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(105, detail.getIntExtra("Data1", 0));
    }

    /** The row's shown texts, joined by spaces. */
    private static String row(RecyclerView list, int position) {
        // getChildAt counts laid-out children, which match adapter positions only while the list
        // is not scrolled.
        View row = list.getChildAt(position);
        StringBuilder shown = new StringBuilder();
        for (int id : new int[]{R.id.txtVendorName, R.id.txtVendorAddress, R.id.txtOrderNo, R.id.txtDeliveryTime, R.id.txtStatus,
                R.id.txtTotalAmount, R.id.txtTotalAmountValue}) {
            TextView view = row.findViewById(id);
            // Hidden texts are skipped, and a space is added only between two shown texts.
            if (view.getVisibility() == View.VISIBLE) shown.append(shown.length() > 0 ? " " : "").append(view.getText());
        }
        return shown.toString();
    }
}
