/*
 * Builds a dialog from the basis_dialog layout with a title, a frame for content supplied by the
 * caller, and two buttons. The constructor looks the views up once, so the later setters only
 * change views that already exist.
 */
package com.pelmelin.support.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelmelin.support.R;

/**
 * 描述：基础对话框，标题、内容区域和左右两个按钮
 **/
public class BasisDialog extends Dialog {

    /**
     * The screen's metrics, read by ImageWriteImpl through reflection.
     */
    private DisplayMetrics mDisplayMetrics;

    private TextView titleView;
    private FrameLayout contentView;
    private Button leftButton;
    private Button rightButton;

    public BasisDialog(Context context) {
        super(context);
        // This must come before setContentView, because Android throws if a window feature is
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.basis_dialog);
        mDisplayMetrics = context.getResources().getDisplayMetrics();
        titleView = findViewById(R.id.basis_dialog_title);
        contentView = findViewById(R.id.basis_dialog_content);
        leftButton = findViewById(R.id.basis_dialog_left);
        rightButton = findViewById(R.id.basis_dialog_right);
    }

    @Override
    public void setTitle(CharSequence title) {
        // The text goes to the layout's own title view, since FEATURE_NO_TITLE removed the window
        // title.
        titleView.setText(title);
    }

    public void addContextView(View view) {
        // Views are appended, so each call adds to the earlier content instead of replacing it; a
        // view that already has a parent makes addView throw.
        contentView.addView(view);
    }

    public void setLeftButton(String text, View.OnClickListener listener) {
        setButton(leftButton, text, listener);
    }

    public void setRightButton(String text, View.OnClickListener listener) {
        setButton(rightButton, text, listener);
    }

    // The text may hold simple HTML such as <B>保存</B>
    private void setButton(Button button, String text, View.OnClickListener listener) {
        button.setText(Html.fromHtml(text));
        button.setOnClickListener(listener);
    }
}
