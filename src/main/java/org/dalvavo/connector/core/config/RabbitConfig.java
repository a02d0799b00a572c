/*
 * Spring configuration that wires the connector's RabbitMQ messaging. A single connection factory
 * backs the admin, both templates and the listener container factory; it uses SSL only when a key
 * store file and its passphrase are configured. Each queue bean is declared on the broker through
 * connectorAmqpAdmin as it is created, and its name is replaced with the one returned by that
 * declaration. Messages are converted by a Jackson converter built on the custom object mapper,
 * with a type mapper fed by ClassTypeMapperHelper's class map.
 */
package org.dalvavo.connector.core.config;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;

import org.apache.commons.lang3.StringUtils;
import org.dalvavo.common.beans.jackson.CustomJacksonMapper;
import org.dalvavo.helper.ClassTypeMapperHelper;
import org.dalvavo.mq.constants.RabbitMqExchange;
import org.dalvavo.mq.constants.queue.MqQueue;
import org.dalvavo.mq.constants.queue.connector.TestConnectorReplyQueue;
import org.dalvavo.mq.util.RabbitMQUtils;
import org.dalvavo.spring.property.DalvavoPropertySourceFactory;
import org.springframework.amqp.core.AmqpAdmin;
import org.springframework.amqp.core.BindingBuilder;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.core.TopicExchange;
import org.springframework.amqp.rabbit.annotation.EnableRabbit;
import org.springframework.amqp.rabbit.config.SimpleRabbitListenerContainerFactory;
import org.springframework.amqp.rabbit.connection.CachingConnectionFactory;
import org.springframework.amqp.rabbit.connection.ConnectionFactory;
import org.springframework.amqp.rabbit.connection.RabbitConnectionFactoryBean;
import org.springframework.amqp.rabbit.core.RabbitAdmin;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.amqp.support.converter.DefaultJackson2JavaTypeMapper;
import org.springframework.amqp.support.converter.Jackson2JsonMessageConverter;
import org.springframework.amqp.support.converter.MessageConverter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.context.annotation.PropertySource;
import org.springframework.context.annotation.PropertySources;
import org.springframework.retry.backoff.ExponentialBackOffPolicy;
import org.springframework.retry.support.RetryTemplate;

@Configuration
@EnableRabbit
@PropertySources({
        // With ignoreResourceNotFound, any of these sources may be absent; for a key defined in
        // several of them, the last source listed wins.
        @PropertySource(ignoreResourceNotFound = true, value = {
                "classpath:rabbitmq.properties",
                "classpath:core-connector.properties",
                "file:${confpath}/conf/properties/rabbitmq.properties"
        }, factory = DalvavoPropertySourceFactory.class)
})
@ComponentScan({
        "org.dalvavo.connector.core",
        "org.dalvavo.api.connector",
        "org.dalvavo.helper",
        "org.dalvavo.vault"
})
public class RabbitConfig {

    // Also used to form the broadcast routing key in broadcastQueue.
    @Value("${org.dalvavo.connector.queue}")
    private String requestQueueName;

    @Value("${org.dalvavo.connector.queueResponseName}")
    private String queueResponseName;

    @Value("${spring.rabbitmq.host}")
    private String rabbitmqHost;

    @Value("${spring.rabbitmq.port}")
    private int rabbitmqPort;

    @Value("${spring.rabbitmq.username}")
    private String userName;

    @Value("${spring.rabbitmq.password}")
    private String password;

    @Value("${org.dalvavo.rabbitmq.concurrent.consumers}")
    protected Integer concurrentConsumers;

    @Value("${org.dalvavo.rabbitmq.max.concurrent.consumers}")
    private Integer maxConcurrentConsumers;

    @Value("${org.dalvavo.rabbitmq.prefetch.count}")
    private Integer prefetchCount;

    // The default of -1 leaves the connection factory's own close timeout in place.
    @Value("${org.dalvavo.rabbitmq.timeout:-1}")
    private int rabbitmqConnectionTimeout;

    @Value("${org.dalvavo.rabbitmq.channelCacheSize}")
    private Integer channelCacheSize;

    @Value("${org.dalvavo.mq.broker.encoding}")
    protected String encoding;

    // This empty default, together with the empty default of rabbitmqJKSPassword, selects the
    // plain non-SSL connection.
    @Value("${rabbitmq.ssl.key-store:}")
    private String rabbitmqKeyStore;

    @Value("${spring.rabbitmq.virtual-host}")
    private String virtualHost;

