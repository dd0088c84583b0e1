/*
 * Runs one HTTP request as a Callable and turns its JSON body into a result entity of type V.
 * start submits the task to an executor once. call then picks GET or POST from method, sends the
 * subclass's header and form maps, and alerts every registered listener when the body reports
 * status 401. It then parses the body with Gson into getResultEntityClass and hands the entity to
 * the callback. stop cancels the pending future, and free drops the callback so no result is
 * delivered.
 */
package com.rendavio.network.base;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public abstract class NetworkTask<V, _Callback> implements Callable<V> {
    
    /**
     * Shared by all tasks; every read and write is guarded by the NetworkTask.class lock, both
     * here and in the 401 loop in call.
     */
    public static final List<OnNetworkTask401Callback> onNetworkTask401CallbackList = new LinkedList<>();
    
    public static void registerOnNetworkTask401Callback(OnNetworkTask401Callback callback) {
        synchronized (NetworkTask.class) {
            if (onNetworkTask401CallbackList.contains(callback)) {
                // A duplicate is refused rather than added twice, which would fire its
                // onNetworkTask401 twice per response; the new Exception only supplies a stack
                // trace to the log.
                Log.w("NetworkTask", "registerOnNetworkTask401Callback: ", new Exception("已经存在该callback，不允许重复注册"));
            } else {
                onNetworkTask401CallbackList.add(callback);
            }
        }
    }
    
    public static void unregisterOnNetworkTask401Callback(OnNetworkTask401Callback callback) {
        synchronized (NetworkTask.class) {
            onNetworkTask401CallbackList.remove(callback);
        }
    }
    
    public final String TAG = getClass().getSimpleName();
    
    public String method = "POST";
    public _Callback callback;
    public Future<V> future;
    
    public Map<String, String> buildFormParams() {
        return null;
    }
    
    public Map<String, String> buildHeaderMap() {
        return null;
    }
    
    private HttpClient.Result getForm(String url, Map<String, String> header) {
        return new HttpClient()
                   .setUrl(url).setMediaType(HttpClient.TEXT_HTML)
                   .setHeaders(header)
                   .setFormParams(buildFormParams())
                   .get();
    }
    
    /**
     * Returns null when there was no response or no body, so callers must handle a null entity;
     * otherwise Gson maps the JSON fields onto vClass.
     */
    public V buildResultEntityFromHttpClientResult(HttpClient.Result result, Class<V> vClass) {
        if (result != null && result.buf != null) {
            return new Gson().fromJson(result.buf, vClass);
        }
        return null;
    }
    
    @Override
    public V call() {
        try {
            HttpClient.Result result;
            if ("POST".equals(method)) {
                result = postFormWithTextHtml(getURL(), buildHeaderMap());
            } else {
                result = getForm(getURL(), buildHeaderMap());
            }
            {
                // 状态码401时通知所有已注册的回调
                if (result!=null && !TextUtils.isEmpty(result.buf)) {
                    // Only the status field is read; other keys are ignored, and a body without
                    // status leaves it 0, which does not trigger the listeners.
                    BufEntity bufEntity = new Gson().fromJson(result.buf, BufEntity.class);
                    if (bufEntity.status==401) {
                        synchronized (NetworkTask.class) {
                            // Listeners run on the worker thread while the class lock is held, so
                            // a register or unregister from another thread waits until the loop
                            // ends.
                            for (OnNetworkTask401Callback callback : onNetworkTask401CallbackList) {
                                callback.onNetworkTask401();
                            }
                        }
                    }
                }
            }
            
            Log.d(TAG, "call: result=" + result);
            
            V entity = buildResultEntityFromHttpClientResult(result, getResultEntityClass());
            
            if (callback != null) {
                _Callback _callback = callback;
                // Clearing the field before delivery means one setCallback yields at most one
                // executeCallback, even if call runs again.
                callback = null;
                executeCallback(_callback, entity);
            }
            return entity;
        
        } catch (Exception e) {
            Log.e(TAG, "call: ", e);
            // Rethrown after logging; when run through an executor, it surfaces from Future.get as
            // an ExecutionException.
            throw e;
        }
    }
    
    public abstract Class<V> getResultEntityClass();
    
    public abstract void executeCallback(_Callback callback, V entity);
    
    public abstract String getURL();
    
    public void free() {
        callback = null;
    }
    
    public HttpClient.Result postFormWithTextHtml(String url, Map<String, String> header) {
        return new HttpClient()
                   .setUrl(url).setMediaType(HttpClient.TEXT_HTML)
                   .setHeaders(header)
                   .setFormParams(buildFormParams())
                   .post();
    }
    
    public NetworkTask<V, _Callback> setCallback(_Callback callback) {
        this.callback = callback;
        return this;
    }
    
    public void onStopBefore() {
    }
    
    public void start(ExecutorService executorService) {
        synchronized (this) {
            if (executorService != null) {
                // A non-null future means the task is already submitted, so repeated start calls
                // do not submit it again; a null executor is ignored.
                if (future == null) {
                    future = executorService.submit(this);
                }
            }
        }
    }
    
    public void stop() {
        synchronized (this) {
            if (future != null) {
                onStopBefore();
                // Interrupts the running request; clearing future afterwards lets start submit the
                // task again.
                future.cancel(true);
                future = null;
            }
        }
    }
    
    public static class BufEntity {
        public int status;
    }
    
    public interface OnNetworkTask401Callback {
        void onNetworkTask401();
    }
}
