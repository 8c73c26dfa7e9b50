/*
 * Queues push requests and sends them one at a time on a background thread, so addTask returns at
 * once instead of waiting for TelbeTroUtil.PushMessage. Each ListCastPush instance owns its own
 * worker thread and queue. Sending order is therefore kept only among tasks added to the same
 * instance.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.telbetro.business;

import com.sellano.healthplatform.dfhmoduleservice.pojo.telbetro.TelbetroPushMsgWithUserIdReqVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.telbetro.bo.TelbeTroBo;
import com.sellano.healthplatform.dfhmoduleservice.utils.telbetro.TelbeTroUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 指定人群推送任务集群: 加入的推送任务按顺序在后台线程逐个发送
 */
public class ListCastPush {

    private static final Logger log = LoggerFactory.getLogger(ListCastPush.class);

    /**
     * One core and one maximum thread with an unbounded queue, so tasks run strictly in submission
     * order and execute never rejects them for lack of room. The thread is a daemon and does not
     * keep the JVM alive, so tasks still queued at exit are never run.
     */
    private final ExecutorService executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<>(), r -> {
                Thread thread = new Thread(r, "telbetro-listcast-push");
                thread.setDaemon(true);
                return thread;
            });

    /**
     * 加入一条推送任务
     */
    public void addTask(TelbetroPushMsgWithUserIdReqVO task) {
        executor.execute(() -> {
            // Any exception, including one raised while reading the result, is logged with the
            // userId and swallowed, so one failed push does not stop later tasks.
            try {
                TelbeTroBo result = TelbeTroUtil.PushMessage(task.getUserId(), task.getBody());
                log.info("人群推送 userId:{}, 返回码:{}, 消息:{}", task.getUserId(), result.getCode(), result.getMsg());
            } catch (Exception e) {
                log.error("人群推送失败 userId:{}", task.getUserId(), e);
            }
        });
    }
}
