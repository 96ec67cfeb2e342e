/*
 * Callback through which a TextONOFFItemView hands a row click to its host.
 */
package cn.belletor.cig.uair2.view;

/**
 * 点击行(TextONOFFItemView)的点击回调, 由所在的Activity实现.
 */
public interface OnItemClickListener {
    void doClick(TextONOFFItemView view);
}
