/*
 * Shows a bitmap in a confirmation dialog and writes bytes taken from the image view to a file
 * path. The constructor builds the dialog with save and cancel buttons and a square image view
 * sized from the dialog's display width. setImageValue fills the view. setPath must be called
 * before saving, or the listener receives CODE_PATHISNULL. save shows the dialog, while
 * saveNoDialog saves at once, and both routes end in onSave, which reports the outcome to the
 * listener if one is registered.
 */
package com.pelmelin.support.io;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelmelin.support.dialog.BasisDialog;
import com.pelmelin.support.stdlib.ViewOperatorManager;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

/**
 * 描述：Bitmap写入
 **/
public class ImageWriteImpl {

    /**
     * Codes passed to onWrite.
     */
    public static final int CODE_PATHISNULL = 0, CODE_PERSIMISSION = 1;

    /**
     * 保存ImageView图片的对话框
     */
    private BasisDialog imageDialog = null;

    /**
     * 显示图片的控件
     */
    private ImageView imageView = null;

    /**
     * 图片保存路径
     */
    private String path = null;

    private OnImageWriteListener onImageWriteListener = null;

    public ImageWriteImpl(Context context) {
        imageDialog = new BasisDialog(context);
        imageDialog.setTitle("您要保存该图片吗？");
        // Closes the dialog first, then saves; the outcome goes only to the listener.
        imageDialog.setLeftButton("<B>保存</B>", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageDialog.dismiss();
                onSave();
            }
        });
        imageDialog.setRightButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageDialog.dismiss();
            }
        });
        DisplayMetrics displayMetrics = null;
        try {
            // Reads the private mDisplayMetrics field of the dialog's runtime class by reflection;
            // getDeclaredField finds only fields declared in that exact class, not inherited ones.
            Field field = imageDialog.getClass().getDeclaredField("mDisplayMetrics");
            field.setAccessible(true);
            displayMetrics = (DisplayMetrics) field.get(imageDialog);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        imageView = new ImageView(context);
        // The view is a square 85% of the display width; for example, 1080 px gives 918 by 918.
        // FIT_CENTER scales the bitmap to fit inside it and keeps its aspect ratio.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (displayMetrics.widthPixels * 0.85), (int) (displayMetrics.widthPixels * 0.85));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(layoutParams);
        imageDialog.addContextView(imageView);
    }

    /**
     * 接口回调
     */
    public void registerListener(OnImageWriteListener onImageWriteListener) {
        this.onImageWriteListener = onImageWriteListener;
    }

    public void setImageValue(byte[] bitMap) {
        // Decodes the whole array; BitmapFactory returns null for bytes it cannot decode, and a
        // null bitmap clears the view.
        setImageValue(BitmapFactory.decodeByteArray(bitMap, 0, bitMap.length));
    }

    /**
     * 设置显示的图片
     */
    public void setImageValue(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    private void onSave() {
        if (path == null) {
            if (onImageWriteListener != null) {
                onImageWriteListener.onWrite(false, CODE_PATHISNULL);
            }
            return;
        }
        // The bytes come from the view through ViewOperatorManager, not from the bitmap given to
        // setImageValue.
        byte[] bytes = ViewOperatorManager.bindViewOperator().copyViewCacheBitmap(imageView);
        boolean result = false;
        // The image bytes are written unchanged: as text they would not survive.
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(bytes);
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (onImageWriteListener != null) {
            // A failed write also reports code 0, so only result tells success from failure.
            onImageWriteListener.onWrite(result, 0);
        }
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * 保存图片
     */
    public void save() {
        // The file is written only if the user taps the save button; cancel just dismisses the
        // dialog.
        imageDialog.show();
    }

    public void saveNoDialog() {
        onSave();
    }

    public interface OnImageWriteListener {
        /**
         * 保存结果
         *
         * @param result true表示保存成功
         * @param code   错误码
         */
        void onWrite(boolean result, int code);
    }
}
