package net.solroto.okhttp;

/**
 * 请求回调，由 OkHttpUtils 在主线程调用
 */
public interface NetCallBack {

    /**
     * status 为 1 时：result 为原始响应，msg 为服务器消息，model 为按请求的 Class 解析的 info
     */
    void onSuccess(String result, String msg, ResultModel model);

    /**
     * 失败时：msg 为可读的原因；网络错误时 info 与 msg 相同
     */
    void onFail(String result, String info, String msg);
}
