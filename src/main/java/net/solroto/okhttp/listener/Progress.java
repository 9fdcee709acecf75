/*
 * Unchanging snapshot posted to UploadListener after each chunk the counting sink writes.
 */
package net.solroto.okhttp.listener;

/**
 * 上传进度：已写出的字节数与总字节数
 */
public class Progress {

    public final long current;

    public final long total;

    public Progress(long current, long total) {
        this.current = current;
        this.total = total;
    }
}
