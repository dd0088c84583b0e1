/*
 * Holds the reply of the launch/picture request made by LoginAdsInfoTask: a status, a message, a
 * total and a list of ResultBean entries. Each entry describes one picture by its image address,
 * an outer address, a description and a creation time. Everything is plain fields with getters and
 * setters, and no field carries @SerializedName as StepInfo's fields do, so each field name stands
 * as written.
 */
package com.rendavio.network.login;

import java.util.List;

public class LoginAds {

    public String message;
    /**
     * total is a separate field from result, and nothing here ties it to result.size(); read the
     * list itself to know how many entries arrived.
     */
    public int total;
    public int status;
    public List<ResultBean> result;

    public String getMessage() {
        return message;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }

    public int getTotal() {
        return total;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return "LoginAds{" +
                "message='" + message + '\'' +
                ", total=" + total +
                ", status=" + status +
                ", result=" + result +
                '}';
    }

    /**
     * Field names keep the snake_case form, such as outer_url and create_time, and the getters and
     * setters follow it. All values, the id and the time included, are Strings and are not parsed
     * here.
     */
    public static class ResultBean {

        public String id;
        public String outer_url;
        public String image_url;
        public String description;
        public String create_time;

        public String getCreate_time() {
            return create_time;
        }

        public String getDescription() {
            return description;
        }

        public String getId() {
            return id;
        }

        public String getImage_url() {
            return image_url;
        }

        public String getOuter_url() {
            return outer_url;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public void setOuter_url(String outer_url) {
            this.outer_url = outer_url;
        }

        @Override
        public String toString() {
            return "ResultBean{" +
                    "id='" + id + '\'' +
                    ", outer_url='" + outer_url + '\'' +
                    ", image_url='" + image_url + '\'' +
                    ", description='" + description + '\'' +
                    ", create_time='" + create_time + '\'' +
                    '}';
        }
    }
}
