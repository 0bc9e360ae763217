/*
 * Stand-in for com.lzy.imagepicker.bean.ImageItem (ImagePicker), which no registry serves: a
 * picked picture, by its file path.
 */
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {

    /**
     * ImagePicker's ImageItem also carries name, size, dimensions and type; here there is only the
     * path.
     */
    public String path;
}
