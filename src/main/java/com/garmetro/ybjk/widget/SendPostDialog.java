/*
 * A dialog with no title bar that uses the send-post layout and closes when the user touches
 * outside it.
 */
package com.garmetro.ybjk.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.garmetro.ybjk.R;

/**
 * 同城圈、驾校圈的发帖对话框
 */
public class SendPostDialog extends Dialog {

    public SendPostDialog(Context context) {
        super(context);
        // requestWindowFeature must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_send_post);
        setCanceledOnTouchOutside(true);
    }
}
