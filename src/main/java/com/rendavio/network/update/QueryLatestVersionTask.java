/*
 * Queries the newest version for a device model: setters fill model, version and optionally mac,
 * and setToken comes from QueryNetworkTask but is overridden to keep chaining on this type.
 * buildFormParams extends the base's form map instead of starting empty, the reply is parsed into
 * LatestVersionInfo, and executeCallback hands this task and that result to the Callback.
 */
package com.rendavio.network.update;

import android.text.TextUtils;

import com.rendavio.network.base.QueryNetworkTask;

import java.util.Map;

/**
 * 获取最新版本
 * 请求参数：
 * model	设备型号
 * version	当前版本
 * mac	可选
 */
public class QueryLatestVersionTask extends QueryNetworkTask<LatestVersionInfo, QueryLatestVersionTask.Callback> {

    public String model;
    public String version;
    public String mac;

    public String getMac() {
        return mac;
    }

    public QueryLatestVersionTask setMac(String mac) {
        this.mac = mac;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public QueryLatestVersionTask setVersion(String version) {
        this.version = version;
        return this;
    }

    public String getModel() {
        return model;
    }

    public QueryLatestVersionTask setModel(String model) {
        this.model = model;
        return this;
    }

    @Override
    public QueryLatestVersionTask setToken(String token) {
        // The cast keeps the chain typed as QueryLatestVersionTask, so setModel and the others can
        // follow setToken; it holds only while the base returns this same object.
        return (QueryLatestVersionTask) super.setToken(token);
    }

    @Override
    public Map<String, String> buildFormParams() {
        // Starting from the base map keeps whatever entries QueryNetworkTask contributes; a base
        // entry under the key model, version or mac would be overwritten below.
        Map<String, String> stringMap = super.buildFormParams();
        stringMap.put("model", model);
        stringMap.put("version", version);
        // TextUtils.isEmpty covers null and "", so mac is sent only when it has at least one
        // character, while model and version are put even when null.
        if(!TextUtils.isEmpty(mac)){
            stringMap.put("mac", mac);
        }
        return stringMap;
    }

    @Override
    public void executeCallback(Callback callback, LatestVersionInfo resultEntity) {
        callback.onQueryLatestVersionInfoResult(this, resultEntity);
    }

    @Override
    public String getURL() {
        return "https://api.watch.vendor.example/api/v1/fota/latest_version";
    }

    public static interface Callback {
        public void onQueryLatestVersionInfoResult(QueryLatestVersionTask task, LatestVersionInfo resultEntity);
    }

    @Override
    public Class<LatestVersionInfo> getResultEntityClass() {
        return LatestVersionInfo.class;
    }

    public static class ResultEntity {

        public int status;
        public String message;
        public LatestVersionInfo latestVersionInfo;

        public int getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public LatestVersionInfo getLatestVersionInfo() {
            return latestVersionInfo;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setLatestVersionInfo(LatestVersionInfo latestVersionInfo) {
            this.latestVersionInfo = latestVersionInfo;
        }

        @Override
        public String toString() {
            return "ResultEntity{" +
                    "status=" + status +
                    ", message='" + message + '\'' +
                    ", latestVersionInfo=" + latestVersionInfo +
                    '}';
        }
    }
}
