/*
 * Picks distinct random integers by shuffling the whole range and taking a prefix of it.
 */
package com.garmetro.ybjk.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 数据结构工具
 */
public class StructureUtils {

    /**
     * [min, max)中n个不重复的随机整数
     */
    public static int[] randomCommon(int min, int max, int n) {
        List<Integer> all = new ArrayList<>();
        for (int i = min; i < max; i++) {
            all.add(i);
        }
        Collections.shuffle(all);
        // n must not exceed max - min, or get(i) throws. Example: min 3, max 7, n 2 shuffles 3 to
        // 6 and returns the first two.
        int[] result = new int[n];
        for (int i = 0; i < n; i++) {
            result[i] = all.get(i);
        }
        return result;
    }
}
