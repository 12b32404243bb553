package com.obnoria.doctoronline.entity;

/** 疗效评估统计，结构同 DiagnosisCountEntity */
public class EffectCountEntity extends DiagnosisCountEntity {
}
