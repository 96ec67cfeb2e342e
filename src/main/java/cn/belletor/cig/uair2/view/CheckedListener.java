/*
 * Implemented by the host of a TextONOFFView to receive its switch changes.
 */
package cn.belletor.cig.uair2.view;

/**
 * 开关行(TextONOFFView)的开关变化回调, 由所在的Activity实现.
 */
public interface CheckedListener {
    void doChecked(TextONOFFView view, boolean isChecked);
}
