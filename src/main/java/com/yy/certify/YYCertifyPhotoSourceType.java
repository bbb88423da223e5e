package com.yy.certify;

/**
 * Where the photo a certification page asks for comes from; {@link #type} is the name the page
 * gets back with the photo.
 */
public enum YYCertifyPhotoSourceType {
    PHOTO_TYPE_CAMERA("camera"),
    PHOTO_TYPE_ALBUM("album");

    public final String type;

    YYCertifyPhotoSourceType(String type) {
        this.type = type;
    }
}
