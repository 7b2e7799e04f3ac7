/*
 * Base fragment that returns its host activity as IActionSupport; the host must implement it, and
 * a detached fragment returns null.
 */
package com.pelmelin.support.fragment;

import android.support.v4.app.Fragment;

import com.pelmelin.support.action.IActionSupport;
import com.pelmelin.support.action.IFragmentSupport;

/**
 * 描述：Fragment 实现类，成为Fragment的基类
 **/

public class YFragment extends Fragment implements IFragmentSupport {
    @Override
    public IActionSupport getActionInterface() {
        return (IActionSupport) getActivity();
    }
}
