/*
 * Collects static helpers for Android UI and data work: number and date formatting, touch hit
 * testing against a view's screen rectangle, showing and hiding the soft keyboard, phone-number
 * matching, a six-digit random number, turning a Uri into a file path, and applying an image
 * matrix. The helpers share no state beyond their precompiled formats and pattern.
 */
package com.pelmelin.support.stdlib;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.regex.Pattern;

public class Stdlib {

    /**
     * Accepts 11-digit strings whose first three digits are 13x, 14x or 17x, 15 followed by a
     * digit other than 4, or 180 or 185–189, then eight more digits.
     */
    private static final Pattern PhonePattern
            = Pattern.compile("^((17[0-9])|(14[0-9])|(13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
    /**
     * "#.00" always prints two decimals but drops a zero integer part: 3.14159 gives "3.14", 0.5
     * gives ".50".
     */
    private static final DecimalFormat DoubleValue_2 = new DecimalFormat("#.00");

    // =============================================================
    // 精度控制--保留两位小数
    public static String doubleValue(double value) {
        return DoubleValue_2.format(value);
    }

    // =============================================================
    // 判断触摸点是否在控件范围内
    public static boolean IsTouchPointInView(View view, int x, int y) {
        if (view == null)
            return false;
        // x and y must be screen coordinates, such as a MotionEvent's raw values, because the
        // view's location is taken on screen.
        int[] location = new int[2];
        //获取控件在屏幕内的坐标。
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        // Edges are inclusive: a view at (100, 200) that is 50 wide matches x from 100 to 150.
        return y >= top && y <= bottom && x >= left && x <= right;
    }

    // =============================================================
    // 键盘
    public static void HintKeyboard(Activity activity) {
        // 得到InputMethodManager的实例
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs a focused view's window token, so the method does nothing when no view has
        // focus or the window is not attached.
        if (imm.isActive() && activity.getCurrentFocus() != null) {
            if (activity.getCurrentFocus().getWindowToken() != null) {
                imm
                        .hideSoftInputFromWindow(
                                activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public static void ShowKeyboard(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as not explicitly made by the user, and v should be the
        // view that takes the input.
        imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    }

    // =============================================================
    // 字符串检测
    public static final boolean IsPhone(String phone){
        if (phone == null) {
            return false;
        }
        return PhonePattern.matcher(phone).matches();
    }

    // =============================================================
    // 获取随机六位数
    public static final int getRandomInt() {
        // nextInt(899999) yields 0 to 899998, so the result ranges from 100000 to 999998.
        return new Random().nextInt(900000 - 1) + 100000;
    }

    // =============================================================
    // 获取真实的绝对查找地址
    public static String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) {
            return null;
        }
        final String scheme = uri.getScheme();
        String data = null;
        // A Uri without a scheme is treated like a file Uri, and its path is returned as is.
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // For content Uris, the media DATA column is queried for the file path.
            Cursor cursor = context
                    .getContentResolver()
                    .query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA},
                    null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor
                            .getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // The result stays null when the cursor is null or empty or the DATA column is
                    // missing. Schemes other than file and content also return null.
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    // =============================================================
    // 时间转换
    static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
    /**
     * Formats epoch milliseconds as yyyy/MM/dd in the default time zone.
     */
    public static final String formatDate(long date) {
        return simpleDateFormat.format(new Date(date));
    }

    // =============================================================
    private static Toast SucceedToast;

    // =============================================================
    // 设置ImageView的图片矩阵并重绘
    public static void setImageMatrix(ImageView imageView, Matrix matrix) {
        if (imageView != null) {
            imageView.setImageMatrix(matrix);
            // postInvalidate schedules a redraw and may be called off the UI thread.
            imageView.postInvalidate();
        }
    }

    // =============================================================

    // 不允许实例化
    private Stdlib() {

    }

}
