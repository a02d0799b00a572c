/*
 * Describes a queue before it is declared. The name is the one mutable field, so it can be
 * replaced by the name the broker declared. For the broadcast queue that name starts with
 * amq.gen-.
 */
package org.dalvavo.mq.constants.queue;

import org.dalvavo.mq.constants.RabbitMqExchange;

/**
 * A queue bound to an exchange with a routing key.
 */
public class MqQueue {

    private final RabbitMqExchange exchange;
    private String name;
    private final String routingKey;

    public MqQueue(RabbitMqExchange exchange, String name, String routingKey) {
        this.exchange = exchange;
        this.name = name;
        this.routingKey = routingKey;
    }

    public RabbitMqExchange getExchange() {
        return exchange;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRoutingKey() {
        return routingKey;
    }
}
