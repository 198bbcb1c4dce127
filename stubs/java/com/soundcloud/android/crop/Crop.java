/* Small replacement of the android-crop library (the served 1.0.1 lacks the picker and titled-start calls this app makes): only the members this app calls. */
package com.soundcloud.android.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Starts the camera or the gallery for a picture, and CropImageActivity to crop it.
 * Usage: Crop.of(source, destination).asSquare().start(activity); the result arrives in
 * onActivityResult with REQUEST_CROP, and getOutput gives the written file's Uri.
 */
public class Crop {

    public static final int REQUEST_CROP = 6709;
    public static final int RESULT_ERROR = 404;

    static final String EXTRA_ASPECT_X = "aspect_x";
    static final String EXTRA_ASPECT_Y = "aspect_y";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_BUTTON = "button";
    static final String EXTRA_ERROR = "error";

    private final Intent mCropIntent = new Intent();

    private Crop(Uri source, Uri destination) {
        mCropIntent.setData(source);
        mCropIntent.putExtra(MediaStore.EXTRA_OUTPUT, destination);
    }

    public static Crop of(Uri source, Uri destination) {
        return new Crop(source, destination);
    }

    public Crop asSquare() {
        mCropIntent.putExtra(EXTRA_ASPECT_X, 1);
        mCropIntent.putExtra(EXTRA_ASPECT_Y, 1);
        return this;
    }

    public void start(Activity activity) {
        mCropIntent.setClass(activity, CropImageActivity.class);
        activity.startActivityForResult(mCropIntent, REQUEST_CROP);
    }

    /**
     * Like start(Activity), with the crop screen's title and the text of its confirm button.
     */
    public void start(Activity activity, String title, String buttonText) {
        mCropIntent.putExtra(EXTRA_TITLE, title);
        mCropIntent.putExtra(EXTRA_BUTTON, buttonText);
        start(activity);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }

    /**
     * Opens the camera, which writes the photo to outputFilePath. From Android 7 the camera gets
     * the file through the app's FileProvider (authority: package name + ".fileprovider").
     */
    public static void pickImageCamera(Activity activity, int requestCode, String outputFilePath) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(outputFilePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the gallery; the picked picture's Uri comes back as the result's data.
     */
    public static void pickImageAlbum(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }
}
