/*
 * Turns an HTTP error body into an RxJava Single error. It reads the body as text, parses it with
 * Gson into the expected error model, and emits a Throwable carrying that model's message. It
 * falls back to API_ERROR when parsing gives null or reading the body throws. The parse helpers
 * log and swallow parse exceptions, returning null, so each handler makes exactly one onError
 * call.
 */
package com.privomex.delivery.libs.util;

import android.util.Log;

import com.privomex.delivery.feature.login.model.LoginError;
import com.privomex.delivery.feature.orderAction.model.fonePay.FonePayUnsuccess;
import com.privomex.delivery.feature.share.common.ErrorResponse;
import com.privomex.delivery.libs.constants.Constants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.SingleEmitter;

import okhttp3.ResponseBody;

public class ApiUtils {

    private static final String TAG = ApiUtils.class.getSimpleName();

    /**
     * Returns null for malformed JSON (the exception is logged) and for empty input, since Gson
     * yields null for an empty string. Either case leads handleErrorResponse to emit API_ERROR.
     */
    private static ErrorResponse buildErrorResponse(String errString) {
        ErrorResponse response = null;
        GsonBuilder builder = new GsonBuilder();
        Gson mGson = builder.create();
        try {
            response = mGson.fromJson(errString, ErrorResponse.class);
        } catch (Exception e) {
            Log.d(TAG, "buildErrorResponse() :" + e.getMessage());
        }
        return response;
    }

    private static FonePayUnsuccess buildIMEErrorResponse(String errString) {
        FonePayUnsuccess response = null;
        GsonBuilder builder = new GsonBuilder();
        Gson mGson = builder.create();
        try {
            response = mGson.fromJson(errString, FonePayUnsuccess.class);
        } catch (Exception e) {
            Logger.Companion.d(TAG, "buildErrorResponse() :" + e.getMessage());
        }
        return response;
    }

    /**
     * Public and emitter-free, so callers can read a login failure's fields themselves; it returns
     * null under the same conditions as buildErrorResponse.
     */
    public static LoginError buildLoginErrorResponse(String errString) {
        LoginError response = null;
        GsonBuilder builder = new GsonBuilder();
        Gson mGson = builder.create();
        try {
            response = mGson.fromJson(errString, LoginError.class);
        } catch (Exception e) {
            Log.d(TAG, "buildErrorResponse() :" + e.getMessage());
        }
        return response;
    }

    public static void handleErrorResponse(ResponseBody errorBody, SingleEmitter emitter) {
        try {
            // string() reads the whole body once. A null errorBody or an I/O failure lands in the
            // catch below, which still emits API_ERROR.
            ErrorResponse errorResponse = ApiUtils.buildErrorResponse(errorBody.string());
            if (errorResponse != null) {
                emitter.onError(new Throwable(errorResponse.getMessage()));
            } else {
                emitter.onError(new Throwable(Constants.API_ERROR));
            }
        } catch (Exception e) {
            emitter.onError(new Throwable(Constants.API_ERROR));
            e.printStackTrace();
        }
    }

    /**
     * Same flow as handleErrorResponse, but the body is parsed as a FonePayUnsuccess.
     */
    public static void handleIMEErrorResponse(ResponseBody errorBody, SingleEmitter emitter) {
        try {
            FonePayUnsuccess errorResponse = ApiUtils.buildIMEErrorResponse(errorBody.string());
            if (errorResponse != null) {
                emitter.onError(new Throwable(errorResponse.getMessage()));
            } else {
                emitter.onError(new Throwable(Constants.API_ERROR));
            }
        } catch (Exception e) {
            emitter.onError(new Throwable(Constants.API_ERROR));
            e.printStackTrace();
        }
    }
}
