/*
 * Declares helpers that read EditText text and test it for emptiness, turn an ImageView's image or
 * a Bitmap into Base64 text, and copy a view's cached bitmap as bytes.
 */
package com.pelmelin.support.action;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

public interface IViewOperatorAction {
    public String getEditTextValue(EditText editText);
    public String imageToBase64(ImageView imageView);
    public String bitmapToBase64(Bitmap bitmap);
    public boolean editTextValueIsEmpty(EditText editText);
    public byte[] copyViewCacheBitmap(View view);
}
