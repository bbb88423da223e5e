/*
 * Concrete controller that lazily builds one Camera2Dominate per facing value, all sharing the
 * context and camera id held here, and forwards picture config, preview texture and capture to the
 * one for the current facing.
 */
package com.zalsaza.toolbox.camera.core;

import android.graphics.SurfaceTexture;

import com.zalsaza.api.config.TakePictureConfig;
import com.zalsaza.api.config.TakePictureParam;

public class DefaultCameraDominate extends BaseCameraDominate
{

    public int cameraId;

    public DefaultCameraDominate(int cameraId)
    {
        this.cameraId = cameraId;
    }

    @Override
    public void setTakePictureConfig(TakePictureConfig config)
    {
        getCurrentDominate().setTakePictureConfig(config);
    }

    @Override
    public CameraDominate getCurrentDominate()
    {
        // Double-checked creation: the lock-free get handles the common case, and the recheck
        // under the lock stops two threads from both creating and putting an instance for the same
        // key.
        int key = cameraFacing.getValue();
        CameraDominate dominate = dominates.get(key);
        if(dominate == null) {
            synchronized (dominates)
            {
                dominate = dominates.get(key);
                if(dominate == null) {
                    // Context and cameraId are captured now; a later setContext does not reach an
                    // instance already in the map.
                    dominate = new Camera2Dominate(context, cameraFacing, this, cameraId);
                    dominates.put(key, dominate);
                }
            }
        }

        return dominate;
    }

    @Override
    public void setPreviewTexture(SurfaceTexture previewTexture)
    {
        getCurrentDominate().setPreviewTexture(previewTexture);
    }

    @Override
    public void takePicture(TakePictureParam param)
    {
        getCurrentDominate().takePicture(param);
    }

}
