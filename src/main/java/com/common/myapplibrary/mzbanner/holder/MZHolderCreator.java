package com.common.myapplibrary.mzbanner.holder;

/**
 * 为 Banner 的每一页创建 ViewHolder。
 */
public interface MZHolderCreator<VH extends MZViewHolder> {

    VH createViewHolder();
}
