/*
 * A stateless static helper. The private constructor prevents instances.
 */
package org.dalvavo.mq.util;

import org.dalvavo.mq.constants.RabbitMqExchange;
import org.springframework.amqp.core.AmqpAdmin;
import org.springframework.amqp.core.BindingBuilder;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.core.TopicExchange;

public final class RabbitMQUtils {

    private RabbitMQUtils() {
    }

    /**
     * Declares the topic exchange, the durable queue and the binding between them with the routing
     * key. Returns the name of the declared queue.
     */
    public static String bindQueue(AmqpAdmin amqpAdmin, RabbitMqExchange rabbitMqExchange, String queueName, String routingKey) {
        final TopicExchange exchange = new TopicExchange(rabbitMqExchange.name());
        exchange.setDelayed(rabbitMqExchange.isDelayed());
        amqpAdmin.declareExchange(exchange);
        // With this constructor the queue is durable, non-exclusive and not auto-deleted.
        final Queue queue = new Queue(queueName, true);
        // Callers store this returned name, the one the broker declared, rather than the name they
        // passed in.
        final String declaredName = amqpAdmin.declareQueue(queue);
        amqpAdmin.declareBinding(BindingBuilder.bind(queue).to(exchange).with(routingKey));
        return declaredName;
    }
}
