/*
 * Gives an activity one progress dialog that is created lazily and that a touch outside it does
 * not cancel. Every show or text change first calls initProgressDialog, so callers need no setup.
 * The variant with a title sets the title and then reuses the one-argument show.
 */
package com.pelmelin.support.activity.V1;

import android.app.ProgressDialog;

import com.pelmelin.support.action.IProgressAction;

public class YProgressActivity extends YStatebarActivity implements IProgressAction {
    private ProgressDialog progressDialog;

    private void initProgressDialog(){
        if(progressDialog == null){
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void showProgressDialog(String desc) {
        initProgressDialog();
        progressDialog.setMessage(desc);
        // Calling show again while the dialog is visible only updates its message, so repeated
        // calls do not stack dialogs.
        if(!isShowing()){
            progressDialog.show();
        }
    }

    @Override
    public void showProgressDialog(String title, String desc) {
        initProgressDialog();
        progressDialog.setTitle(title);
        // The title stays set on the shared dialog, so later one-argument calls keep showing it.
        showProgressDialog(desc);
    }

    @Override
    public boolean isShowing() {
        // This returns false before any dialog exists, so closeDialog is a no-op until a dialog
        // has been created.
        return progressDialog != null && progressDialog.isShowing();
    }

    @Override
    public void closeDialog() {
        if(progressDialog != null && isShowing()){
            progressDialog.dismiss();
        }
    }

    @Override
    public void setProgressDialogText(String desc) {
        initProgressDialog();
        progressDialog.setMessage(desc);
    }
}
