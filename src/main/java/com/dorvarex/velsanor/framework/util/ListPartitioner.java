/*
 * Splits a list into consecutive chunks of size elements, with the last chunk holding any
 * remainder. The chunks are subList views of the input list. For example, 7 elements with size 3
 * give [0,3), [3,6) and [6,7), and an empty list gives no chunks.
 */
package com.dorvarex.velsanor.framework.util;

import java.util.ArrayList;
import java.util.List;

public class ListPartitioner {
    public static <T> List<List<T> > partition(List<T> strings, int size) {

        List<List<T> > res = new ArrayList<>();

        float sptCycle = (float) strings.size() / (size * 1.0f);
        for (int i = 0; i < strings.size() / (size * 1.0f); i++) {
            List<T> temp = null;
            if (sptCycle >= 1) {
                temp = strings.subList(i * size, (i + 1) * size);
                sptCycle -= 1;
            } else {
                temp = strings.subList(i * size, strings.size());
            }
            res.add(temp);
        }
        return res;
    }
}
