package com.obnoria.doctoronline.v4.v4entity;

public class RecommendDoctorEntity {
}
