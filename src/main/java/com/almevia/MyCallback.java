/*
 * Receives a single token id string once the task it waits on completes.
 */
package com.almevia;

/**
 * 定义处理回调任务的接口
 *
 */
public interface MyCallback {
    public void onCallback(String tokenId);
}
