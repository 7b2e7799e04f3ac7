/*
 * Declares reading and writing a file path under a caller id, with a listener that receives the
 * id, a WRITE_SUCCESS or WRITE_ERROR code and a message.
 */
package com.pelmelin.support.activity.V1;

public interface IBaseStreamAction {
    public static final int WRITE_SUCCESS = 0;
    public static final int WRITE_ERROR = 1;

    public void read(int id,String path);
    public void write(int id,byte[] data,String path);

    public interface OnBaseStreamListener{
        public void onBaseStreamResult(int id,int code,String msg);
    }
}
