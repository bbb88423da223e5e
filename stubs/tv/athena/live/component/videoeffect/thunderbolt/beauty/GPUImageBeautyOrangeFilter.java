// Stand-in for the video-effect SDK's beauty renderer (the GPU filter the RTC camera frames pass through;
// not served by any registry). There is no GPU work: the filter keeps the effect settings it is given
// (sticker, lookup table, smoothing, face lift ...) as the frames would get them, and tells its listener.
package tv.athena.live.component.videoeffect.thunderbolt.beauty;

import java.util.HashMap;
import java.util.Map;
import tv.athena.live.component.videoeffect.PerformanceLevel;
import tv.athena.live.component.videoeffect.thunderbolt.face.FaceDetectionProducer;

public class GPUImageBeautyOrangeFilter {
    private String stickerDirPath;
    private String lookupTable;
    private float lookUpTableParam;
    private float beautyParam;
    private String beauty5Effect;
    private float beauty5EffectParam;
    private float beauty6EffectParam;
    private String witnessEffect;
    private float witnessEffectParam;
    private Map<Integer, Float> faceLiftValue;
    private Map<Integer, Float> faceLiftValueOpt;
    private boolean isCropOF;
    private PerformanceLevel phonePerformanceLevel;
    private FaceDetectionProducer faceDetectionProducer;
    private IPreProcessListener listener;

    private void changed() {
        IPreProcessListener l = listener;
        if (l != null) l.onEffectChanged(this);
    }

    public void setStickerDirPath(String value) {
        stickerDirPath = value;
        changed();
    }

    public String getStickerDirPath() {
        return stickerDirPath;
    }

    public void setLookupTable(String value) {
        lookupTable = value;
        changed();
    }

    public String getLookupTable() {
        return lookupTable;
    }

    public void setLookUpTableParam(float value) {
        lookUpTableParam = value;
        changed();
    }

    public float getLookUpTableParam() {
        return lookUpTableParam;
    }

    public void setBeautyParam(float value) {
        beautyParam = value;
        changed();
    }

    public float getBeautyParam() {
        return beautyParam;
    }

    public void setBeauty5Effect(String value) {
        beauty5Effect = value;
        changed();
    }

    public String getBeauty5Effect() {
        return beauty5Effect;
    }

    public void setBeauty5EffectParam(float value) {
        beauty5EffectParam = value;
        changed();
    }

    public float getBeauty5EffectParam() {
        return beauty5EffectParam;
    }

    public void setBeauty6EffectParam(float value) {
        beauty6EffectParam = value;
        changed();
    }

    public float getBeauty6EffectParam() {
        return beauty6EffectParam;
    }

    public void setWitnessEffect(String value) {
        witnessEffect = value;
        changed();
    }

    public String getWitnessEffect() {
        return witnessEffect;
    }

    public void setWitnessEffectParam(float value) {
        witnessEffectParam = value;
        changed();
    }

    public float getWitnessEffectParam() {
        return witnessEffectParam;
    }

    public void setFaceLiftValue(Map<Integer, Float> value) {
        faceLiftValue = value == null ? null : new HashMap<>(value);
        changed();
    }

    public Map<Integer, Float> getFaceLiftValue() {
        return faceLiftValue;
    }

    public void setFaceLiftValueOpt(Map<Integer, Float> value) {
        faceLiftValueOpt = value == null ? null : new HashMap<>(value);
        changed();
    }

    public Map<Integer, Float> getFaceLiftValueOpt() {
        return faceLiftValueOpt;
    }

    public void setIsCropOF(boolean value) {
        isCropOF = value;
    }

    public boolean getIsCropOF() {
        return isCropOF;
    }

    public void setPhonePerformanceLevel(PerformanceLevel value) {
        phonePerformanceLevel = value;
    }

    public PerformanceLevel getPhonePerformanceLevel() {
        return phonePerformanceLevel;
    }

    public void setFaceDetectionProducer(FaceDetectionProducer value) {
        faceDetectionProducer = value;
    }

    public FaceDetectionProducer getFaceDetectionProducer() {
        return faceDetectionProducer;
    }

    public void setListener(IPreProcessListener value) {
        listener = value;
    }

}
