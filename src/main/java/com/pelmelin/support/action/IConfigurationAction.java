/*
 * Declares a keyed store that is generic over its key, returned and stored types, where put and
 * has answer with a boolean.
 */
package com.pelmelin.support.action;

public interface IConfigurationAction<_KeyObject,_OutObject,_InObject> {
    public _OutObject get(_KeyObject key);
    public _OutObject set(_KeyObject key,_InObject value);
    public _OutObject remove(_KeyObject key);
    public boolean put(_KeyObject key,_InObject value);
    public boolean has(_KeyObject key);
}
