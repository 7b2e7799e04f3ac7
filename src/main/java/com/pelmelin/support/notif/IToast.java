/*
 * Contract for showing a short text message to the user.
 */
package com.pelmelin.support.notif;

/**
 * 吐司接口
 */

public interface IToast {

    void showToast(String msg);

}
