/*
 * Base for authenticated read requests: each call sends userID as the user_id form field and token
 * as the Token header, and runs as GET.
 */
package com.rendavio.network.base;

import java.util.HashMap;
import java.util.Map;

public abstract class QueryNetworkTask<V, _Callback> extends NetworkTask<V, _Callback> {
    
    public String token;
    public String userID;
    
    @Override
    public Map<String, String> buildFormParams() {
        Map<String, String> formParams = new HashMap<>();
        formParams.put("user_id", userID);
        return formParams;
    }
    
    @Override
    public Map<String, String> buildHeaderMap() {
        Map<String, String> header = new HashMap<>();
        header.put("Token", token);
        return header;
    }
    
    @Override
    public V call() {
        // Set on every call, so it overrides any method assigned earlier before the parent picks
        // GET or POST.
        this.method = "GET";
        return super.call();
    }
    
    
    public QueryNetworkTask setToken(String token) {
        this.token = token;
        return this;
    }
    
    public QueryNetworkTask setUserID(String userID) {
        this.userID = userID;
        return this;
    }
    
}
