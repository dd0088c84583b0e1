/*
 * Holds the reply to a skin query for Gson: message, status and a list of ResultBean entries. The
 * top-level fields take their JSON keys from their own names. ResultBean maps each of its fields
 * through @SerializedName, so a field's Java name can differ from its JSON key.
 */
package com.rendavio.network.skinMarket;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SkinInfo {

    public String message;
    public int status;
    public List<ResultBean> result;



    @Override
    public String toString() {
       // Printing result calls List.toString, which in turn calls ResultBean.toString on each
       // entry, so one call prints the whole reply.
       return "SkinInfo{" +
               "message='" + message + '\'' +
               ", status=" + status +
               ", result=" + result +
               '}';
    }

    public static class ResultBean {

        @Override
        public String toString() {
           return "ResultBean{" +
                   "id=" + id +
                   ", name='" + name + '\'' +
                   ", model='" + model + '\'' +
                   ", versionInfo='" + versionInfo + '\'' +
                   ", dialID=" + dialID +
                   ", version=" + version +
                   ", thumbnail='" + thumbnail + '\'' +
                   ", dialName='" + dialName + '\'' +
                   ", isRecommend=" + isRecommend +
                   ", downloadTimes=" + downloadTimes +
                   ", createTimeTextFmt='" + createTimeTextFmt + '\'' +
                   '}';
        }

        @SerializedName("id")                public long id;
        @SerializedName("name")              public String name;
        @SerializedName("model")             public String model;
        @SerializedName("version_info")      public String versionInfo;
        @SerializedName("dial_id")           public long dialID;
        @SerializedName("version")           public int version;
        @SerializedName("thumbnail")         public String thumbnail;
        /**
         * The catalog key fills a field named dialName, and the download key fills downloadTimes.
         * Renaming a Java field is harmless, but changing the annotation string changes which JSON
         * key is read.
         */
        @SerializedName("catalog")           public String dialName;
        @SerializedName("is_recommend")      public int isRecommend;
        @SerializedName("download")          public int downloadTimes;
        @SerializedName("create_time")       public String createTimeTextFmt;
    }

}
