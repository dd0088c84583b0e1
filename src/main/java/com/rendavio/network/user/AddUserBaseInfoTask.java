/*
 * Creates a user's base profile on the server as a form request with a Token header: setters fill
 * the token, user_id, sex, birth, height, weight and honeyName fields, and the overrides turn them
 * into the header and form maps for the NetworkTask base. Numbers are sent as their Java string
 * forms, and the parsed ResultEntity is handed with this task to the Callback.
 * ModifyUserBaseInfoTask reuses all of this and changes only the URL, so edits to the parameters
 * here affect both requests.
 */
package com.rendavio.network.user;

import com.rendavio.network.base.NetworkTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加用户基本信息
 * 请求参数：
 * user_id	用户标志
 * sex	性别
 * birth	生日
 * height	身高
 * weight	体重
 * honey_name	昵称
 * 调用时请求头部必须带token参数
 */
public class AddUserBaseInfoTask extends NetworkTask<AddUserBaseInfoTask.ResultEntity, AddUserBaseInfoTask.Callback> {

    public String token;
    public String userID;
    /**
     * Primitive fields default to 0, so a field never set is still sent, as "0" for sex and "0.0"
     * for height and weight.
     */
    public int sex;
    public String birth;
    public float height;
    public float weight;
    public String honeyName;

    public AddUserBaseInfoTask setToken(String token) {
        this.token = token;
        return this;
    }

    public AddUserBaseInfoTask setUserID(String userID) {
        this.userID = userID;
        return this;
    }

    public AddUserBaseInfoTask setSex(int sex) {
        this.sex = sex;
        return this;
    }

    public AddUserBaseInfoTask setBirth(String birth) {
        this.birth = birth;
        return this;
    }

    public AddUserBaseInfoTask setHeight(float height) {
        this.height = height;
        return this;
    }

    public AddUserBaseInfoTask setWeight(float weight) {
        this.weight = weight;
        return this;
    }

    public AddUserBaseInfoTask setHoneyName(String honeyName) {
        this.honeyName = honeyName;
        return this;
    }

    @Override
    public Map<String, String> buildHeaderMap() {
        HashMap<String, String> stringMap = new HashMap<>();
        // Unlike AddSuggestTask, a null token is stored as a null header value, not as an empty
        // string.
        stringMap.put("Token", token);
        return stringMap;
    }

    @Override
    public Map<String, String> buildFormParams() {
        HashMap<String, String> stringMap = new HashMap<>();
        stringMap.put("user_id", userID);
        // Concatenating with "" turns the int into its decimal text, so sex 1 becomes "1".
        stringMap.put("sex", sex + "");
        // A null birth or honeyName is sent as an empty value, as in AddSuggestTask.
        stringMap.put("birth", birth == null ? "" : birth);
        // Float text keeps a decimal part: 172.5f becomes "172.5" and 170f becomes "170.0".
        stringMap.put("height", height + "");
        stringMap.put("weight", weight + "");
        stringMap.put("honey_name", honeyName == null ? "" : honeyName);
        return stringMap;
    }

    @Override
    public void executeCallback(Callback callback, ResultEntity resultEntity) {
        callback.onAddUserBaseInfoResult(this, resultEntity);
    }

    @Override
    public String getURL() {
        return "https://api.watch.vendor.example/api/v1/users/add";
    }

    public static interface Callback {
        public void onAddUserBaseInfoResult(AddUserBaseInfoTask task, ResultEntity resultEntity);
    }

    @Override
    public Class<ResultEntity> getResultEntityClass() {
        return ResultEntity.class;
    }

    public static class ResultEntity {
        public String message;
        public int status;

        public String getMessage() {
            return message;
        }

        public int getStatus() {
            return status;
        }

        public ResultEntity setMessage(String message) {
            this.message = message;
            return this;
        }

        public ResultEntity setStatus(int status) {
            this.status = status;
            return this;
        }

        @Override
        public String toString() {
            return "ResultEntity{" +
                    "message='" + message + '\'' +
                    ", status=" + status +
                    '}';
        }
    }
}
