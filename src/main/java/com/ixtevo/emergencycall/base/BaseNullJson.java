package com.ixtevo.emergencycall.base;

/**
 * 用于没有子Json的接口
 */
public class BaseNullJson {
}
