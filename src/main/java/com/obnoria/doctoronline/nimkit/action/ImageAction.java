/*
 * Chat action that opens the gallery picker in multi-select mode, with up to 9 images. The picker
 * reports the chosen file paths through its callback, and onSuccess sends each path as its own
 * image message to the current account and session, in list order. Start, cancel, finish and error
 * callbacks do nothing, so only a successful pick sends anything.
 */
package com.obnoria.doctoronline.nimkit.action;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.obnoria.doctoronline.R;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.File;
import java.util.List;

/**
 * 发送图片：从相册选最多9张，每张作为一条图片消息发送。
 */
public class ImageAction extends BaseAction {

    public ImageAction() {
        super(android.R.drawable.ic_menu_gallery, R.string.im_action_image);
    }

    @Override
    public void onClick() {
        GalleryConfig config = new GalleryConfig.Builder()
                .multiSelect(true, 9)
                .iHandlerCallBack(new IHandlerCallBack() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(List<String> photoList) {
                        // Each path becomes a separate message; for example, picking 3 photos
                        // sends 3 image messages rather than one grouped message.
                        for (String path : photoList) {
                            sendMessage(MessageBuilder.createImageMessage(getAccount(), getSessionType(), new File(path)));
                        }
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onError() {
                    }
                }).build();
        // The config is set on the picker just before it opens, so every click uses a new callback
        // bound to this action's current session.
        GalleryPick.getInstance().setGalleryConfig(config).open(getActivity());
    }
}
