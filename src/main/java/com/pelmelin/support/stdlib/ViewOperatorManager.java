package com.pelmelin.support.stdlib;

import com.pelmelin.support.action.IViewOperatorAction;

/**
 * 描述：控件操作容器
 **/
public class ViewOperatorManager {

    /**
     * A single ViewOperatorImpl is returned to every caller.
     */
    private static final IViewOperatorAction VIEW_OPERATOR = new ViewOperatorImpl();

    private ViewOperatorManager() {
    }

    public static final IViewOperatorAction bindViewOperator() {
        return VIEW_OPERATOR;
    }
}
