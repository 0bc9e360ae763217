package com.briterel.huadashop.vo;

/**
 * 售后上传图片的路径
 */
public class FilesPathBean {
}
