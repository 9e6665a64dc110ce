package com.talbevan.ttcloud.sdk.view;

/**
 * Interface constants, implicitly public static final, that hold animation defaults.
 */
public interface IGoodView {

    static String TEXT = "";
    static int TEXT_SIZE = 16;
    /**
     * Opaque black in ARGB.
     */
    static int TEXT_COLOR = 0xFF000000;
    static int FROM_Y_DELTA = 0;
    static int TO_Y_DELTA = 60;
    static int DISTANCE = 60;
    /**
     * Alpha goes from 1.0 to 0.0.
     */
    static float FROM_ALPHA = 1.0f;
    static float TO_ALPHA = 0.0f;
    static int DURATION = 800;
}
