package com.rendavio.network.update;

import java.util.List;

/**
 * Reply of QueryLatestVersionTask: the firmware newer than the version asked about, newest first;
 * an empty result means there is none.
 */
public class LatestVersionInfo {

    public int status;
    public String message;
    public List<ResultBean> result;

    public int getStatus() {
        return status;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * The file id the firmware download URL takes (fota/download?id=).
         */
        public String id;
        public String version;
        public String version_info;
        public String version_info_en;

        public String getId() {
            return id;
        }

        public String getVersion() {
            return version;
        }

        public String getVersion_info() {
            return version_info;
        }

        public String getVersion_info_en() {
            return version_info_en;
        }
    }
}
