/*
 * Shows a shared patient-card message and opens the patient details screen when tapped.
 * bindContentView picks where the name and avatar come from by the userType stored in shared
 * preferences. For "user" it reads the NIM user info of the card's uid and parses its extension
 * JSON; for any other value it uses the attachment's own nickname and head image. The label and
 * the direction-based colours are set the same way in both cases. onItemClick passes the uid as
 * "id", with action "look", to V4PatientDetailsActivity.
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
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.obnoria.doctoronline.MyApplication;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.nimkit.extension.MyCardAttachment;
import com.obnoria.doctoronline.v4.activity.doctor.V4PatientDetailsActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCardViewHolder extends MsgViewHolderBase {
    private ImageView ivIMG;
    private TextView tvName;
    private TextView tvLabel;

    public MyCardViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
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
        // With no attachment, the tap does only the base handling.
        if (message.getAttachment() == null) return;
        MyCardAttachment myCardAttachment= (MyCardAttachment) message.getAttachment();
        Intent intent=new Intent(context,V4PatientDetailsActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("id",myCardAttachment.getUid());
        bundle.putString("action","look");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void bindContentView() {
        if (message.getAttachment() == null) return;
        MyCardAttachment myCardAttachment= (MyCardAttachment) message.getAttachment();
        String type= (String) SharedPreferencesUtils.getParam("userType","");
        if("user".equals(type)){
            // For "user", the name and avatar come from the NIM user info extension, not the
            // attachment. A null result clears the name and image so a recycled view does not
            // show the previous card.
            NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(myCardAttachment.getUid());
            if(userInfo!=null){
                String ext=userInfo.getExtension();
                try {
                    // Both keys are read before either view is touched. A missing key or malformed
                    // extension text throws JSONException and leaves the image and name as they
                    // were.
                    JSONObject jsonObject = new JSONObject(ext);
                    String nickName = jsonObject.getString("nickname");
                    String headImg = jsonObject.getString("headImg");
                    ImageLoadUtils.showImageView(MyApplication.getContext(),headImg,ivIMG);
                    tvName.setText(nickName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }else{
                tvName.setText("");
                ivIMG.setImageDrawable(null);
            }
        }else{
            // Any other type, including the empty default, uses the attachment fields directly.
            ImageLoadUtils.showImageView(MyApplication.getContext(),myCardAttachment.getHeadImg(),ivIMG);
            tvName.setText(myCardAttachment.getNickName());
        }
        tvLabel.setText("康禾病历（不含个人信息）");
        // Colours are set in both branches on each bind, so a reused view does not keep the other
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
        // Same layout as MyArticleViewHolder, so both rely on the same three view ids.
        return R.layout.layout_im_viewholder_mycard;
    }

}
