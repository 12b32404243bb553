package com.obnoria.doctoronline.v4.v4entity;

/** 无调用方读取字段的接口返回 */
public class RecommendDoctorEntity {
}
