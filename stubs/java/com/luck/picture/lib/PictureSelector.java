package com.luck.picture.lib;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PictureSelector (com.luck.picture.lib), which is not served here: the phone's own
 * picker or camera chooses one image, and the phone's viewer previews a file. Files are handed to
 * other apps through the FileProvider "<package>.fileprovider" over the cache dir.
 */
public final class PictureSelector {

    private static Context appContext;
    private static File cameraFile;
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        appContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"));
    }

    public PictureSelectionModel openCamera(int mimeType) {
        cameraFile = new File(activity.getCacheDir(), "camera.jpg");
        return new PictureSelectionModel(activity, new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uriOf(cameraFile))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
    }

    /** The phone's viewer keeps its own look. */
    public PictureSelector themeStyle(int themeStyleId) {
        return this;
    }

    public void openExternalPreview(int position, List<LocalMedia> medias) {
        view(medias.get(position).getPath(), "image/*");
    }

    public void externalPictureVideo(String path) {
        view(path, "video/*");
    }

    public void externalPictureAudio(String path) {
        view(path, "audio/*");
    }

    private void view(String path, String type) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uriOf(new File(path)), type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    private static Uri uriOf(File file) {
        return FileProvider.getUriForFile(appContext, appContext.getPackageName() + ".fileprovider", file);
    }

    /**
     * The picked image, file or content Uri alike, is copied to a file in the cache dir; with no Uri
     * it is the camera's photo, already there. Empty when it cannot be read.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<LocalMedia>();
        boolean picked = data != null && data.getData() != null;
        Uri uri = picked ? data.getData() : Uri.fromFile(cameraFile);
        try {
            String path = uri.getPath();
            String type = URLConnection.guessContentTypeFromName(path);
            if (picked) {
                ContentResolver resolver = appContext.getContentResolver();
                if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
                    type = resolver.getType(uri);
                }
                File file = new File(appContext.getCacheDir(), "picked." + type.substring(type.indexOf('/') + 1));
                InputStream in = resolver.openInputStream(uri);
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
                out.close();
                path = file.getPath();
            }
            result.add(new LocalMedia(path, type));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
