/*
 * Shows an article-share message in the chat list and opens the article when tapped.
 * inflateContentView looks up the three views from the card layout. bindContentView fills the
 * image, the title and a fixed label, and picks text colours by message direction. onItemClick
 * starts ArticleDetailsActivity with the article id and the stored user type. Both of these
 * methods cast the attachment to MyArticleAttachment, so only that attachment type may be routed
 * here.
 */
package com.obnoria.doctoronline.nimkit.viewholder;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.obnoria.doctoronline.MyApplication;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.user.home.ArticleDetailsActivity;
import com.obnoria.doctoronline.nimkit.extension.MyArticleAttachment;

public class MyArticleViewHolder extends MsgViewHolderBase {

    private ImageView ivIMG;
    private TextView tvName;
    private TextView tvLabel;

    public MyArticleViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        ivIMG = (ImageView) view.findViewById(R.id.ivIMG);
        tvName = (TextView) view.findViewById(R.id.tvName);
        tvLabel = (TextView) view.findViewById(R.id.tvLabel);
    }

    @Override
    public void onItemClick() {
        super.onItemClick();
        if (message.getAttachment() == null) return;
        // The user type comes from shared preferences, with an empty string when unset, and is
        // forwarded under the "type" extra.
        String type= (String) SharedPreferencesUtils.getParam("userType","");
        MyArticleAttachment myCardAttachment= (MyArticleAttachment) message.getAttachment();
        Intent intent=new Intent(context,ArticleDetailsActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("id",myCardAttachment.getId());
        bundle.putString("type",type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void bindContentView() {
        if (message.getAttachment() == null) return;
        MyArticleAttachment myArticleAttachment= (MyArticleAttachment) message.getAttachment();
        ImageLoadUtils.showImageView(MyApplication.getContext(),myArticleAttachment.getImg(),ivIMG);
        tvName.setText(myArticleAttachment.getTitle());
        tvLabel.setText("文章分享");
        // Both branches set both colours on each bind, so a reused view never keeps the other
        // direction's colour.
        if (isReceivedMessage()) {
            tvName.setTextColor(Color.parseColor("#333333"));
            tvLabel.setTextColor(Color.parseColor("#333333"));
        } else {
            tvName.setTextColor(Color.parseColor("#ffffff"));
            tvLabel.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    @Override
    public int getContentResId() {
        // Shares the card layout, so that layout must keep the ivIMG, tvName and tvLabel ids.
        return R.layout.layout_im_viewholder_mycard;
    }
}
