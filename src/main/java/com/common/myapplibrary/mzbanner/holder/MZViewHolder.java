package com.common.myapplibrary.mzbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * Banner 单页：createView 创建页面，onBind 填入第 position 条数据。
 */
public interface MZViewHolder<T> {

    View createView(Context context);

    void onBind(Context context, int position, T data);
}
