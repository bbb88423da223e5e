package com.dorvarex.velsanor.videobeauty.bean;

import android.text.TextUtils;

import com.dorvarex.velsanor.videobeauty.utils.FileUtils2;

/**
 * One downloadable beauty resource (a sticker or a filter pack) and where it is on the way from
 * the server to a usable unzipped directory ({@link FileState}).
 */
public class BeautyFileWrapper {

    /** NONE: not on the device; DOWNLAODING: being fetched; DOWNLODED: zip on the device;
     * DONE: unzipped and usable; FAIL: fetch, check or unzip failed. */
    public enum FileState {
        NONE, DOWNLAODING, DOWNLODED, DONE, FAIL
    }

    public int id;
    /** The effect group the resource belongs to (decides its type, see BeautyFileMapper). */
    public int groupId;
    /** Order within the list (smaller first). */
    public int sort;
    public String name;
    public String iconUrl;
    public String url;
    public String md5;
    public FileState fileState = FileState.NONE;
    /** The unzipped pack directory (or, for a filter, its lookup image). */
    public String beautyFilePath;
    /** A filter's strength read from its .config, "" when none. */
    public String lutIntensity = "";

    /** Usable: unzipped into a complete pack (or a filter image) on the device. */
    public boolean isValid() {
        if (fileState != FileState.DONE || TextUtils.isEmpty(beautyFilePath)) return false;
        return beautyFilePath.endsWith(".png") || FileUtils2.isValidPack(beautyFilePath);
    }

    @Override
    public String toString() {
        return "BeautyFileWrapper{id=" + id + ", name=" + name + ", state=" + fileState + ", path=" + beautyFilePath + "}";
    }
}
