/*
 * Stand-in for com.lzy.imagepicker.ImagePicker (ImagePicker), which no registry serves: the result
 * code and extra under which ui.ImageGridActivity returns the picked pictures, and the settings the
 * app makes. The stand-in picks one picture at a time and has no crop step, which is what the app
 * asks for (single mode) apart from the crop, so the settings change nothing.
 */
package com.lzy.imagepicker;

public class ImagePicker {

    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private static final ImagePicker INSTANCE = new ImagePicker();

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    /**
     * Ignored here; ImagePicker itself starts in multi mode, picking several pictures.
     */
    public void setMultiMode(boolean multiMode) {
    }

    public void setFocusWidth(int focusWidth) {
    }

    public void setFocusHeight(int focusHeight) {
    }

    public void setOutPutX(int outPutX) {
    }

    public void setOutPutY(int outPutY) {
    }
}
