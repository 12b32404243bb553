/*
 * Holds the text of one message, with no setter.
 */
package com.obnoria.doctoronline.v4.v4entity;

public class SysMsginfoEntity {

    private String content;

    public String getContent() {
        return content;
    }
}