    @Value("${vault.secret.rabbitmq.jks.password:}")
    private String rabbitmqJKSPassword;

    @Bean(name = "connectorRabbitListenerContainerFactory")
    public SimpleRabbitListenerContainerFactory connectorRabbitListenerContainerFactory() {
        // Bean methods called inside a @Configuration class return the shared singleton, so
        // listeners use the same connection factory as the admin.
        return createRabbitListenerContainerFactory(rabbitConnectionFactory());
    }

    protected SimpleRabbitListenerContainerFactory createRabbitListenerContainerFactory(final ConnectionFactory connectionFactory) {
        final SimpleRabbitListenerContainerFactory factory = new SimpleRabbitListenerContainerFactory();
        factory.setConnectionFactory(connectionFactory);
        factory.setConcurrentConsumers(concurrentConsumers);
        factory.setMaxConcurrentConsumers(maxConcurrentConsumers);
        factory.setPrefetchCount(prefetchCount);
        // Messages rejected by a listener go back on the queue instead of being discarded.
        factory.setDefaultRequeueRejected(true);
        // An idle-container event is published after 60000 ms, one minute, with no messages.
        factory.setIdleEventInterval(60000L);
        factory.setAutoStartup(true);
        factory.setMessageConverter(jsonMessageConverter());
        return factory;
    }

    @Bean
    public ConnectionFactory rabbitConnectionFactory() {
        CachingConnectionFactory connectionFactory = null;
        // SSL is set up only when both values are non-blank and the key store file exists;
        // otherwise the code falls back to a plain factory without any error.
        if (StringUtils.isNotBlank(rabbitmqKeyStore) &&
                StringUtils.isNotBlank(rabbitmqJKSPassword)) {
            // strip a leading "file:" only, so an absolute key store path stays absolute on disk
            String keyStorePath = (StringUtils.startsWithIgnoreCase(rabbitmqKeyStore, "file:") ? StringUtils.substring(rabbitmqKeyStore, "file:".length()) : rabbitmqKeyStore);
            if (new File(keyStorePath).exists()) {
                final RabbitConnectionFactoryBean factory = new RabbitConnectionFactoryBean();
                // The unstripped value is passed here; only the existence check uses the stripped
                // path.
                factory.setKeyStore(rabbitmqKeyStore);
                factory.setKeyStorePassphrase(rabbitmqJKSPassword);
                factory.setEnableHostnameVerification(true);
                factory.setUseSSL(true);
                // This must run before getObject so that the SSL settings are applied to the
                // factory it returns.
                factory.afterPropertiesSet();

                try {
                    connectionFactory = new CachingConnectionFactory(factory.getObject());
                } catch (Throwable e) {
                    // Any failure while building the SSL factory is rethrown unchecked, which
                    // stops context startup.
                    throw new RuntimeException(e);
                }
            }
        }
        if (connectionFactory == null) {
            connectionFactory = new CachingConnectionFactory();
        }

        // Host, credentials, virtual host and channel cache size are applied on both the SSL and
        // the plain path.
        connectionFactory.setHost(rabbitmqHost);
        connectionFactory.setPort(rabbitmqPort);
        connectionFactory.setUsername(userName);
        connectionFactory.setPassword(password);
        connectionFactory.setVirtualHost(virtualHost);
        connectionFactory.setChannelCacheSize(channelCacheSize);
        // For example, a timeout of 5000 sets a 5000 ms close timeout, and 0 is also applied; only
        // negative values are skipped.
        if(rabbitmqConnectionTimeout > -1) {
            connectionFactory.setCloseTimeout(rabbitmqConnectionTimeout);
        }
        return connectionFactory;
    }

    @Bean
    public ClassTypeMapperHelper classTypeMapperHelper() {
        return new ClassTypeMapperHelper();
    }

    @Bean(name="RequestQueue")
    public RequestQueue requestQueue() {
        // After binding, the queue's name is whatever commonBindQueue writes back, not necessarily
        // requestQueueName.
        final RequestQueue queue = new RequestQueue(requestQueueName);
        commonBindQueue(connectorAmqpAdmin(), queue);
        return queue;
    }

    @Bean(name="ResponseQueue")
    public ResponseQueue responseQueue() {
        final ResponseQueue queue = new ResponseQueue(queueResponseName);
        commonBindQueue(connectorAmqpAdmin(), queue);

        return queue;
    }
    @Bean(name="TestConnectorReplyQueue")
    public TestConnectorReplyQueue testConnectorReplyQueue() {
        final TestConnectorReplyQueue queue = new TestConnectorReplyQueue();
        commonBindQueue(connectorAmqpAdmin(), queue);
        return queue;
    }

