/*
 * Uploads a local file as the user's avatar to a fixed server endpoint on a background thread and
 * reports the parsed JSON reply through a callback. Callers set token, fileLocalAbsPath and
 * callback, then call startUpload, which submits this Runnable to a single-thread executor. run
 * checks the fields, calls uploadFile, parses the body with Gson into ResultEntity and passes it
 * to the callback. Any exception, including missing fields, makes the callback receive null
 * instead.
 */
package com.rendavio.network.user

import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.rendavio.network.base.HttpClientConfig
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response
import java.io.BufferedInputStream
import java.io.File
import java.net.URLConnection
import java.nio.charset.StandardCharsets
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

class UploadUserAvatarTask : Runnable {
    @JvmField
    val TAG = UploadUserAvatarTask::class.java.simpleName

    @JvmField
    var token: String? = null
    @JvmField
    var fileLocalAbsPath: String? = null
    @JvmField
    var callback: Callback? = null

    /**
     * Non-null means a run was submitted and not yet stopped; startUpload and stopUpload read and
     * change it only under the lock on this.
     */
    @JvmField
    var executorService: ExecutorService? = null
    @JvmField
    var future: Future<*>? = null

    interface Callback {
        fun onUploadUserAvatarTaskResult(task: UploadUserAvatarTask, result: ResultEntity?)
    }

    /**
     * Gson fills fields by matching JSON keys; keys absent from the reply keep 0, false and null.
     */
    class ResultEntity {
        @JvmField
        var status: Int = 0
        @JvmField
        var result: Boolean = false
        @JvmField
        var message: String? = null
        @JvmField
        var avatar_name: String? = null

        override fun toString(): String {
            return "ResultEntity{" +
                    "status=" + status +
                    ", result=" + result +
                    ", message='" + message + '\''.toString() +
                    ", avatar_name='" + avatar_name + '\''.toString() +
                    '}'.toString()
        }
    }

    // Posts the file as multipart form part "avatar" and returns the raw response body text.
    @Throws(Exception::class)
    private fun uploadFile(url: String, filePath: String): String {
        val file = File(filePath)

        // A file name the platform's map doesn't recognise falls back to application/octet-stream.
        val requestBody = file.asRequestBody(getMimeType(file.name).toMediaType())

        val requestBodyMultipart = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("avatar", filePath, requestBody)
            .build()

        val request: Request = Request.Builder()
            .url(HttpClientConfig.getInstance().resolve(url))
            .post(requestBodyMultipart)
            .addHeader("Token", token!!)
            .build()

        val client = OkHttpClient().newBuilder().build()

        // execute blocks the executor thread; the HTTP status isn't checked, so any body, even an
        // error page, is returned and left to Gson in run.
        val response: Response = client.newCall(request).execute()
        response.use {
            if (response.body == null) {
                throw Exception("response body is null")
            } else {
                val bis = BufferedInputStream(
                    response.body!!.byteStream()
                )
                return StringBuilder().apply {
                    val bytes = ByteArray(1024)
                    var length: Int
                    // read returns -1 at end of stream, which ends the loop.
                    while (bis.read(bytes).also { length = it } > 0) {
                        append(String(bytes, 0, length, StandardCharsets.UTF_8))
                    }
                }.toString()
            }
        }
    }

    private fun getMimeType(fileName: String): String {
        var ret = URLConnection.getFileNameMap().getContentTypeFor(fileName)
        if (ret == null) {
            ret = "application/octet-stream"
        }

        Log.d(TAG, "getMimeType() returned: $ret")
        return ret
    }

    fun startUpload() {
        // The lock makes check-and-create atomic, so repeated calls submit the task only once
        // until stopUpload runs.
        synchronized(this) {
            if (executorService == null) {
                executorService = Executors.newSingleThreadExecutor()
                future = executorService!!.submit(this)
            }
        }
    }

    fun stopUpload() {
        synchronized(this) {
            if (executorService != null) {
                // cancel(true) interrupts the worker; future is always set together with
                // executorService in startUpload.
                future!!.cancel(true)
                executorService!!.shutdown()
                executorService = null
            }
        }
    }

    override fun run() {
        try {
            Log.d(TAG, "run: url=" + "https://api.watch.example/api/v1/users/avatar_upload")
            Log.d(TAG, "run: hasToken=${!TextUtils.isEmpty(token)}")
            Log.d(TAG, "run: fileLocalAbsPath=$fileLocalAbsPath")

            // A missing callback also counts as bad input, since the result would have nowhere to
            // go.
            if (TextUtils.isEmpty(fileLocalAbsPath) || TextUtils.isEmpty(token) || callback == null) {
                throw Exception("参数异常")
            }

            var reply = uploadFile(
                "https://api.watch.example/api/v1/users/avatar_upload",
                fileLocalAbsPath!!
            )
            Log.d(TAG, "run: result=$reply")

            // Malformed JSON throws and lands in the catch below, so the callback gets null.
            val resultObj = Gson().fromJson(reply, ResultEntity::class.java)
            // free may clear callback from another thread while the upload runs.
            if (callback != null) {
                callback!!.onUploadUserAvatarTaskResult(this, resultObj)
            }
        } catch (e: Exception) {
            Log.e(TAG, "run: ", e)
            if (callback != null) {
                callback!!.onUploadUserAvatarTaskResult(this, null)
            }
        } finally {
            // Once cleared, a later run of this task finds no callback and reports nothing.
            callback = null
            Log.i(TAG, "run: finally")
        }
    }

    /**
     * Only drops the callback; an upload in progress still completes, unreported.
     */
    fun free() {
        callback = null
    }
}
