/*
 * Provides the shared base for a camera controller that keeps one CameraDominate per key in a
 * concurrent map and sends nearly every call to whichever one getCurrentDominate returns for the
 * current facing. Subclasses decide how that lookup works, and they also handle picture config,
 * the preview texture and capture. Camera events that arrive through the ICameraEventCallback
 * methods are passed on to a listener held only weakly, so they are dropped once that listener is
 * unset or collected. switchCamera ties these parts together: it toggles the facing, releases
 * every entry, reapplies the config and reopens.
 */
package com.zalsaza.toolbox.camera.core;

import android.content.Context;
import android.graphics.SurfaceTexture;

import com.zalsaza.api.config.TakePictureConfig;
import com.zalsaza.api.config.TakePictureParam;
import com.zalsaza.api.videorecord.CameraDataUtils;
import com.zalsaza.api.videorecord.ITakePictureListener;
import com.zalsaza.toolbox.log.Logger;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseCameraDominate implements ICameraEventCallback
{
    /**
     * Keyed by an int the subclass chooses; DefaultCameraDominate uses the facing's getValue(), so
     * it holds at most one entry per facing value.
     */
    public ConcurrentHashMap<Integer, CameraDominate> dominates = new ConcurrentHashMap<Integer, CameraDominate>(0);
    public CameraDataUtils.CameraFacing cameraFacing = CameraDataUtils.CameraFacing.FacingFront;
    /**
     * Starts empty, so forwarding does nothing until setEventCallback is called; the caller must
     * keep its own strong reference, or events stop once the listener is garbage collected.
     */
    public WeakReference<ICameraEventCallback> eventCallbackRef = new WeakReference<>(null);
    /**
     * Not read in this class; DefaultCameraDominate passes it to each CameraDominate it creates,
     * so it should be set before the first getCurrentDominate call.
     */
    public Context context = null;

    @Override
    public void onCameraOpenFail(CameraDataUtils.CameraFacing cameraFacing, String deviceId)
    {
        // Read once into a local so the referent cannot be cleared between the null check and the
        // call; the other forwarding methods follow the same pattern.
        ICameraEventCallback callback = eventCallbackRef.get();
        if (callback != null)
        {
            callback.onCameraOpenFail(cameraFacing, deviceId);
        }
    }

    @Override
    public void onCameraOpenSuccess(CameraDataUtils.CameraFacing cameraFacing)
    {
        ICameraEventCallback callback = eventCallbackRef.get();
        if (callback != null)
        {
            callback.onCameraOpenSuccess(cameraFacing);
        }
    }

    @Override
    public void onCameraPreviewParameter(CameraDataUtils.CameraFacing cameraFacing, CameraPreviewParam param)
    {
        ICameraEventCallback callback = eventCallbackRef.get();
        if (callback != null)
        {
            callback.onCameraPreviewParameter(cameraFacing, param);
        }
    }

    @Override
    public void onCameraRelease(CameraDataUtils.CameraFacing cameraFacing)
    {
        ICameraEventCallback callback = eventCallbackRef.get();
        if (callback != null)
        {
            callback.onCameraRelease(cameraFacing);
        }
    }

    public abstract void setTakePictureConfig(TakePictureConfig config);

    public abstract CameraDominate getCurrentDominate();

    public abstract void setPreviewTexture(SurfaceTexture previewTexture);

    public abstract void takePicture(TakePictureParam param);

    public void setContext(Context context)
    {
        this.context = context;
    }

    public void setEventCallback(ICameraEventCallback eventCallback)
    {
        // Replaces the reference rather than changing it; passing null makes every later event get
        // dropped.
        eventCallbackRef = new WeakReference<>(eventCallback);
    }

    public void setPreviewMuted(boolean mute)
    {
        // Like the other delegating methods, this acts only on the entry for the current facing,
        // which DefaultCameraDominate creates on first use.
        CameraDominate dominate = getCurrentDominate();

        dominate.setPreviewMuted(mute);
    }


    public void setZoomLevel(int zoomLevel)
    {
        CameraDominate dominate = getCurrentDominate();

        dominate.setZoomLevel(zoomLevel);
    }

    public void setFlashEnabled(boolean enable)
    {
        CameraDominate dominate = getCurrentDominate();

        dominate.setFlashEnabled(enable);
    }

    public void setFocusArea(float x, float y, int w, int h, boolean manual)
    {
        CameraDominate dominate = getCurrentDominate();
        dominate.setFocusArea(x, y, w, h, manual);
    }

    public CameraDataUtils.CameraFacing getCameraFacing()
    {
        return cameraFacing;
    }

    public void toggleCameraFacing()
    {
        // Only front and back swap; any other facing value is left as it is.
        if (cameraFacing == CameraDataUtils.CameraFacing.FacingFront)
        {
            cameraFacing = CameraDataUtils.CameraFacing.FacingBack;
        } else if (cameraFacing == CameraDataUtils.CameraFacing.FacingBack)
        {
            cameraFacing = CameraDataUtils.CameraFacing.FacingFront;
        }

    }

    public int getZoomValue()
    {
        CameraDominate dominate = getCurrentDominate();
        return dominate.getZoomValue();
    }

    ;

    public void reset()
    {
        releaseDominates();
    }

    /**
     * Calls releaseDominates on every entry, but the entries stay in the map, so later lookups
     * return these same instances.
     */
    public final void releaseDominates()
    {
        // A ConcurrentHashMap entry-set iterator does not throw if entries are added during the
        // walk; an entry added meanwhile may or may not be visited.
        Iterator<Map.Entry<Integer, CameraDominate>> iterator = dominates.entrySet().iterator();

        while (iterator.hasNext())
        {
            Map.Entry<Integer, CameraDominate> entry = iterator.next();
            entry.getValue().releaseDominates();
        }
    }

    public int getCameraCount()
    {
        CameraDominate dominate = getCurrentDominate();
        return dominate.getCameraCount();
    }

    public void switchCamera(CameraDataUtils.CameraInfo info, TakePictureConfig pictureConfig)
    {
        // Captured before the facing changes, so the open check below refers to the camera being
        // switched away from.
        CameraDominate dominate = getCurrentDominate();
        // With a count of zero or one there is nothing to switch to, and the facing stays as it
        // was.
        if (dominate.getCameraCount() <= 1)
        {
            Logger.w("BaseCameraDominate", "switchCamera failed");
            return;
        }

        // The facing is flipped before the open check, so when the old camera is closed the call
        // only logs a warning, yet the new facing stays in effect for later calls.
        toggleCameraFacing();

        if (dominate.isCameraOpened())
        {
            // Order matters: release everything first, then apply the config to the dominate for
            // the new facing and open it, since getCurrentDominate now resolves to that one.
            reset();
            setTakePictureConfig(pictureConfig);
            openCamera(info);
        } else
        {
            Logger.w("BaseCameraDominate", "switchCamera fail : camera is not open");
        }
    }

    public void setDisplayRotation(int rotation)
    {
        CameraDominate dominate = getCurrentDominate();
        dominate.setDisplayRotation(rotation);
    }

    public int getMaxZoom()
    {
        CameraDominate dominate = getCurrentDominate();
        return dominate.getMaxZoom();
    }

    public void setDataCallback(ICameraDataCallback dataCallback)
    {
        CameraDominate dominate = getCurrentDominate();
        dominate.setDataCallback(dataCallback);
    }

    public void setCameraFacing(CameraDataUtils.CameraFacing cameraFacing)
    {
        this.cameraFacing = cameraFacing;
        Logger.i("BaseCameraDominate", "setCameraFacing cameraFacing:" + cameraFacing);
    }

    public void setAutoFocusCallback(ICameraAutoFocusCallback autoFocusCallback)
    {
        CameraDominate dominate = getCurrentDominate();
        dominate.setAutoFocusCallback(autoFocusCallback);
    }

    public void setTakePictureListener(ITakePictureListener pictureListener)
    {
        CameraDominate dominate = getCurrentDominate();
        dominate.setTakePictureListener(pictureListener);
    }

    public long openCamera(CameraDataUtils.CameraInfo info)
    {
        CameraDominate dominate = getCurrentDominate();
        return dominate.openCamera(info);
    }

    public void startPreview()
    {
        CameraDominate dominate = getCurrentDominate();
        dominate.startPreview();
    }

    public boolean isFlashModeSupported(CameraDataUtils.FlashMode mode)
    {
        CameraDominate dominate = getCurrentDominate();
        return dominate.isFlashModeSupported(mode);
    }

}
