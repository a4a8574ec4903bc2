/*
 * Has no layout of its own: onCreate immediately launches the camera or the gallery, and
 * onActivityResult turns what comes back into a saved JPEG path or a cancelled result, then
 * finishes. cameraFile is the state these steps share. It is set before the camera is launched and
 * saved and restored across recreation. Its presence decides that the image is read from that file
 * rather than from the returned intent.
 */
package com.selvolix.nzny.Mine.avatar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Picks an image, from the camera (image_select_type 1) or the gallery (2), crops it to a square
 * when iscrop is set, saves it as a JPEG and returns its path as imgPath.
 */
public class ImageSelectActivity extends Activity {

    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_GALLERY = 2;
    private static final int REQUEST_IMAGE = 1;
    private static final int OUTPUT_SIZE = 480;

    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the picker is already open, so only the camera file is restored and no
        // second request is launched.
        if (savedInstanceState != null) {
            String saved = savedInstanceState.getString("camera_file");
            cameraFile = saved != null ? new File(saved) : null;
            return;
        }
        Intent intent;
        // Any type other than 1, including a missing extra, opens the gallery.
        if (getIntent().getIntExtra("image_select_type", TYPE_GALLERY) == TYPE_CAMERA) {
            cameraFile = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes to a content URI from this FileProvider authority, and the
            // write-grant flag lets the camera app fill that file.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.selvolix.nzny.fileprovider", cameraFile));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
        }
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("camera_file", cameraFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A set cameraFile means the camera path was taken, so the intent's data is ignored.
        // Otherwise a null intent or missing data leaves no source, and the result is cancelled.
        Uri source = cameraFile != null ? Uri.fromFile(cameraFile) : (data == null ? null : data.getData());
        String path = resultCode == RESULT_OK && source != null ? save(source) : null;
        if (path == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("imgPath", path));
        }
        finish();
    }

    /** Decodes the picked image, crops it if asked, and writes it as a JPEG; null when it can't be read. */
    private String save(Uri source) {
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        if (getIntent().getBooleanExtra("iscrop", false)) {
            // Centre crop: a 1200x1600 image gives a side of 1200 and offsets (0, 200), and the
            // square is then scaled down to 480x480.
            int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
            bitmap = Bitmap.createScaledBitmap(bitmap, OUTPUT_SIZE, OUTPUT_SIZE, true);
        }
        // The name uses the current time in milliseconds, so each save writes a new file in the
        // app's internal cache.
        File file = new File(getCacheDir(), "image_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }
}
