/*
 * Event posted through RxBus; it carries only an int key that marks its kind.
 */
package com.garmetro.ybjk.rx;

/**
 * RxBus事件，key区分事件类型
 */
public class RxBean {
    private int key;

    public RxBean(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
