package com.pelmelin.support.Ref;

/**
 * Name-keyed cache; get and remove cast to whatever type the caller expects.
 */
public interface IMemoryCache {
    public <_Tx> _Tx get(String name);
    public void put(String name,Object value);// 保存数据
    public <_Tx> _Tx set(String name,_Tx value);// 保存数据 同时返回旧的数据
    public <_Tx> _Tx remove(String name);
}
