/*
 * Holds the reply of the app-version query: a status code, a message and a list of ResultBean
 * entries, each describing one version record with its description, download link and time fields.
 * QueryAppVersionTask names this class as its result entity, so the reply is built straight into
 * it rather than into a wrapper. All fields are public Strings, an int or a list, with plain
 * getters and setters, and toString prints them for logging.
 */
package com.rendavio.network.update;

import java.util.List;

/**
 * APP更新信息查询结果
 */
public class AppVersionInfo {

    public String message;
    public int status;
    /**
     * Left null unless set by the parser or setResult, so check it before indexing into it.
     */
    public List<ResultBean> result;

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "AppVersionInfo{" +
                "message='" + message + '\'' +
                ", status=" + status +
                ", result=" + result +
                '}';
    }

    /**
     * One version record; every value, including id and both time fields, is kept as an unparsed
     * String, so any numeric or date comparison must convert it first.
     */
    public static class ResultBean {

        @Override
        public String toString() {
            return "ResultBean{" +
                    "id='" + id + '\'' +
                    ", version='" + version + '\'' +
                    ", descript='" + descript + '\'' +
                    ", app_download_url='" + app_download_url + '\'' +
                    ", latest_version='" + latest_version + '\'' +
                    ", time='" + time + '\'' +
                    ", create_time='" + create_time + '\'' +
                    '}';
        }

        /**
         * Accessors mirror these snake_case field names, for example getApp_download_url and
         * getCreate_time, so renaming a field means renaming its getter and setter too.
         */
        public String id;
        public String version;
        public String descript;
        public String app_download_url;
        public String latest_version;
        public String time;
        public String create_time;

        public String getId() {
            return id;
        }

        public String getVersion() {
            return version;
        }

        public String getDescript() {
            return descript;
        }

        public String getApp_download_url() {
            return app_download_url;
        }

        public String getLatest_version() {
            return latest_version;
        }

        public String getTime() {
            return time;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setDescript(String descript) {
            this.descript = descript;
        }

        public void setApp_download_url(String app_download_url) {
            this.app_download_url = app_download_url;
        }

        public void setLatest_version(String latest_version) {
            this.latest_version = latest_version;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
