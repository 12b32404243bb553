package com.obnoria.doctoronline.entity;

/** 无调用方读取字段的接口返回 */
public class EffectCountEntity {
}
