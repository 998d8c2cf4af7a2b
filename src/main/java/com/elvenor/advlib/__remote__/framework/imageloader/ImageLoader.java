/*
 * One shared loader hands out a Request per URL. The caller sets the scale type and then calls
 * into, which starts a new thread for each call. That thread downloads and decodes the bitmap,
 * then posts the view update to the main looper. Nothing is cached or cancelled, so every into
 * downloads again.
 */
package com.elvenor.advlib.__remote__.framework.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.elvenor.advlib.__remote__.utils.LogMan;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;

// 图片加载：后台线程下载，主线程设置
public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader get() {
        return INSTANCE;
    }

    public Request load(String url) {
        return new Request(url);
    }

    public static class Request {

        private final String mUrl;
        /**
         * Stays null unless scaleType is called before into; the main-thread post applies whatever
         * value is here at that time.
         */
        private ImageView.ScaleType mScaleType;

        Request(String url) {
            this.mUrl = url;
        }

        public Request scaleType(ImageView.ScaleType scaleType) {
            this.mScaleType = scaleType;
            return this;
        }

        public void into(final ImageView view) {
            new Thread(() -> {
                // toASCIIString percent-encodes non-ASCII characters as UTF-8, e.g. a path segment
                // "5元" is sent as "5%E5%85%83".
                try (InputStream in = new URL(new URI(mUrl).toASCIIString()).openStream()) { // 路径含中文，先转成 ASCII
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // 解码失败则保持原样
                    if (bitmap != null) {
                        // The view is touched only on the main thread; the bitmap is captured from
                        // this worker thread.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            view.setScaleType(mScaleType);
                            view.setImageBitmap(bitmap);
                        });
                    }
                } catch (Exception e) {
                    // Any failure (URI syntax, network, stream) is only logged, and the view keeps
                    // its previous image.
                    LogMan.wqculog("图片加载失败：" + mUrl + " " + e);
                }
            }).start();
        }
    }
}
