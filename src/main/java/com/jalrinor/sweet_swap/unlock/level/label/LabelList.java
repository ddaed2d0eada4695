package com.jalrinor.sweet_swap.unlock.level.label;

import java.util.ArrayList;

public class LabelList {
    private static ArrayList<String> labels;

    public static void setLabels(ArrayList<String> l) {
        labels = l;
    }

    public static int getCount() {
        // If no list has been set yet, the count is zero.
        if (labels == null) return 0;

        return labels.size();
    }

    public static String getLabel(int number) {
        // An index at or past the end gives null rather than an exception.
        if (number < labels.size()) return labels.get(number);

        return null;
    }

    public static void clear() {
        labels = null;
    }
}
