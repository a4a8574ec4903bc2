/*
 * Downloads an image from a URL with a blur applied and shows it in an ImageView. The download and
 * blur run on a new background thread, and the view update is posted to the UI thread through
 * NznyApplication.runOnUIThread.
 */
package com.selvolix.nzny.Utils;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.selvolix.nzny.CustomViews.FastBlurUtil;
import com.selvolix.nzny.NznyApplication;

public class LoadGaussianBlurImageUtil {

    public static void loadGaussianBlurImage(String url, ImageView imageView) {
        final String finalUrl = url;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The ratio is fixed at "2". It is not empty and scaleRatio is still 0, so the
                // last branch parses it and GetUrlBitmap receives 2.
                String ratio = "2";
                int scaleRatio = 0;
                if (TextUtils.isEmpty(ratio)) {
                    scaleRatio = 0;
                } else if (scaleRatio < 0) {
                    scaleRatio = 10;
                } else {
                    scaleRatio = Integer.parseInt(ratio);
                }
                final Bitmap map = FastBlurUtil.GetUrlBitmap(finalUrl, scaleRatio);
                // Android views may only be changed on the UI thread, so the bitmap is handed back
                // there before it is set.
                NznyApplication.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setImageBitmap(map);
                    }
                });
            }
        }).start();

    }

}
