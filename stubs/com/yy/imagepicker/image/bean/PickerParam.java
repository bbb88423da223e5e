// Stands in for the com.yy image-picker library (not served by any registry): what the picker lists and lets choose.
package com.yy.imagepicker.image.bean;

import com.yy.imagepicker.image.builder.Mode;
import com.yy.imagepicker.image.callback.PickerCallback;

public class PickerParam {
    /** What is listed. */
    private Mode mode = Mode.PICTURE;
    /** More than one medium may be chosen (up to maxSelectLimit). */
    private boolean multiSelectAble = true;
    private int maxSelectLimit = 9;
    private String maxSelectLimitTip = "";
    /** A chosen photo goes through the crop screen (single choice then). */
    private boolean needCrop = false;
    private CropParam cropParam = new CropParam();
    private PickerCallback callback = null;
    /** The list starts with a camera tile. */
    private boolean showCamera = false;
    /** GIFs are not listed. */
    private boolean filterGif = false;
    /** Limit tips show in a dialog rather than a toast. */
    private boolean showTipByDialog = false;
    /** Text of the confirm button; empty: the library's own. */
    private String pickerConfirmBnText = "";
    /** Hint at the top of the picker. */
    private String pickerActivityTopTip = "";
    /** Video length limits in seconds; 0: none. */
    private int videoMaxDurationLimit = 0;
    private int videoMinDurationLimit = 0;
    private String videoDurationLimitTip = "";
    /** Largest photo, KB; 0: none. */
    private int imageSizeMaxLimit = 0;
    private String imageSizeMaxLimitTip = "";
    /** Largest video, KB; 0: none. */
    private int videoSizeMaxLimit = 0;
    private String videoSizeMaxLimitTip = "";
    /** Moments mode: tip when a video is added to photos (a moment has one video or photos). */
    private String dynamicVideoSelectLimitTip = "";
    /** Moments mode: tip when a photo is added to a chosen video. */
    private String dynamicMultiSelectLimitTip = "";
    /** Media chosen before, shown as chosen when the picker opens. */
    private java.util.List<ImageItem> selectedImage = new java.util.ArrayList<>();

    public String getDynamicVideoSelectLimitTip() {
        return dynamicVideoSelectLimitTip;
    }

    public void setDynamicVideoSelectLimitTip(String tip) {
        this.dynamicVideoSelectLimitTip = tip;
    }

    public String getDynamicMultiSelectLimitTip() {
        return dynamicMultiSelectLimitTip;
    }

    public void setDynamicMultiSelectLimitTip(String tip) {
        this.dynamicMultiSelectLimitTip = tip;
    }

    public java.util.List<ImageItem> getSelectedImage() {
        return selectedImage;
    }

    public void setSelectedImage(java.util.List<ImageItem> selectedImage) {
        this.selectedImage = selectedImage == null ? new java.util.ArrayList<ImageItem>() : selectedImage;
    }

