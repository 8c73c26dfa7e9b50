package com.sellano.healthplatform.dfhmoduleoperationend.pay;

import com.baomidou.mybatisplus.core.metadata.TableInfo;
import com.baomidou.mybatisplus.core.metadata.TableInfoHelper;

import java.util.HashMap;
import java.util.Map;

import org.apache.ibatis.builder.MapperBuilderAssistant;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.SqlSessionFactory;
import org.springframework.test.context.TestContext;
import org.springframework.test.context.support.AbstractTestExecutionListener;

/**
 * MyBatis-Plus keeps one table description per entity class for the whole JVM, bound to the Configuration (and so the
 * SqlSessionFactory and connection pool) of the context that started last; its batch writes (saveBatch,
 * updateBatchById) open their session from it. A test class whose context was started earlier and is reused from
 * Spring's cache would write those batches on another pool, outside its own transaction, and its next reads would not
 * see them (the order placed at the cashier then has no packages). This listener binds the descriptions to the test
 * class's own context for the class, and gives them back to the former one afterwards.
 */
public class OwnContextBatches extends AbstractTestExecutionListener {

    private final Map<Class<?>, TableInfo> before = new HashMap<>();

    @Override
    public void beforeTestClass(TestContext testContext) {
        Configuration own = testContext.getApplicationContext().getBean(SqlSessionFactory.class).getConfiguration();
        for (TableInfo tableInfo : TableInfoHelper.getTableInfos()) {
            if (tableInfo.getConfiguration() != own && tableInfo.getCurrentNamespace() != null) {
                before.put(tableInfo.getEntityType(), tableInfo);
            }
        }
        before.values().forEach(tableInfo -> bind(own, tableInfo));
    }

    @Override
    public void afterTestClass(TestContext testContext) {
        before.values().forEach(tableInfo -> bind(tableInfo.getConfiguration(), tableInfo));
        before.clear();
    }

    private static void bind(Configuration configuration, TableInfo tableInfo) {
        MapperBuilderAssistant assistant = new MapperBuilderAssistant(configuration, "");
        assistant.setCurrentNamespace(tableInfo.getCurrentNamespace());
        TableInfoHelper.initTableInfo(assistant, tableInfo.getEntityType());
    }
}
