/*
 * Fetches one order's detail asynchronously through the Retrofit ApiService and parses the JSON
 * body into an OrderDetail with Gson. It then sorts the m_Item3 list and passes the result to the
 * caller's OnResponseListener. Unsuccessful responses and transport failures are reported through
 * onError with a message instead.
 */
package com.privomex.delivery.feature.orderDetail.interactor;

import com.privomex.delivery.feature.orderDetail.model.OrderDetail;
import com.privomex.delivery.feature.share.listerner.OnResponseListener;
import com.privomex.delivery.libs.util.SortUtils;
import com.privomex.delivery.network.ApiService;
import com.privomex.delivery.network.RetrofitHelper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderDetailInteractor {

    public void getOrderDetail(String accessToken, int orderId, final OnResponseListener<OrderDetail> onResponseListener) {

        ApiService apiService = RetrofitHelper.getApiInstance().getService();
        Call<JsonElement> call = apiService.getOrderDetail(accessToken, orderId);
        // enqueue returns at once, and the listener is called later from onResponse or onFailure.
        call.enqueue(new Callback<JsonElement>() {
                         @Override
                         public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                             // A non-successful HTTP status takes the generic message, and the
                             // server's error body is not read.
                             if (response != null && response.isSuccessful()) {
                                 OrderDetail orderDetail =
                                         new Gson().fromJson(response.body(), OrderDetail.class);
                                 // Sorting happens before onSuccess, so listeners receive m_Item3
                                 // already in SortUtils order.
                                 SortUtils.sortSectionItems(orderDetail.getMItem3());
                                 onResponseListener.onSuccess(orderDetail);
                             } else {
                                 onResponseListener.onError("Data fetching unsuccessful");
                             }
                         }

                         @Override
                         public void onFailure(Call<JsonElement> call, Throwable t) {
                             // Falls back to the generic message when the failure carries no text.
                             if (t != null && t.getMessage() != null) {
                                 onResponseListener.onError(t.getMessage());
                             } else {
                                 onResponseListener.onError("Data fetching unsuccessful");
                             }
                         }
                     }
        );
    }
}
