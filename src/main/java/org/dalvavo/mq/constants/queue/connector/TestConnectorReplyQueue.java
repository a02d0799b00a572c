/*
 * A fixed queue on the connector exchange whose routing key equals its name. The test purges and
 * reads it by this literal name.
 */
package org.dalvavo.mq.constants.queue.connector;

import org.dalvavo.mq.constants.RabbitMqExchange;
import org.dalvavo.mq.constants.queue.MqQueue;

/**
 * Where the answers to the test-connection broadcast go.
 */
public class TestConnectorReplyQueue extends MqQueue {
    public TestConnectorReplyQueue() {
        super(RabbitMqExchange.CONNECTOR_EXCHANGE, "TestConnectorReplyQueue", "TestConnectorReplyQueue");
    }
}
