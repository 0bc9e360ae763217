package com.briterel.huadashop.vo;

import android.annotation.SuppressLint;

import java.io.Serializable;

/**
 * 基本bean
 */
@SuppressLint("ParcelCreator")
public class BaseBean implements Serializable{

}
