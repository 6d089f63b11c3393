package com.luck.picture.lib.config;

/**
 * Stand-in for PictureSelector's PictureMimeType: 1 image, 2 video, 3 audio.
 */
public final class PictureMimeType {

    public static int ofImage() {
        return 1;
    }

    /** The kind of a MIME type such as "video/mp4"; anything not video or audio is an image. */
    public static int pictureToVideo(String pictureType) {
        if (pictureType != null && pictureType.startsWith("video")) {
            return 2;
        }
        if (pictureType != null && pictureType.startsWith("audio")) {
            return 3;
        }
        return 1;
    }
}
