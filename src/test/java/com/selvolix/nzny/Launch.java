package com.selvolix.nzny;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: the backend stand-in on this machine, MainActivity built as the device would, its
 * first requests let finish, and a picture of the screen written to target/screen.png.
 * Run: mvn -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends ScreenTesting {

    @Test
    public void launch() throws Exception {
        MainActivity activity = startMain().get();
        // Idles every 50 ms for 2 s, not just once, so replies that arrive later are handled
        // before the picture is taken.
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        // The decor view must be laid out, because createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getAbsolutePath() + " showing " + top(activity).getClass().getSimpleName());
    }
}
