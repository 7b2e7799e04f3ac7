/*
 * Declares showing a progress dialog with an optional title, asking whether it is showing, closing
 * it and changing its text.
 */
package com.pelmelin.support.action;

public interface IProgressAction {
    public void showProgressDialog(String title,String desc);
    public void showProgressDialog(String desc);
    public boolean isShowing();
    public void closeDialog();
    public void setProgressDialogText(String desc);
}
