/*
 * Starts the Spring Boot application and logs a success line once startup returns. It scans
 * components across the whole com.sellano.healthplatform package tree, registers MyBatis mappers
 * from the service module, and enables scheduled tasks.
 */
package com.sellano.healthplatform.dfhmoduleoperationend;

import org.mybatis.spring.annotation.MapperScan;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.FullyQualifiedAnnotationBeanNameGenerator;
import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * Excluding DataSourceAutoConfiguration stops Spring Boot from building a DataSource from its
 * default properties.
 */
@SpringBootApplication(exclude = DataSourceAutoConfiguration.class)
@ComponentScan(basePackages = {"com.sellano.healthplatform"}, nameGenerator = FullyQualifiedAnnotationBeanNameGenerator.class)
@MapperScan(basePackages = {"com.sellano.healthplatform.dfhmoduleservice.mapper"})
@EnableScheduling
public class DfhModuleWebApplication {

    private static final Logger log = LoggerFactory.getLogger(DfhModuleWebApplication.class);

    public static void main(String[] args){
        SpringApplication.run(DfhModuleWebApplication.class, args);

        // This runs only after SpringApplication.run returns, which means the context has finished
        // starting.
        log.info("=========启动成功==========");
    }
}
