/*
 * Callback interface with one method per outcome of a request: a JSONObject or a BleResponse on
 * success, or a specific failure type, with onException for anything else. MalformedURLException
 * and both timeout types are themselves IOExceptions, so by type they also fit onIoError.
 */
package app.ble.callback;

import app.ble.request.entity.BleError;
import app.ble.request.entity.BleResponse;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

public interface RequestCallback {
    void onJsonResponse(JSONObject response);

    void onResponse(BleResponse response);

    void onJsonError(JSONException e);

    void onBleError(BleError exception);

    void onMalformedUrl(MalformedURLException e);

    void onIoError(IOException e);

    void onSocketTimeout(SocketTimeoutException e);

    void onConnectTimeout(ConnectTimeoutException e);

    void onException(Exception e);
}
