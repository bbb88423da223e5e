// Stands in for the com.yy image-picker library (not served by any registry): what the crop screen crops and how.
package com.yy.imagepicker.image.bean;

import com.yy.imagepciker.image.R;
import com.yy.imagepicker.image.callback.CropCallback;
import com.yy.imagepicker.image.util.CommonUtil;
import com.yy.imagepicker.image.crop.view.CropImageView;

public class CropParam {
    /** Text of the cancel button. */
    private String cancelBnText = CommonUtil.getString(R.string.image_crop_cancel);
    /** Text of the confirm button. */
    private String confirmBnText = CommonUtil.getString(R.string.image_crop_confirm);
    /** Hint shown above the crop frame. */
    private String topGuideText = "";
    /** Shape of the crop frame. */
    private CropImageView.Style cropStyle = CropImageView.Style.RECTANGLE;
    /** Size of the crop frame, px. */
    private int cropFocusWidth = 280;
    private int cropFocusHeight = 280;
    /** The image to crop. */
    private String srcPath = null;
    /** Whether the user may turn the image. */
    private boolean canRotate = false;
    /** Length of the longer side of the cropped image, px. */
    private int outputSideSize = 640;
    private CropCallback cropCallback = null;

    public String getCancelBnText() {
        return cancelBnText;
    }

    public void setCancelBnText(String cancelBnText) {
        this.cancelBnText = cancelBnText;
    }

    public String getConfirmBnText() {
        return confirmBnText;
    }

    public void setConfirmBnText(String confirmBnText) {
        this.confirmBnText = confirmBnText;
    }

    public String getTopGuideText() {
        return topGuideText;
    }

    public void setTopGuideText(String topGuideText) {
        this.topGuideText = topGuideText;
    }

    public CropImageView.Style getCropStyle() {
        return cropStyle;
    }

    public void setCropStyle(CropImageView.Style cropStyle) {
        this.cropStyle = cropStyle;
    }

    public int getCropFocusWidth() {
        return cropFocusWidth;
    }

    public void setCropFocusWidth(int cropFocusWidth) {
        this.cropFocusWidth = cropFocusWidth;
    }

    public int getCropFocusHeight() {
        return cropFocusHeight;
    }

    public void setCropFocusHeight(int cropFocusHeight) {
        this.cropFocusHeight = cropFocusHeight;
    }

    public String getSrcPath() {
        return srcPath;
    }

    public void setSrcPath(String srcPath) {
        this.srcPath = srcPath;
    }

    public boolean isCanRotate() {
        return canRotate;
    }

    public boolean getCanRotate() {
        return canRotate;
    }

    public void setCanRotate(boolean canRotate) {
        this.canRotate = canRotate;
    }

    public int getOutputSideSize() {
        return outputSideSize;
    }

    public void setOutputSideSize(int outputSideSize) {
        this.outputSideSize = outputSideSize;
    }

    public CropCallback getCropCallback() {
        return cropCallback;
    }

    public void setCropCallback(CropCallback cropCallback) {
        this.cropCallback = cropCallback;
    }

    @Override
    public String toString() {
        return "CropParam{src=" + srcPath + ", focus=" + cropFocusWidth + "x" + cropFocusHeight + ", out=" + outputSideSize + ", style=" + cropStyle + "}";
    }

}
