/*
 * A pair of callbacks, each taking the list position of the comment row it acts on.
 */
package com.lanrelia.news.luekantoutiao.interfaces;

public interface CommentOperateInterfaces {
    void onOperateZanItem(int position);

    void onOperateHuiFuItem(int position);
}
