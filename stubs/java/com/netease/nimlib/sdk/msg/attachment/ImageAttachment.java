// Stand-in for the NetEase IM SDK's ImageAttachment: the picture file of an image message.
package com.netease.nimlib.sdk.msg.attachment;

public class ImageAttachment extends FileAttachment {
}
