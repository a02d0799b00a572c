/*
 * Describes the connector response queue on CONNECTOR_EXCHANGE, with the configured name and the
 * fixed key dalvavo_connector.
 */
package org.dalvavo.connector.core.config;

import org.dalvavo.mq.constants.RabbitMqExchange;
import org.dalvavo.mq.constants.queue.MqQueue;

public class ResponseQueue extends MqQueue {
    public ResponseQueue(String name) {
        super(RabbitMqExchange.CONNECTOR_EXCHANGE, name, "dalvavo_connector");
    }
}
