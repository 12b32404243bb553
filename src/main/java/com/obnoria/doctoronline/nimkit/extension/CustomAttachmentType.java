/*
 * Integer codes carried in the "type" field of the custom message envelope; CustomAttachParser
 * switches on them and sends codes it has no case for to DefaultCustomAttachment.
 */
package com.obnoria.doctoronline.nimkit.extension;

public interface CustomAttachmentType {

    int Guess = 1;

    int SnapChat = 2;

    /**
     * 贴图
     */
    int Sticker = 3;

    int RTS = 4;

    /**
     * 红包
     */
    int RedPacket = 5;

    /**
     * 领取
     */
    int OpenedRedPacket = 6;

    /**
     * 合并转发
     */
    int MultiRetweet = 15;

    /**
     * 我的名片
     */
    int MyCard = 100;
    /**
     * 文章
     */
    int Wz = 101;
}
