/*
 * Describes the broadcast queue on CONNECTOR_BROADCAST_EXCHANGE, starting with a random 32-letter
 * name that RabbitConfig replaces with the broker-assigned name.
 */
package org.dalvavo.connector.core.config;

import org.apache.commons.lang3.RandomStringUtils;
import org.dalvavo.mq.constants.RabbitMqExchange;
import org.dalvavo.mq.constants.queue.MqQueue;

public class TestConnectionBroadcastQueue extends MqQueue {
    public TestConnectionBroadcastQueue() {
        super(RabbitMqExchange.CONNECTOR_BROADCAST_EXCHANGE, RandomStringUtils.randomAlphabetic(32), "dalvavo_connector");
    }
}