    /**
     * In moments mode a choice is one video or photos only: the tip refusing [item] next to
     * [chosen], or null.
     */
    public String mixReason(ImageItem item, java.util.List<ImageItem> chosen) {
        if (mode != Mode.DYNAMIC || chosen.isEmpty()) return null;
        if (item.isVideo()) return dynamicVideoSelectLimitTip;
        for (ImageItem c : chosen) {
            if (c.isVideo()) return dynamicMultiSelectLimitTip;
        }
        return null;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public boolean isMultiSelectAble() {
        return multiSelectAble;
    }

    public boolean getMultiSelectAble() {
        return multiSelectAble;
    }

    public void setMultiSelectAble(boolean multiSelectAble) {
        this.multiSelectAble = multiSelectAble;
    }

    public int getMaxSelectLimit() {
        return maxSelectLimit;
    }

    public void setMaxSelectLimit(int maxSelectLimit) {
        this.maxSelectLimit = maxSelectLimit;
    }

    public String getMaxSelectLimitTip() {
        return maxSelectLimitTip;
    }

    public void setMaxSelectLimitTip(String maxSelectLimitTip) {
        this.maxSelectLimitTip = maxSelectLimitTip;
    }

    public boolean isNeedCrop() {
        return needCrop;
    }

    public boolean getNeedCrop() {
        return needCrop;
    }

    public void setNeedCrop(boolean needCrop) {
        this.needCrop = needCrop;
    }

    public CropParam getCropParam() {
        return cropParam;
    }

    public void setCropParam(CropParam cropParam) {
        this.cropParam = cropParam;
    }

    public PickerCallback getCallback() {
        return callback;
    }

    public void setCallback(PickerCallback callback) {
        this.callback = callback;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public boolean getShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public boolean isFilterGif() {
        return filterGif;
    }

    public boolean getFilterGif() {
        return filterGif;
    }

    public void setFilterGif(boolean filterGif) {
        this.filterGif = filterGif;
    }

    public boolean isShowTipByDialog() {
        return showTipByDialog;
    }

    public boolean getShowTipByDialog() {
        return showTipByDialog;
    }

    public void setShowTipByDialog(boolean showTipByDialog) {
        this.showTipByDialog = showTipByDialog;
    }

    public String getPickerConfirmBnText() {
        return pickerConfirmBnText;
    }

    public void setPickerConfirmBnText(String pickerConfirmBnText) {
        this.pickerConfirmBnText = pickerConfirmBnText;
    }

    public String getPickerActivityTopTip() {
        return pickerActivityTopTip;
    }

    public void setPickerActivityTopTip(String pickerActivityTopTip) {
        this.pickerActivityTopTip = pickerActivityTopTip;
    }

    public int getVideoMaxDurationLimit() {
        return videoMaxDurationLimit;
    }

    public void setVideoMaxDurationLimit(int videoMaxDurationLimit) {
        this.videoMaxDurationLimit = videoMaxDurationLimit;
    }

    public int getVideoMinDurationLimit() {
        return videoMinDurationLimit;
    }

    public void setVideoMinDurationLimit(int videoMinDurationLimit) {
        this.videoMinDurationLimit = videoMinDurationLimit;
    }

    public String getVideoDurationLimitTip() {
        return videoDurationLimitTip;
    }

    public void setVideoDurationLimitTip(String videoDurationLimitTip) {
        this.videoDurationLimitTip = videoDurationLimitTip;
    }

    public int getImageSizeMaxLimit() {
        return imageSizeMaxLimit;
    }

    public void setImageSizeMaxLimit(int imageSizeMaxLimit) {
        this.imageSizeMaxLimit = imageSizeMaxLimit;
    }

    public String getImageSizeMaxLimitTip() {
        return imageSizeMaxLimitTip;
    }

    public void setImageSizeMaxLimitTip(String imageSizeMaxLimitTip) {
        this.imageSizeMaxLimitTip = imageSizeMaxLimitTip;
    }

    public int getVideoSizeMaxLimit() {
        return videoSizeMaxLimit;
    }

    public void setVideoSizeMaxLimit(int videoSizeMaxLimit) {
        this.videoSizeMaxLimit = videoSizeMaxLimit;
    }

    public String getVideoSizeMaxLimitTip() {
        return videoSizeMaxLimitTip;
    }

    public void setVideoSizeMaxLimitTip(String videoSizeMaxLimitTip) {
        this.videoSizeMaxLimitTip = videoSizeMaxLimitTip;
    }

    /** Throws when the settings contradict each other. */
    public void checkParamLegal() {
        if (mode == null) throw new IllegalArgumentException("mode is null");
        if (maxSelectLimit < 1) throw new IllegalArgumentException("maxSelectLimit < 1");
        if (videoMaxDurationLimit > 0 && videoMinDurationLimit > videoMaxDurationLimit) {
            throw new IllegalArgumentException("videoMinDurationLimit > videoMaxDurationLimit");
        }
    }

    /** Settles what follows from the others: one choice only when not multi-select or when cropping. */
    public void init() {
        if (!multiSelectAble || needCrop) {
            maxSelectLimit = 1;
        }
        if (needCrop) {
            multiSelectAble = false;
        }
    }

    /**
     * Why item may not be chosen (the tip to show), or null when it may. Video length is checked
     * against the limits in seconds, sizes against the KB limits.
     */
    public String rejectReason(ImageItem item) {
        if (item.isVideo()) {
            long seconds = item.duration / 1000;
            if ((videoMaxDurationLimit > 0 && seconds > videoMaxDurationLimit)
                    || (videoMinDurationLimit > 0 && seconds < videoMinDurationLimit)) {
                return videoDurationLimitTip;
            }
            if (videoSizeMaxLimit > 0 && item.size > videoSizeMaxLimit) return videoSizeMaxLimitTip;
        } else if (imageSizeMaxLimit > 0 && item.size > imageSizeMaxLimit) {
            return imageSizeMaxLimitTip;
        }
        return null;
    }

    @Override
    public String toString() {
        return "PickerParam{mode=" + mode + ", multi=" + multiSelectAble + ", max=" + maxSelectLimit + ", crop=" + needCrop
                + ", video=" + videoMinDurationLimit + ".." + videoMaxDurationLimit + "s}";
    }

}