    @Bean("broadcastQueue")
    public TestConnectionBroadcastQueue broadcastQueue() {
        final TestConnectionBroadcastQueue queue =  new TestConnectionBroadcastQueue();
        final AmqpAdmin amqpAdmin = connectorAmqpAdmin();
        // The exchange takes both its name and its delayed flag from the enum constant.
        final TopicExchange exchange = new TopicExchange(RabbitMqExchange.CONNECTOR_BROADCAST_EXCHANGE.name());
        exchange.setDelayed(RabbitMqExchange.CONNECTOR_BROADCAST_EXCHANGE.isDelayed());

        // A no-argument declare creates a broker-named queue, so each connector instance receives
        // its own copy of every broadcast.
        final Queue rabbitQueue = amqpAdmin.declareQueue();
        amqpAdmin.declareExchange(exchange);
        // With requestQueueName "ldap", for example, the routing key is broadcast.ldap.test.
        amqpAdmin.declareBinding(
                BindingBuilder.bind(rabbitQueue)
                        .to(exchange)
                        .with(String.format("broadcast.%s.test", requestQueueName))

        );
        // The random name given in the constructor is replaced by the broker's name for this
        // queue.
        queue.setName(rabbitQueue.getName());
        return queue;
    }

    @Bean
    public DefaultJackson2JavaTypeMapper jackson2JavaTypeMapper() {
        final DefaultJackson2JavaTypeMapper typeMapper = new DefaultJackson2JavaTypeMapper();
        // Type ids in message headers are resolved through the helper's class map.
        typeMapper.setIdClassMapping(classTypeMapperHelper().getClassMap());
        return typeMapper;
    }

    @Bean("customJacksonMapper")
    @Primary
    public ObjectMapper customJacksonMapper() {
        return new CustomJacksonMapper();
    }

    @Bean
    public MessageConverter jsonMessageConverter() {
        // Both the listener factory and getRabbitTemplate use this converter, so sent and received
        // payloads share one mapper and type mapping.
        final Jackson2JsonMessageConverter converter = new Jackson2JsonMessageConverter(customJacksonMapper());
        converter.setJavaTypeMapper(jackson2JavaTypeMapper());
        return converter;
    }

    @Bean
    @Autowired
    public RabbitTemplate getRabbitTemplate(final ConnectionFactory connectionFactory) {
        final RabbitTemplate template = new RabbitTemplate(connectionFactory);
        final RetryTemplate retryTemplate = new RetryTemplate();
        final ExponentialBackOffPolicy backOffPolicy = new ExponentialBackOffPolicy();
        backOffPolicy.setInitialInterval(500);
        backOffPolicy.setMultiplier(10.0);
        backOffPolicy.setMaxInterval(10000);
        retryTemplate.setBackOffPolicy(backOffPolicy);
        template.setRetryTemplate(retryTemplate);
        // A send-and-receive call gives up after 10000 ms without a reply.
        template.setReplyTimeout(10000);
        template.setMessageConverter(jsonMessageConverter());
        return template;
    }

    @Bean("connectorAmqpAdmin")
    public AmqpAdmin connectorAmqpAdmin() {
        return new RabbitAdmin(rabbitConnectionFactory());
    }

    @Bean
    public RabbitTemplate rabbitTemplate(final ConnectionFactory connectionFactory) {
        // This second template uses a plain Jackson converter with no class map and no retry, so
        // an injection point has to choose between the two templates by bean name.
        final RabbitTemplate rabbitTemplate = new RabbitTemplate(connectionFactory);
        rabbitTemplate.setMessageConverter(new Jackson2JsonMessageConverter());
        return rabbitTemplate;
    }

    @Bean
    public ClassTypeMapperHelper getClassTypeMapperHelper() {
        return new ClassTypeMapperHelper();
    }

    protected void commonBindQueue(final AmqpAdmin amqpAdmin, final MqQueue queue) {
        // The name returned by RabbitMQUtils.bindQueue is written back onto the queue object, so
        // later readers of getName() see that name.
        final String queueName = RabbitMQUtils.bindQueue(amqpAdmin, queue.getExchange(), queue.getName(), queue.getRoutingKey());
        queue.setName(queueName);
    }
}
