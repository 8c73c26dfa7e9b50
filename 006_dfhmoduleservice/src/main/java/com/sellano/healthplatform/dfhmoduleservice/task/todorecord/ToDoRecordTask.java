package com.sellano.healthplatform.dfhmoduleservice.task.todorecord;

import com.sellano.healthplatform.dfhmoduleservice.service.page.IFollowUpPlanService;
import com.sellano.healthplatform.dfhmoduleservice.service.reservation.ToDoRecordService;

import java.util.Date;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
@Transactional(rollbackFor = Exception.class)
@EnableScheduling
public class ToDoRecordTask {
    private static final Logger log = LoggerFactory.getLogger(ToDoRecordTask.class);

    @Resource
    private ToDoRecordService toDoRecordService;

    @Autowired
    private IFollowUpPlanService followUpPlanService;

    //每天00:00:00执行
    @Scheduled(cron = "0 0 0 * * ?")
    public void updateBreakThePromise(){
        // The Date is taken when the job fires, so the service receives a time just after
        // midnight.
        toDoRecordService.updateBreakThePromise(new Date());

    }

    /**
     * 定时推送已预约的待跟进数据
     */
    @Scheduled(cron = "0 0 0 * * ?")
    public void pushFollowUpPlanToDoRecord() {
        followUpPlanService.pushFollowUpPlanToDoRecord();
    }
}
