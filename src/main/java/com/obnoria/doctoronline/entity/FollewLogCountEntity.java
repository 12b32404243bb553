package com.obnoria.doctoronline.entity;

/** 随访记录统计，结构同 DiagnosisCountEntity */
public class FollewLogCountEntity extends DiagnosisCountEntity {
}
