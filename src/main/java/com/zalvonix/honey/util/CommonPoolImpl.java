/*
 * Abstract base for object pools that keeps pooled objects in a protected Vector shared with
 * subclasses. It leaves creating, destroying, obtaining and recycling to each subclass. It
 * implements the raw CommonPool type, so obtain and recycle work with plain Object.
 */
package com.zalvonix.honey.util;

import java.util.Vector;

public abstract class CommonPoolImpl implements CommonPool {

    /**
     * 对象池中的对象集合
     */
    protected Vector vector;

    /**
     * 对象池最大活动数
     */
    private int setMaxActive;

    /**
     * 设置最大活动数
     */
    public void setSetMaxActive(int setMaxActive) {
        this.setMaxActive = setMaxActive;
    }

    /**
     * 创建对象池
     */
    @Override
    public abstract void create();

    /**
     * 销毁对象池
     */
    @Override
    public abstract void destory();

    /**
     * 从对象池中获取对象
     *
     * @return Object
     */
    @Override
    public abstract Object obtain();


    /**
     * 回收对象
     */
    @Override
    public abstract void recycle(Object obj);
}
