/*
 * Reads EditText contents and turns images, or a view's drawing, into PNG bytes, encoded as Base64
 * where a string is wanted; every image path ends in toPng.
 */
package com.pelmelin.support.stdlib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelmelin.support.action.IViewOperatorAction;

import java.io.ByteArrayOutputStream;

/**
 * 描述：控件操作实现类，图片以PNG编码
 **/
public class ViewOperatorImpl implements IViewOperatorAction {

    @Override
    public String getEditTextValue(EditText editText) {
        return editText.getText().toString();
    }

    @Override
    public String imageToBase64(ImageView imageView) {
        // This works only when the ImageView holds a BitmapDrawable; another drawable type fails
        // the cast.
        return bitmapToBase64(((BitmapDrawable) imageView.getDrawable()).getBitmap());
    }

    @Override
    public String bitmapToBase64(Bitmap bitmap) {
        // Base64.DEFAULT inserts line breaks into long output.
        return Base64.encodeToString(toPng(bitmap), Base64.DEFAULT);
    }

    @Override
    public boolean editTextValueIsEmpty(EditText editText) {
        return TextUtils.isEmpty(getEditTextValue(editText));
    }

    @Override
    public byte[] copyViewCacheBitmap(View view) {
        // A view that has not been laid out yet is laid out at its layout params' size.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            view.layout(0, 0, view.getLayoutParams().width, view.getLayoutParams().height);
        }
        // createBitmap throws if the width or height is still zero.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // draw renders the view and its children onto the bitmap through the canvas.
        view.draw(new Canvas(bitmap));
        return toPng(bitmap);
    }

    private static byte[] toPng(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 is ignored.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
