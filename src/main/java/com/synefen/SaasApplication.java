/*
 * Boots the Spring application context from the main method, passing command-line arguments
 * through to SpringApplication.run.
 */
package com.synefen;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 程序入口，扫描com.synefen下的全部组件
 */
@SpringBootApplication
public class SaasApplication {

    public static void main(String[] args) {
        SpringApplication.run(SaasApplication.class, args);
    }
}
