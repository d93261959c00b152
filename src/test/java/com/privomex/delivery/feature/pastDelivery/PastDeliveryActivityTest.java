/*
 * Opens the past-delivery screen the way the order detail does and checks the listed riders and
 * placing a call to a chosen number. The first call requests CALL_PHONE, and the second call runs
 * with the permission already granted. openFromDetail is public and static so that other screens
 * opened from the order detail can reuse it. Orders 101 and 999 must both end in the empty state
 * with no dialog left showing.
 */
package com.privomex.delivery.feature.pastDelivery;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privomex.delivery.AppHost;
import com.privomex.delivery.R;
import com.privomex.delivery.feature.orderDetail.view.OrderDetailActivity;
import com.privomex.delivery.feature.pastDelivery.view.PastDeliveryActivity;
import com.privomex.delivery.feature.share.model.PaymentInfo;
import com.privomex.delivery.feature.splash.PaymentInfoInteractor;
import com.privomex.delivery.libs.constants.Constants;
import com.privomex.delivery.libs.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Past deliveries from the order detail. */
@RunWith(RobolectricTestRunner.class)
public class PastDeliveryActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs before every test so each one starts against a running app host.
        AppHost.start();
    }

    /** Opens the detail of the order as the app does, clicks the button and follows the started activity. */
    public static <T extends Activity> T openFromDetail(int button, Class<T> screen) throws Exception {
        // The stored login's access token becomes the bearer header for the payment-info request.
        String token = "Bearer " + AppHost.storeLogin(false).getAccessToken();
        new PreferenceHelper(RuntimeEnvironment.getApplication()).setOrderStatusSet(Collections.singletonList(Constants.SK_ACK));
        new PaymentInfoInteractor().paymentInfo(token);
        // The detail activity is built only after a PaymentInfo row is present in Realm.
        assertTrue(AppHost.idleUntil(() -> Realm.getDefaultInstance().where(PaymentInfo.class).findFirst() != null));
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("Data1", 102)).setup().get();
        // Waiting for PX-102 ensures the detail has loaded before its button is clicked.
        assertTrue(AppHost.idleUntil(() -> "PX-102".equals(((TextView) detail.findViewById(R.id.tvOrderNo)).getText().toString())));
        detail.findViewById(button).performClick();
        Intent intent = AppHost.nextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The detail is opened with "Data1", but the screen it starts receives the order under
        // "Data".
        assertEquals(102, intent.getIntExtra("Data", 0));
        // The new screen is built from the started intent itself, so it sees the same extras.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void listsTheEarlierRidersAndCallsTheChosenNumberAskingForThePermissionFirst() throws Exception {
        PastDeliveryActivity activity = openFromDetail(R.id.framePastDelivery, PastDeliveryActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerViewPastDelivery);
        assertTrue(AppHost.idleUntil(() -> list.getChildCount() == 1));
        View row = list.getChildAt(0);
        assertEquals("Hari Gurung", ((TextView) row.findViewById(R.id.orderedPersonName)).getText().toString());
        // The phone text is comma-joined, and the number dialog lists each number as its own row.
        assertEquals("9812222222,9813333333", ((TextView) row.findViewById(R.id.orderedPersonPhone)).getText().toString());
        assertFalse(noDataShown(activity));

        assertEquals("tel:9813333333", chooseAndCall(activity, row, 1).getDataString());
        // Calling the second number without permission first requests CALL_PHONE with code 1002.
        assertEquals(1002, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The permission was granted during the first call, so this call skips the request branch.
        assertEquals("tel:9812222222", chooseAndCall(activity, row, 0).getDataString());
    }

    /** Chooses a number; without call permission, allows it when asked. Returns the call placed. */
    private Intent chooseAndCall(PastDeliveryActivity activity, View row, int position) {
        row.performClick();
        RecyclerView numbers = ShadowDialog.getLatestDialog().findViewById(R.id.rcvPhoneNo);
        // Measuring and laying out at 500 by 500 makes the dialog's list create its rows before
        // they are counted and clicked.
        numbers.measure(0, 0);
        numbers.layout(0, 0, 500, 500);
        assertEquals(2, numbers.getChildCount());
        numbers.getChildAt(position).performClick();
        if (app.checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
            // A grant result of 0 is PackageManager.PERMISSION_GRANTED, and it is sent with the
            // same code 1002 the screen asked with.
            activity.onRequestPermissionsResult(1002, new String[]{Manifest.permission.CALL_PHONE}, new int[]{0});
        }
        Intent call;
        while (!Intent.ACTION_CALL.equals((call = shadowOf(activity).getNextStartedActivity()).getAction())) ;
        return call;
    }

    @Test
    public void noneOrAFailureShowsTheEmptyState() throws Exception {
        AppHost.storeLogin(false);
        for (int order : new int[]{101, 999}) {   // no past deliveries; not the rider's order (404)
            PastDeliveryActivity empty = Robolectric.buildActivity(PastDeliveryActivity.class,
                    new Intent(app, PastDeliveryActivity.class).putExtra("Data", order)).setup().get();
            assertTrue(AppHost.idleUntil(() -> noDataShown(empty)));
            // Once the empty state shows, the latest dialog must already be closed, whether the
            // order had no past deliveries or the request failed.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    private static boolean noDataShown(Activity activity) {
        ArrayList<View> found = new ArrayList<>();
        // The window's whole view tree is searched for the no-data text.
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(R.string.generalNoData), View.FIND_VIEWS_WITH_TEXT);
        // Only the first match is checked, and isShown requires it and all its ancestors to be
        // visible.
        return !found.isEmpty() && found.get(0).isShown();
    }
}
