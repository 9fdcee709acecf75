/*
 * Receives the progress, final body or failure of OkHttpUtils.postFile uploads.
 */
package net.solroto.okhttp.listener;

/**
 * 文件上传回调，均在主线程调用
 */
public interface UploadListener {

    /**
     * body 为服务器的原始响应
     */
    void onUISuccess(String body);

    void onUIFailure(Exception e);

    void onUIProgress(Progress progress);
}
