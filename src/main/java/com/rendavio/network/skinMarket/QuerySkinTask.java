/*
 * Queries skin info by extending QueryNetworkTask. It starts from the form parameters of the base
 * class, adds the model and, when one is given, an id, then names SkinInfo as the result class and
 * routes the result to Callback.onQuerySkinResult.
 */
package com.rendavio.network.skinMarket;

import android.text.TextUtils;

import com.rendavio.network.base.QueryNetworkTask;

import java.util.Map;

public class QuerySkinTask extends QueryNetworkTask<SkinInfo, QuerySkinTask.Callback> {

    public interface Callback {
        void onQuerySkinResult(QuerySkinTask querySkinTask, SkinInfo info);
    }

    public String id;
    public String model;

    public QuerySkinTask() {
        super();
    }


    @Override
    public String getURL() {
        return "https://api.watch.example/api/v1/dial/info";
    }

    @Override
    public void executeCallback(Callback callback, SkinInfo entity) {
        callback.onQuerySkinResult(this, entity);
    }

    @Override
    public Class<SkinInfo> getResultEntityClass() {
        return SkinInfo.class;
    }

    @Override
    public Map<String, String> buildFormParams() {
        Map<String, String> params = super.buildFormParams();
        params.put("model", model);
        // TextUtils.isEmpty returns true for both null and "", so an unset or blank id leaves the
        // key out, while model is always put into the map, even when it is null.
        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }
        return params;
    }


    public String getModel() {
        return model;
    }

    public QuerySkinTask setModel(String model) {
        this.model = model;
        return this;
    }


    public String getId() {
        return id;
    }

    public QuerySkinTask setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public QuerySkinTask setToken(String token) {
        return (QuerySkinTask) super.setToken(token);
    }

}
