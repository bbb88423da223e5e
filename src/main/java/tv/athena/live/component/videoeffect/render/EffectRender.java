package tv.athena.live.component.videoeffect.render;

import java.util.HashMap;

/**
 * One set of effect settings for the beauty renderer. A path of {@link #INVALID} or a strength of
 * -1 means "leave this effect as it is"; a null path turns the effect off.
 */
public class EffectRender {
    public static final String INVALID = "invalid";

    public String stickerDirPath = INVALID;
    public String lookupTablePath = INVALID;
    public String beauty5EffectPath = INVALID;
    public String witnessEffectPath = INVALID;
    public float lookupTableParam = -1;
    public float beauty5EffectParam = -1;
    public float beauty6EffectParam = -1;
    public float witnessEffectParam = -1;
    public float beautyParam = -1;
    /** Face-lift strengths by face-lift key (1 face thinning, 18 big eyes ...). */
    public HashMap<Integer, Float> faceLiftValue;
    /** The same, for the optimised face lift; used in preference to faceLiftValue. */
    public HashMap<Integer, Float> faceLiftValueOpt;

    @Override
    public String toString() {
        return "EffectRender{sticker=" + stickerDirPath + ", lookupTable=" + lookupTablePath + "(" + lookupTableParam
                + "), beauty6=" + beauty6EffectParam + ", faceLiftOpt=" + faceLiftValueOpt + "}";
    }
}
