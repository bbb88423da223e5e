/*
 * Static helpers for the Camera2 path. They cover a capability probe that requires every reported
 * camera to meet a target hardware level, readable labels for facing and level constants,
 * conversion of an Image into a byte array, and selection of preview or capture sizes. The size
 * selectors sort the caller's list in place, largest area first, so earlier candidates win ties.
 * selectBestPreviewSize may first replace the requested dimensions with a fixed 4:3 or 16:9 target
 * before it delegates to getBestPreviewSize. getCameraDisplayOrientation turns the sensor and
 * display rotation into a preview rotation.
 */
package com.zalsaza.toolbox.camera.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.Image;
import android.os.Build;

import com.zalsaza.api.config.AspectRatioType;
import com.zalsaza.api.videorecord.CameraDataUtils;
import com.zalsaza.api.videorecord.CameraDataUtils.Size;
import com.zalsaza.svplayer.YuvProcessor;
import com.zalsaza.toolbox.camera.core.CameraPreviewParam;
import com.zalsaza.toolbox.log.Logger;
import com.zalsaza.toolbox.statistics.CostTimer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class Camera2Utils
{

    public static boolean isCamera2Supported(Context context, int targetLevel)
    {
        // Used only to report the elapsed detection time in the log lines.
        CostTimer timer = new CostTimer();

        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        if (manager == null)
        {
            return false;
        }

        try
        {
            String[] idlist = manager.getCameraIdList();

            if (idlist.length == 0)
            {
                Logger.w("Camera2Utils", "No camera available, detect cost: " + timer.getCostTime());
                return false;
            }

            // Every camera must pass; the first one that lacks LENS_FACING or sits below the
            // target level makes the whole probe return false.
            for (String id : idlist)
            {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);

                Integer face = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (face == null)
                {
                    Logger.w("Camera2Utils", "Unexpected state: LENS_FACING null, detect cost: " + timer.getCostTime());
                    return false;
                }

                Logger.i("Camera2Utils", "camera2 facing: " + getFacingName(face));

                if (!isCamera2LevelSupported(characteristics, targetLevel))
                {
                    Logger.w("Camera2Utils", "camera2 support detect fail, detect cost: " + timer.getCostTime());
                    return false;
                }
            }

            Logger.i("Camera2Utils", "camera2 support detect success, detect cost: " + timer.getCostTime());

        } catch (CameraAccessException e)
        {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    public static boolean isCamera2LevelSupported(CameraCharacteristics characteristics, int targetLevel)
    {
        boolean isSupported = false;
        // hardware levels ordered from least to most capable
        int LEVEL_ORDER[] =
        {CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY,
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_EXTERNAL,
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED,
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL,
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_3};

        // The level constants' numeric values do not follow capability order, so the check below
        // uses positions in LEVEL_ORDER instead of a numeric comparison.
        Integer hwlevel = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        if (hwlevel == null)
        {
            Logger.i("[camera]", "get camera2 level fail");
            return false;
        }

        Logger.i("[camera]", "camera2 leavel : " + getHardwareLevelName(hwlevel));

        if (targetLevel == hwlevel)
        {
            return true;
        }

        int levelNum = LEVEL_ORDER.length;

        // Walking from the least capable level upward, meeting the target before the device level
        // means the target is at or below it. Example: with device FULL and target LIMITED, the
        // walk hits LIMITED at index 2 and returns true; with device LIMITED and target FULL, it
        // hits LIMITED first and returns false.
        for (int i = 0; i < levelNum; ++i)
        {
            if (LEVEL_ORDER[i] == targetLevel)
            {
                return true;
            } else if (hwlevel == LEVEL_ORDER[i])
            {
                return false;
            }
        }
        // Reached only when neither value appears in LEVEL_ORDER, so the result is false.
        return isSupported;
    }

    public static String getFacingName(int face)
    {
        if (face == CameraCharacteristics.LENS_FACING_BACK)
        {
            return "face_back";
        } else if (face == CameraCharacteristics.LENS_FACING_FRONT)
        {
            return "face_front";
        } else if (face == CameraCharacteristics.LENS_FACING_EXTERNAL)
        {
            return "face_external";
        } else
        {
            return "face_unknown";
        }
    }

    public static String getHardwareLevelName(int hwlevel)
    {
        if (hwlevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY)
        {
            return "INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY";
        } else if (hwlevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_EXTERNAL)
        {
            return "INFO_SUPPORTED_HARDWARE_LEVEL_EXTERNAL";
        } else if (hwlevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
        {
            return "INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED";
        } else if (hwlevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL)
        {
            return "INFO_SUPPORTED_HARDWARE_LEVEL_FULL";
        } else if (hwlevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_3)
        {
            return "INFO_SUPPORTED_HARDWARE_LEVEL_3";
        } else
        {
            return "unknown";
        }
    }

    /**
     * Orders sizes by pixel count, width*height, ascending; the selectors wrap it in reverseOrder
     * to put the largest first.
     */
    public static class AreaComparator implements Comparator<Size>
    {
        public AreaComparator()
        {
        }

        @Override
        public int compare(Size lhs, Size rhs)
        {
            int lhsV = lhs.width * lhs.height;
            int rhsV = rhs.width * rhs.height;

            if (lhsV < rhsV)
            {
                return -1;
            }

            if (lhsV > rhsV)
            {
                return 1;
            }

            return 0;
        }
    }

    public static byte[] convertImageToBytes(Image image, byte data[], CameraDataUtils.CameraDataFormat format)
    {
        Image.Plane[] planes = image.getPlanes();

        // Each branch reuses the caller's array when it is large enough and allocates otherwise,
        // so the returned array may be longer than the bytes written and may not be the one passed
        // in.
        if (image.getFormat() == ImageFormat.JPEG)
        {
            ByteBuffer buffer = planes[0].getBuffer();
            int capacity = buffer.remaining();
            if (data == null || capacity > data.length)
            {
                data = new byte[capacity];
            }
            buffer.get(data, 0, capacity);
        } else if (image.getFormat() == ImageFormat.YUV_420_888)
        {
            if (format == CameraDataUtils.CameraDataFormat.CameraDataYUV_888_Skip1)
            {
                ByteBuffer yBuf = planes[0].getBuffer();
                ByteBuffer uBuf = planes[1].getBuffer();
                ByteBuffer vBuf = planes[2].getBuffer();

				int yLen = yBuf.remaining();
                // Example: a Y plane with 921600 remaining bytes gives capacity 1843200, with U
                // written from offset 921600 and V from 1382400, which is yLen + yLen/2.
                int capacity = yLen * 2;
                if (data == null || capacity > data.length)
                {
                    data = new byte[capacity];
                }

                yBuf.get(data, 0, yLen);

                uBuf.get(data, yLen, uBuf.remaining());

                int vLen = vBuf.remaining();
                vBuf.get(data, yLen + yLen / 2, vLen);
            } else if (format == CameraDataUtils.CameraDataFormat.CameraDataNV21)
            {
                // The passed-in array is not reused on this path; the result comes straight from
                // YuvProcessor.
                data = YuvProcessor.getDataFromImage(image, 2);
            }
        }

        // Any other image format, or a YUV_420_888 image with another requested format, returns
        // data unchanged, possibly null.
        return data;
    }

    public static Size getBestPreviewSize(int displayOrientation, int width, int height, ArrayList<Size> sizes,
                                          double ratioTolerance)
    {
        // The target is height/width for 0 or 180 and width/height for 90 or 270, and it is
        // compared against each size's width/height.
        double targetRatio = (double) height / width;
        if (displayOrientation == 90 || displayOrientation == 270)
        {
            targetRatio = (double) width / height;
        }
        ;

        Size optimalSize = null;
        double minRatioDiff = Double.MAX_VALUE;
        int minOffset = Integer.MAX_VALUE;

        // Sorts the caller's list in place; because the comparisons below are strict, the larger
        // of two equally good sizes is kept. An empty list returns null.
        Collections.sort(sizes, Collections.reverseOrder(new AreaComparator()));

        for (Size size : sizes)
        {
            double ratio = (double) size.width / size.height;
            Logger.d("Camera2Utils", "getSupportedPreviewSizes " + size.width + "x" + size.height + ", ratio:" + ratio);

            // The offset is the sum of absolute side differences, with the requested sides swapped
            // unless the orientation is 90 or 270.
            int offset = 0;
            if (displayOrientation == 90 || displayOrientation == 270)
            {
                offset = Math.abs(size.width - width) + Math.abs(size.height - height);
            } else
            {
                int offset1 = Math.abs(size.width - height);
                offset = offset1 + Math.abs(size.height - width);
            }

            double diff = ratio - targetRatio;
            // A strictly closer ratio always wins and resets minOffset to its own offset, so the
            // tolerance branch cannot replace it again in the same pass.
            if (Math.abs(diff) < minRatioDiff)
            {
                optimalSize = size;
                minRatioDiff = Math.abs(diff);
                minOffset = offset;
            }
            // Within tolerance of the best ratio, a smaller offset wins even if its ratio is
            // slightly worse. Example: at orientation 90 with 1280x720 requested, 1920x1080 comes
            // first with diff 0 and offset 1000, then 1280x720 also has diff 0 and offset 0, so it
            // takes over.
            if (Math.abs(Math.abs(diff) - minRatioDiff) <= ratioTolerance)
            {
                if (offset < minOffset)
                {
                    optimalSize = size;
                    minRatioDiff = Math.abs(diff);
                    minOffset = offset;
                }
            }
        }

        return optimalSize;
    }

    public static Size getBestCaptureSize(int displayOrientation, int width, int height, ArrayList<Size> sizes,
                                          double ratioTolerance, boolean needThumbnail)
    {
        // Uses the same selection as getBestPreviewSize; needThumbnail only changes the log label.
        double targetRatio = (double) height / width;
        if (displayOrientation == 90 || displayOrientation == 270)
        {
            targetRatio = (double) width / height;
        }
        ;

        Size optimalSize = null;
        double minRatioDiff = Double.MAX_VALUE;
        int minOffset = Integer.MAX_VALUE;

        Collections.sort(sizes, Collections.reverseOrder(new AreaComparator()));

        for (Size size : sizes)
        {
            double ratio = (double) size.width / size.height;
            Logger.i("Camera2Utils", (needThumbnail ? "getSupportedThumbnailSizes " : "getSupportedPictureSizes ") + size.width + "x" + size.height + ", ratio:" + ratio);

            int offset = 0;
            if (displayOrientation == 90 || displayOrientation == 270)
            {
                offset = Math.abs(size.width - width) + Math.abs(size.height - height);
            } else
            {
                int offset1 = Math.abs(size.width - height);
                offset = offset1 + Math.abs(size.height - width);
            }

            double diff = ratio - targetRatio;
            if (Math.abs(diff) < minRatioDiff)
            {
                optimalSize = size;
                minRatioDiff = Math.abs(diff);
                minOffset = offset;
            }
            if (Math.abs(Math.abs(diff) - minRatioDiff) <= ratioTolerance)
            {
                if (offset < minOffset)
                {
                    optimalSize = size;
                    minRatioDiff = Math.abs(diff);
                    minOffset = offset;
                }
            }
        }

        return optimalSize;
    }

    public static Size getSizeByAspectRatio(ArrayList<Size> sizes, AspectRatioType ratioType, double tolerance)
    {
        double displayRatio;
        // Any type other than ASPECT_RATIO_16_9 falls back to 4:3.
        if (ratioType == AspectRatioType.ASPECT_RATIO_16_9)
        {
            displayRatio = 16.0 / 9.0;
        } else
        {
            displayRatio = 4.0 / 3.0;
        }

        // Returns the largest size whose ratio is within tolerance, or else the largest size
        // overall; an empty list makes sizes.get(0) throw IndexOutOfBoundsException.
        Collections.sort(sizes, Collections.reverseOrder(new AreaComparator()));
        for (Size size : sizes)
        {
            double diff = Math.abs(displayRatio - (double) size.width / size.height);
            if (diff < tolerance)
            {
                return size;
            }
        }

        return sizes.get(0);
    }

    public static int getCameraDisplayOrientation(int displayOrientation, CameraPreviewParam previewParam)
    {
        // Returns -1 when no preview parameters are available.
        if (previewParam == null)
        {
            return -1;
        }

        int rotation = 0;

        if (previewParam.facing == CameraDataUtils.CameraFacing.FacingFront)
        {
            // Example: a front camera with orientation 270 and display 90 gives 360 % 360 = 0,
            // which stays 0; with display 0 it gives 270, which becomes 90.
            rotation = (previewParam.orientation + displayOrientation) % 360;
            rotation = (360 - rotation) % 360; // compensate the mirror
        }
        else
        {
            // Adding 360 keeps the result non-negative for inputs in 0..359. Example: orientation
            // 90 with display 270 gives 180.
            rotation = (previewParam.orientation - displayOrientation + 360) % 360;
        }

        Logger.i("Camera2Utils", "getCameraDisplayOrientation " + rotation);

        return rotation;
    }

    public static Size selectBestPreviewSize(int displayOrientation, int width, int height, double tolerance, ArrayList<Size> sizes, CameraDataUtils.CameraResolutionMode cameraResolutionMode)
    {
        // Outside range mode these keep the requested width and height unchanged.
        int biggerSide= width;
        int smallerSide = height;

        //RESOLUTION_RANGE_MODE 时，需要计算使用来哪款尺寸
        if(cameraResolutionMode == CameraDataUtils.CameraResolutionMode.CAMERA_RESOLUTION_RANGE_MODE)
        {
            // In range mode the requested size only chooses an aspect ratio; the dimensions passed
            // on become a fixed 640x480 or 1280x720 pair, swapped for portrait.
            float widthHeightRatio  = (float)width * 1.0f / (float)height;
            if(width > height)
            {
                // Equal distances fall to the 16:9 branch. Example: 1920x1080 has a ratio of about
                // 1.778 and diff16by9 of 0, so 1280x720 is used.
                float diff16by9 = Math.abs(widthHeightRatio - (16.0f / 9.0f));
                float diff4by3  = Math.abs(widthHeightRatio - (4.0f  / 3.0f));
                //4:3
                if(diff16by9 > diff4by3)
                {
                    biggerSide = 640;
                    smallerSide = 480;
                }
                else
                {
                    biggerSide = 1280;
                    smallerSide = 720;
                }

            }
            else
            {
                // Square and portrait requests land here. Example: 1000x1000 has ratio 1, which is
                // 0.4375 from 9:16 and 0.25 from 3:4, so 480x640 is used.
                float diff16by9 = Math.abs(widthHeightRatio - (9.0f / 16.0f));
                float diff4by3  = Math.abs(widthHeightRatio - (3.0f  / 4.0f));
                //4:3
                if(diff16by9 > diff4by3)
                {
                    biggerSide = 480;
                    smallerSide = 640;
                }
                else
                {
                    biggerSide = 720;
                    smallerSide = 1280;
                }
            }
        }

        return getBestPreviewSize(displayOrientation, biggerSide, smallerSide, sizes, tolerance);
    }
}
