/*
 * Chat action that opens the article list for a result and sends the chosen article as a custom
 * article-card message in the current session. onClick starts the picker with a request code from
 * makeRequestCode, and onActivityResult turns the returned Serializable under "data" into a
 * MyArticleAttachment with the article's id, name and image.
 */
package com.obnoria.doctoronline.nimkit.action;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.doctor.home.ArticleListActivity;
import com.obnoria.doctoronline.entity.ArticleListEntity;
import com.obnoria.doctoronline.nimkit.extension.MyArticleAttachment;

/**
 * 分享文章：从文章列表选一篇，发送文章卡片。
 */
public class ArticleAction extends BaseAction {
    private static final int REQUEST_ARTICLE = 1;

    public ArticleAction() {
        super(android.R.drawable.ic_menu_info_details, R.string.im_action_article);
    }

    @Override
    public void onClick() {
        ArticleListActivity.inArticleListActivity(getActivity(), makeRequestCode(REQUEST_ARTICLE));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, a cancel, or a result without extras sends nothing.
        if (requestCode != REQUEST_ARTICLE || resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        ArticleListEntity.DataBean.ListBean article = (ArticleListEntity.DataBean.ListBean) data.getExtras().getSerializable("data");
        if (article != null) {
            // The article's name becomes the card title; account and session type come from the
            // current chat.
            sendMessage(MessageBuilder.createCustomMessage(getAccount(), getSessionType(),
                    new MyArticleAttachment(article.getId(), article.getName(), article.getImg())));
        }
    }
}
