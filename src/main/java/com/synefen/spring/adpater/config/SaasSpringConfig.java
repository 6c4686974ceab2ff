/*
 * Wires the SaaS module into Spring. It scans com.synefen.saas, builds the reader, event, JSON,
 * encryption, client-access and Redis beans, and publishes the context to the static lookups
 * InjectFactory and InjectResolverFactory. Spring calls setApplicationContext while creating this
 * bean, which is before any ApplicationStartedEvent, so the static lookups already work when the
 * startup handler runs. On startup the handler logs three long-lived app tokens and then replaces
 * System.err with a stream that routes output into the logger, gated by the ENABLE_PRINTED
 * feature.
 */
package com.synefen.spring.adpater.config;

import com.synefen.event.repositories.EventSourceRepository;
import com.synefen.event.services.EventSourceService;
import com.synefen.event.services.impls.EventSourceServiceImpl;
import com.synefen.saas.core.InjectResolver;
import com.synefen.saas.core.InjectResolverFactory;
import com.synefen.saas.core.components.CacheProvider;
import com.synefen.saas.core.components.CacheProviderFactory;
import com.synefen.saas.core.components.ClientAccessProvider;
import com.synefen.saas.core.components.DistributedCacheProvider;
import com.synefen.saas.core.components.EncryptProvider;
import com.synefen.saas.core.components.FeatureOptionChecker;
import com.synefen.saas.core.components.JsonProvider;
import com.synefen.saas.domains.readers.DepartmentDbReader;
import com.synefen.saas.domains.readers.DepartmentDbReaderImpl;
import com.synefen.saas.domains.readers.DomainRelationDbReader;
import com.synefen.saas.domains.readers.DomainRelationDbReaderImpl;
import com.synefen.saas.domains.readers.EmployeeDbReader;
import com.synefen.saas.domains.readers.EmployeeDbReaderImpl;
import com.synefen.saas.domains.readers.RbacDbReader;
import com.synefen.saas.domains.readers.RbacDbReaderImpl;
import com.synefen.saas.domains.repositories.DepartmentRepository;
import com.synefen.saas.domains.repositories.DomainRelationRepository;
import com.synefen.saas.domains.repositories.EmployeeRepository;
import com.synefen.saas.domains.repositories.RbacAppRepository;
import com.synefen.saas.domains.repositories.RbacOptionRepository;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Calendar;
import java.util.Date;

import org.redisson.Redisson;
import org.redisson.api.RedissonClient;
import org.redisson.config.Config;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.boot.autoconfigure.data.redis.RedisProperties;
import org.springframework.boot.context.event.ApplicationStartedEvent;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.ApplicationListener;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.RedisSerializer;
import org.springframework.util.StringUtils;

/**
 * This config scans com.synefen.saas, receives the context, and reacts once the application has
 * started.
 */
@Configuration
@ComponentScan(basePackages = {"com.synefen.saas"})
public class SaasSpringConfig implements ApplicationContextAware, ApplicationListener<ApplicationStartedEvent> {
    private final static Logger logger = LoggerFactory.getLogger(SaasSpringConfig.class);
    // Kept so that onApplicationEvent can fetch ClientAccessProvider from it.
    private ApplicationContext applicationContext;

    @Bean
    public CacheProvider cacheProvider() {
        // Creation is delegated to CacheProviderFactory; the returned instance becomes the bean
        // that domainRelationDbReader receives.
        return CacheProviderFactory.getCacheProvider();
    }

    @Bean
    public DomainRelationDbReader domainRelationDbReader(
            DomainRelationRepository domainRelationRepository,
            CacheProvider cacheProvider) {
        // Spring supplies the repository and the cacheProvider bean above as arguments.
        return new DomainRelationDbReaderImpl(domainRelationRepository, cacheProvider);
    }

    @Bean
    public DepartmentDbReader departmentDbReader(DepartmentRepository departmentRepository) {
        return new DepartmentDbReaderImpl(departmentRepository);
    }

    @Bean
    public EmployeeDbReader employeeDbReader(EmployeeRepository employeeRepository) {
        return new EmployeeDbReaderImpl(employeeRepository);
    }

    @Bean
    public RbacDbReader rbacDbReader(
            DistributedCacheProvider distributedCacheProvider,
            RbacAppRepository rbacAppRepository,
            RbacOptionRepository rbacOptionRepository) {
        return new RbacDbReaderImpl(distributedCacheProvider, rbacAppRepository, rbacOptionRepository);
    }

    @Bean
    public EventSourceService eventSourceService(
            JsonProvider jsonProvider,
            EventSourceRepository eventSourceRepository) {
        // Takes the jsonProvider bean defined further down; the order of bean methods in the class
        // does not matter to Spring.
        return new EventSourceServiceImpl(jsonProvider, eventSourceRepository);
    }

    /**
     * key以字符串存储，便于按前缀查询；value使用JDK序列化
     */
    @Bean
    public RedisTemplate<String, Object> redisTemplate(RedisConnectionFactory redisConnectionFactory) {
        RedisTemplate<String, Object> redisTemplate = new RedisTemplate<>();
        redisTemplate.setConnectionFactory(redisConnectionFactory);
        redisTemplate.setKeySerializer(RedisSerializer.string());
        return redisTemplate;
    }

