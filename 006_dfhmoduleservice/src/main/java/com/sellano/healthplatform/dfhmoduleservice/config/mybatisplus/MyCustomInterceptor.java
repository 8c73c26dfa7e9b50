/*
 * Hooks into MyBatis-Plus before each update statement to trigger automatic customer tagging. The
 * SQL is rendered on the calling thread, and the rest of the work goes to a cached thread pool so
 * the database update does not wait for it. The background task keeps only UPDATE statements whose
 * parsed target table is exactly "customer". It then takes the Customer from the mapper parameter
 * and hands it to CustomerTagConfigService.autoAddTag. Every failure is printed and swallowed, so
 * tagging problems never stop the update itself.
 */
package com.sellano.healthplatform.dfhmoduleservice.config.mybatisplus;

import com.baomidou.mybatisplus.extension.plugins.inner.InnerInterceptor;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerTagConfigService;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.sf.jsqlparser.parser.CCJSqlParserUtil;
import net.sf.jsqlparser.statement.Statement;
import net.sf.jsqlparser.statement.update.Update;

import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.MappedStatement;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class MyCustomInterceptor implements InnerInterceptor {

    private static final Logger log = LoggerFactory.getLogger(MyCustomInterceptor.class);
    private final CustomerTagConfigService customerTagConfigService;

    public MyCustomInterceptor(CustomerTagConfigService customerTagConfigService) {
        this.customerTagConfigService = customerTagConfigService;
    }
    /**
     * A cached pool creates a new thread whenever no idle one is free, so the number of threads
     * grows with bursts of concurrent updates.
     */
    private ExecutorService executorService = Executors.newCachedThreadPool();

    @Override
    public void beforeUpdate(Executor executor, MappedStatement ms, Object parameter) {

        try {
            //sql语句
            // Rendered here, on the caller's thread, before the statement itself: rendering reads
            // the wrapper's cached WHERE segment, and a second thread rendering it at the same time
            // can find the cache marked filled but still empty and run the statement without WHERE.
            BoundSql boundSql = ms.getBoundSql(parameter);
            String sql = boundSql.getSql();
            // The task only captures sql and parameter; it can run before, during or after the
            // update commits, so autoAddTag gets the parameter values, not the stored row.
            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        log.info("===================");
                        // Case-insensitive prefix test after trimming, e.g. "  update customer set
                        // ..." passes, while an INSERT returns without being parsed.
                        if (!sql.trim().toUpperCase().startsWith("UPDATE")) {
                            return;
                        }
                        //获取表名
                        Statement statement = CCJSqlParserUtil.parse(sql);
                        Update update = (Update) statement;
                        String tableName = update.getTable().getName();
                        // Case-sensitive exact match on the name the parser returns, so "Customer"
                        // or "CUSTOMER" would not trigger tagging.
                        if("customer".equals(tableName)){
                            Customer customer = new Customer();
                            // For wrapped or multi-argument mapper calls MyBatis passes a map, and
                            // the first argument is read under "param1"; a value there that is not
                            // a Customer throws a ClassCastException, which the catch below
                            // prints.
                            if(parameter instanceof Map){
                                Map<?, ?> paramMap = (Map<?, ?>) parameter;
                                customer = (Customer) paramMap.get("param1");
                            }
                            // When the parameter is neither a Map nor a Customer, the empty
                            // Customer created above is what reaches autoAddTag.
                            if(parameter instanceof Customer){
                                customer = (Customer) parameter;
                            }
                            customerTagConfigService.autoAddTag(customer);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }



}
