/*
 * Robolectric tests of MainActivity's dashboard against the API server that AppHost starts. They
 * cover the order list with its stored status codes, the empty state, attendance check-in and
 * check-out behind the permission and GPS prompts, and disposal of an in-flight attendance call.
 * Each test stores a login through AppHost, builds MainActivity and waits with AppHost.idleUntil,
 * which runs the main looper until network replies land. The tall h2000dp screen lets the
 * RecyclerView lay out every row as a child, which row() and getChildCount rely on.
 */
package com.privomex.delivery.feature.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privomex.delivery.AppHost;
import com.privomex.delivery.R;
import com.privomex.delivery.feature.attendance.AttendanceInteractor;
import com.privomex.delivery.feature.home.view.MainActivity;
import com.privomex.delivery.feature.orderDetail.view.OrderDetailActivity;
import com.privomex.delivery.feature.share.common.GeneralActionResponse;
import com.privomex.delivery.libs.constants.ApiConstants;
import com.privomex.delivery.libs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import standin.DeliveryApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dashboard's orders and the rider's attendance. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HomeFragmentTest {

    /**
     * Used to reach system services and to grant permissions on the shadow application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void listsTheUndeliveredOrdersStoresTheirStatusCodesAndATapOpensTheDetail() throws Exception {
        // storeLogin calls AppHost.start(), which resets the server from its seed, so each test
        // begins with the same four orders.
        AppHost.storeLogin(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerOrder);
        // Four children appear only after the order call has answered and the adapter is bound;
        // otherwise idleUntil gives up after ten seconds and returns false.
        assertTrue(AppHost.idleUntil(() -> list.getChildCount() == 4));

        assertEquals("Ram Thapa", text(activity, R.id.txtName));
        // row() joins only visible texts, so this first row's total view is not visible and the
        // text ends at the status.
        assertEquals("Momo House PX-101 Dec 17, 2026 01:41 PM Processing", row(list, 0));
        assertEquals("Pizza Corner PX-104 Dec 17, 2026 01:44 PM Picked Up Rs 1000.0", row(list, 3));
        // The codes are stored in row order and duplicates are kept: the last two rows both give
        // "3".
        assertEquals(Arrays.asList("0", "1", "3", "3"), new PreferenceHelper(activity).getOrderStatusSet());

        // The second child is order 102. Its id travels in the Data1 extra, and the default of 0
        // makes a missing extra fail the check.
        list.getChildAt(1).performClick();
        Intent detail = AppHost.nextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(102, detail.getIntExtra("Data1", 0));
    }

    @Test
    public void showsTheEmptyStateWhenNoOrderIsLeftOrTheCallFails() throws Exception {
        DeliveryApiServer api = AppHost.start();
        AppHost.storeLogin(false);
        // Marking every seeded order "30" leaves the dashboard with no order to list.
        for (int id = 101; id <= 104; id++) api.order(id).addProperty("statusId", "30");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the profile header and for the progress bar to go, so the empty-state checks
        // run only after loading has ended.
        assertTrue(AppHost.idleUntil(() -> activity.findViewById(R.id.lytProfile).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.progressBar).getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtEmpty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerOrder).getVisibility());

        // The stored token is still unexpired locally, so the app sends it and the server refuses
        // the order call. The denial must show in a dialog while the list still falls back to the
        // empty view.
        api.expireAccessTokens();
        MainActivity failed = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(AppHost.idleUntil(() -> "Authorization has been denied for this request.".equals(AppHost.shownMessage())));
        assertEquals(View.VISIBLE, failed.findViewById(R.id.txtEmpty).getVisibility());
        assertEquals(View.GONE, failed.findViewById(R.id.recyclerOrder).getVisibility());
    }

    @Test
    public void checksInAndOutBehindPermissionAndGpsWithTheCurrentCoordinates() throws Exception {
        DeliveryApiServer api = AppHost.start();
        AppHost.storeLogin(false);
        LocationManager gps = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPS starts off, so once permission is granted the check-in click leads to the
        // turn-on-GPS prompt.
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The seeded rider starts checked out.
        assertTrue(AppHost.idleUntil(() -> "Checked out".equals(text(activity, R.id.txtAttendance))));
        assertEquals("Check in", text(activity, R.id.btnAttendance));

        activity.findViewById(R.id.btnAttendance).performClick();
        String[] permissions = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(permissions);
        // The permission result is delivered by hand with both permissions granted (0 is
        // PERMISSION_GRANTED).
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, permissions, new int[]{0, 0});
        assertEquals(activity.getString(R.string.txtTurnOnGps), AppHost.shownMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the positive button's handler start the settings screen for a result, which
        // is read next.
        ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;

        // GPS is turned on and a fix is posted before the settings result returns, so the check-in
        // after RESULT_OK sends 27.7, 85.3.
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(27.7);
        fix.setLongitude(85.3);
        shadowOf(gps).simulateLocation(fix);
        ShadowLooper.idleMainLooper();
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        assertTrue(AppHost.idleUntil(() -> "Checked in".equals(text(activity, R.id.txtAttendance))));
        assertEquals("Checked in.", AppHost.shownMessage());
        assertEquals("Check out", text(activity, R.id.btnAttendance));
        // The server logs each attendance call as rider, action and coordinates, which proves the
        // fix reached the request.
        assertTrue(api.received.contains("attendance rider1 checkin 27.7,85.3"));

        // The second click needs no prompts, since permission and GPS now hold, and it checks out
        // with the same coordinates.
        activity.findViewById(R.id.btnAttendance).performClick();
        assertTrue(AppHost.idleUntil(() -> "Checked out".equals(text(activity, R.id.txtAttendance))));
        assertEquals("Checked out.", AppHost.shownMessage());
        assertTrue(api.received.contains("attendance rider1 checkout 27.7,85.3"));
    }

    @Test
    public void anAttendanceCallDisposedInFlightDeliversNoLaterFailure() throws Exception {
        AppHost.start();
        List<Throwable> undelivered = new ArrayList<>();
        // RxJava sends errors it cannot deliver, such as a failure after disposal, to this global
        // handler; collecting them exposes any late failure.
        RxJavaPlugins.setErrorHandler(undelivered::add);
        try {
            // The first call is disposed at once; if its failing reply still reached RxJava, that
            // failure would land in undelivered.
            new AttendanceInteractor().attendance("Bearer expired", ApiConstants.CHECK_IN).test().dispose();
            // An identical second call is awaited so that the first call's reply has had time to
            // return before the list is checked.
            TestObserver<GeneralActionResponse> next = new AttendanceInteractor().attendance("Bearer expired", ApiConstants.CHECK_IN).test();
            // The "Bearer expired" token makes the call fail, giving exactly one error.
            assertTrue(AppHost.idleUntil(() -> next.errorCount() == 1));
            assertEquals(new ArrayList<>(), undelivered);
        } finally {
            // Restores the default error handler so that later tests are unaffected.
            RxJavaPlugins.reset();
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The row's shown texts, joined by spaces. */
    private static String row(RecyclerView list, int position) {
        // Assumes the row at this position is laid out as a child, which the tall screen config
        // provides for four rows.
        View row = list.getChildAt(position);
        StringBuilder shown = new StringBuilder();
        for (int id : new int[]{R.id.txtVendorName, R.id.txtOrderNo, R.id.txtDeliveryTime, R.id.txtStatus, R.id.txtTotalAmountValue}) {
            TextView view = row.findViewById(id);
            // Hidden views are skipped, and a space goes only between texts that are shown.
            if (view.getVisibility() == View.VISIBLE) shown.append(shown.length() > 0 ? " " : "").append(view.getText());
        }
        return shown.toString();
    }
}