    // destroyMethod shutdown closes the Redisson client when the context closes.
    @Bean(destroyMethod = "shutdown")
    public RedissonClient redissonClient(RedisProperties redisProperties) {
        Config config = new Config();
        config.useSingleServer().setAddress(String.format("redis://%s:%d", redisProperties.getHost(), redisProperties.getPort()));
        return Redisson.create(config);
    }

    @Override
    public void setApplicationContext(ApplicationContext appContext) throws BeansException {
        this.applicationContext = appContext;
        InjectFactory.setApplicationContext(appContext);
        // The anonymous resolver forwards lookups by type and by name straight to this context, so
        // InjectResolverFactory users such as OutputLogProvider.flush get the same beans as Spring
        // injection does.
        InjectResolverFactory.setInjectResolver(new InjectResolver() {
            @Override
            public <T> T resolve(Class<T> tClass) {
                return appContext.getBean(tClass);
            }

            @Override
            public <T> T resolve(String beanName) {
                // The by-name result is cast unchecked to the caller's type, so a mismatch
                // surfaces as ClassCastException at the caller.
                return (T) appContext.getBean(beanName);
            }
        });
    }

    @Bean
    public EncryptProvider encryptProvider() {
        return new EncryptProvider.EncryptProviderImpl();
    }

    @Bean
    public JsonProvider jsonProvider() {
        return new JsonProvider.JsonProviderImpl();
    }

    @Bean
    public ClientAccessProvider clientAccessProvider(
            JsonProvider jsonProvider,
            EncryptProvider encryptProvider) {
        // onApplicationEvent later creates its tokens through this bean.
        return new ClientAccessProvider.ClientAccessProviderImpl(jsonProvider, encryptProvider);
    }

    /**
     * 启动后生成50年有效的App token并输出，然后把System.err切换到Logger
     */
    @Override
    public void onApplicationEvent(ApplicationStartedEvent event) {
        ClientAccessProvider clientAccessProvider = applicationContext.getBean(ClientAccessProvider.class);
        Calendar calendar = Calendar.getInstance();
        // Computed once, so all three tokens share the same expiry instant.
        calendar.add(Calendar.YEAR, 50);
        Date expiredTime = calendar.getTime();
        String appId = "APP_ID_PLACEHOLDER";
        String token = clientAccessProvider.createToken(appId, expiredTime);
        logger.error("管理端v2.App token:{}", token);
        String devAppId = "DEV_APP_ID_PLACEHOLDER";
        String devToken = clientAccessProvider.createToken(devAppId, expiredTime);
        logger.error("测试站点v2.yy_super.App token:{}", devToken);
        String prodAppId = "PROD_APP_ID_PLACEHOLDER";
        String prodToken = clientAccessProvider.createToken(prodAppId, expiredTime);
        logger.error("正式站点v2.yy_super.App token:{}", prodToken);
        // This message still reaches the real System.err, because the swap happens on the next
        // line.
        System.err.println("V3.开始把System.err切换到Logger来实现");
        // From here on, everything written to System.err, including InjectFactory's
        // uninitialized-context message, passes through CustomSystemErrorPrintStream.
        System.setErr(CustomSystemErrorPrintStream.instance);
    }

    // Redirects System.err text into an SLF4J logger at error level. print(String) and println()
    // log directly, while println(Object) and println(String) call PrintStream.println, which
    // passes the text to the overridden print(String) for logging. Each override first checks
    // ENABLE_PRINTED and drops the output when it is off. The other print and write overloads are
    // not overridden and go to the wrapped stream.
    private static class CustomSystemErrorPrintStream extends PrintStream {
        private static final Logger logger = LoggerFactory.getLogger(CustomSystemErrorPrintStream.class);
        /**
         * Wraps System.out as it stands when the class initializes; that stream receives whatever
         * the overrides pass on to the superclass.
         */
        private static CustomSystemErrorPrintStream instance = new CustomSystemErrorPrintStream(System.out);

        /**
         * Create a new print stream.  This stream will not flush automatically.
         *
         * @param out The output stream to which values and objects will be
         *            printed
         */
        public CustomSystemErrorPrintStream(OutputStream out) {
            super(out);
        }

        @Override
        public void print(String s) {
            if(!FeatureOptionChecker.isEnable("ENABLE_PRINTED"))
            {
                return;
            }
            // Null and empty strings are skipped, so print("") logs nothing.
            if (StringUtils.hasLength(s)) {
                logger.error(s);
            }
        }

        @Override
        public void println() {
            if(!FeatureOptionChecker.isEnable("ENABLE_PRINTED"))
            {
                return;
            }
            // A bare println() logs a newline as an entry of its own.
            logger.error("\n");
        }

        @Override
        public void println(Object x) {
            if(!FeatureOptionChecker.isEnable("ENABLE_PRINTED"))
            {
                return;
            }
            // This check runs before super.println reaches print(String), which checks the feature
            // again.
            super.println(x);
        }

        @Override
        public void println(String x) {
            if(!FeatureOptionChecker.isEnable("ENABLE_PRINTED"))
            {
                return;
            }
            super.println(x);
        }
    }
}
