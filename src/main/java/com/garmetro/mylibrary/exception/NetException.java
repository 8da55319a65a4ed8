/*
 * Wraps a network-level failure in an IOException subtype so that onError handlers can tell it
 * apart from other errors.
 */
package com.garmetro.mylibrary.exception;

import java.io.IOException;

/**
 * 网络请求失败（连接不上、超时等）时交给onError的异常
 */
public class NetException extends IOException {

    public NetException(Throwable cause) {
        super(cause);
    }
}
