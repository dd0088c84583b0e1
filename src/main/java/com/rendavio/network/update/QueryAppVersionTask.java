/*
 * Asks the server for app update information: the caller sets the current version and optionally a
 * platform, and the task supplies an empty header map, the form parameters and the endpoint URL to
 * its QueryNetworkTask base. The reply is parsed straight into AppVersionInfo, and executeCallback
 * then passes this task and that AppVersionInfo to the Callback.
 */
package com.rendavio.network.update;

import com.rendavio.network.base.QueryNetworkTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取APP更新信息
 * 请求参数：
 * version	当前应用版本
 * platform	可选，平台
 */
public class QueryAppVersionTask extends QueryNetworkTask<AppVersionInfo, QueryAppVersionTask.Callback> {

    public String version;
    /**
     * Boxed so that null can mean "not set"; setPlatform takes an int and autoboxes it, so once it
     * is called the platform is sent.
     */
    public Integer platform;

    public String getVersion() {
        return version;
    }

    public Integer getPlatform() {
        return platform;
    }

    public QueryAppVersionTask setVersion(String version) {
        this.version = version;
        return this;
    }

    public QueryAppVersionTask setPlatform(int platform) {
        this.platform = platform;
        return this;
    }

    @Override
    public Map<String, String> buildHeaderMap() {
        // No header is required here, so a fresh empty map is returned on each call.
        return new HashMap<>();
    }

    @Override
    public Map<String, String> buildFormParams() {
        HashMap<String, String> stringMap = new HashMap<>();
        // The version is put as is, so a null version becomes a null map value, which HashMap
        // accepts.
        stringMap.put("version", version);
        if(platform!=null){
            // For example setPlatform(2) yields the form entry platform="2"; without that call the
            // key is absent.
            stringMap.put("platform",String.valueOf(platform));
        }
        return stringMap;
    }

    @Override
    public void executeCallback(Callback callback, AppVersionInfo resultEntity) {
        callback.onQueryAppVersionInfoResult(this, resultEntity);
    }

    @Override
    public String getURL() {
        return "https://api.watch.vendor.example/api/v1/versioninfo/latest_version";
    }

    public static interface Callback {
        public void onQueryAppVersionInfoResult(QueryAppVersionTask task, AppVersionInfo resultEntity);
    }

    /**
     * The reply type handed to the base is AppVersionInfo, the same type executeCallback receives,
     * so its own status and message fields carry the outcome.
     */
    @Override
    public Class<AppVersionInfo> getResultEntityClass() {
        return AppVersionInfo.class;
    }

    public static class ResultEntity {

        public int status;
        public String message;
        public AppVersionInfo appVersionInfo;

        public int getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public AppVersionInfo getAppVersionInfo() {
            return appVersionInfo;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setAppVersionInfo(AppVersionInfo appVersionInfo) {
            this.appVersionInfo = appVersionInfo;
        }

        @Override
        public String toString() {
            return "ResultEntity{" +
                    "status=" + status +
                    ", message='" + message + '\'' +
                    ", appVersionInfo=" + appVersionInfo +
                    '}';
        }
    }

    @Override
    public QueryAppVersionTask setCallback(Callback callback) {
        // Narrows the return type: the screens keep the chained result in a variable of this class.
        return (QueryAppVersionTask) super.setCallback(callback);
    }
}
