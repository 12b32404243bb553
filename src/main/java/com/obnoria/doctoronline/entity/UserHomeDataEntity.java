package com.obnoria.doctoronline.entity;

public class UserHomeDataEntity {
}
