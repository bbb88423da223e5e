/*
 * Adapts StringUtils.pairToString to FP.UnaryFunc so that pairs can be mapped to strings.
 */
package com.dorvarex.velsanor.framework.util;

import android.util.Pair;

import tv.athena.util.FP;

class PairToStringFunction implements FP.UnaryFunc<String, Pair<Object, Object>> {

    public PairToStringFunction() {
    }

    @Override
    public String apply(Pair<Object, Object> objectObjectPair) {
        return StringUtils.pairToString(objectObjectPair);
    }
}
