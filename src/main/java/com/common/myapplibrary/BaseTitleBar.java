/*
 * Compound title bar that inflates lib_title_bar into itself and wires the left button to finish
 * the hosting activity. The constructor scans the raw XML attributes by their bare names instead
 * of declaring styleable attributes. It maps standard android attributes onto the title, the right
 * icon and the right text, and falls back to a white background when none was given. After
 * construction, the public setters and getters let a page change the text, colours, visibility and
 * the left click listener.
 */
package com.common.myapplibrary;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnoria.doctoronline.R;

/**
 * 通用标题栏：左侧返回键（默认关闭当前页面）、中间标题、右侧图标按钮 btn_title_right 和文字按钮 btn_title_right2。
 * 布局里读 android:text（标题）、android:src（右侧图标，并显示 btn_title_right）、
 * android:hint（右侧文字，并显示 btn_title_right2）、android:contentDescription（右侧文字，先隐藏，由页面
 * setRightLayoutVisibility2 显示）、android:navigationIcon="@null"（不要左侧返回键）；没有 android:background 时背景为白色。
 */
public class BaseTitleBar extends RelativeLayout {

    public View layout_title;
    private final TextView tvTitle;
    private final View btnLeft;
    private final View btnRight;
    private final ImageView ivRight;
    private final TextView btnRight2;

    public BaseTitleBar(Context context) {
        this(context, null);
    }

    public BaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.lib_title_bar, this, true);
        layout_title = findViewById(R.id.layout_title);
        tvTitle = findViewById(R.id.lib_tv_title);
        btnLeft = findViewById(R.id.btn_title_left);
        btnRight = findViewById(R.id.btn_title_right);
        ivRight = findViewById(R.id.lib_iv_title_right);
        btnRight2 = findViewById(R.id.btn_title_right2);
        btnLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        boolean hasBackground = false;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            // Keeps only the part after the first colon; with no colon, indexOf gives -1 and the
            // whole name is kept.
            name = name.substring(name.indexOf(':') + 1);
            int res = attrs.getAttributeResourceValue(i, 0);
            // A resource reference such as @string/title is resolved to its text, and a literal
            // value is taken as written; src is left out because its resource is a drawable, which
            // is used below by id.
            CharSequence value = res != 0 && !"src".equals(name) ? getResources().getText(res) : attrs.getAttributeValue(i);
            if ("text".equals(name)) {
                tvTitle.setText(value);
            } else if ("src".equals(name) && res != 0) {
                ivRight.setImageResource(res);
                btnRight.setVisibility(VISIBLE);
            } else if ("hint".equals(name)) {
                // hint goes through setRightTxt, which also makes the right text button visible;
                // contentDescription below only sets the text.
                setRightTxt(String.valueOf(value));
            } else if ("contentDescription".equals(name)) {
                btnRight2.setText(value);
            } else if ("navigationIcon".equals(name) && res == 0) {
                btnLeft.setVisibility(GONE);
            } else if ("background".equals(name)) {
                hasBackground = true;
            }
        }
        // Only whether android:background is present matters here; its value has already been
        // applied by the View constructor.
        if (!hasBackground) {
            setBackgroundColor(Color.WHITE);
        }
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTitleColor(int color) {
        tvTitle.setTextColor(color);
    }

    public TextView getTextView() {
        return tvTitle;
    }

    public void setLeftLayoutClickListener(OnClickListener listener) {
        // Replaces the default finish listener rather than adding to it.
        btnLeft.setOnClickListener(listener);
    }

    public ImageView getRightImageView() {
        return ivRight;
    }

    public void setRightLayoutVisibility(int visibility) {
        btnRight.setVisibility(visibility);
    }

    public void setRightLayoutVisibility2(int visibility) {
        btnRight2.setVisibility(visibility);
    }

    public void setRightTxt(String text) {
        btnRight2.setText(text);
        btnRight2.setVisibility(VISIBLE);
    }

    public void setTitleRigthColor(int color) {
        btnRight2.setTextColor(color);
    }
}
