package com.pelmelin.support.activity.V1;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelmelin.support.io.NativeDataIO_V0;

import java.io.FileOutputStream;
import java.io.IOException;

public class YIOStreamActivity extends YStatebarActivity implements IBaseStreamAction, IBaseStreamAction.OnBaseStreamListener {
    /**
     * Bound to the looper of the thread that constructs the activity; posted results are handled
     * there.
     */
    private Handler baseStreamHandler = new Handler(Looper.myLooper()){
        @Override
        public void handleMessage(Message msg) {
            // what is the id, arg1 the code and obj the text handed on.
            onBaseStreamResult(msg.what, msg.arg1, msg.obj == null ? null : msg.obj.toString());
        }
    };

    @Override
    public void read(final int id, final String path) {
        // The read runs off the calling thread, and its text comes back through baseStreamHandler.
        startThread(new Runnable() {
            @Override
            public void run() {
                String content = NativeDataIO_V0.readV0(path);
                Message message = baseStreamHandler.obtainMessage();message.what = id;message.arg1 = content != null ? WRITE_SUCCESS : WRITE_ERROR; message.obj = content;
                baseStreamHandler.sendMessage(message);
            }
        });
    }

    @Override
    public void write(final int id, final byte[] data, final String path) {
        // The write runs off the calling thread, and its result comes back through
        // baseStreamHandler.
        startThread(new Runnable() {
            @Override
            public void run() {
                int code = WRITE_ERROR;
                // The bytes are written unchanged, so data that is not text survives too.
                try (FileOutputStream out = new FileOutputStream(path)) {
                    out.write(data);
                    code = WRITE_SUCCESS;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Message message = baseStreamHandler.obtainMessage();message.what = id;message.arg1 = code; message.obj = code;
                baseStreamHandler.sendMessage(message);
            }
        });
    }

    @Override
    public void onBaseStreamResult(int id, int code, String msg) {

    }
}
