/*
 * Both exchanges are non-delayed, so RabbitMQUtils.bindQueue declares them as plain topic
 * exchanges.
 */
package org.dalvavo.mq.constants;

/**
 * The exchanges the connector uses. The constant's name is the exchange's name on the broker.
 */
public enum RabbitMqExchange {
    CONNECTOR_EXCHANGE(false),
    CONNECTOR_BROADCAST_EXCHANGE(false);

    private final boolean delayed;

    RabbitMqExchange(boolean delayed) {
        this.delayed = delayed;
    }

    /**
     * Whether the exchange is declared as delayed, which needs the broker's delayed-message plugin.
     */
    public boolean isDelayed() {
        return delayed;
    }
}
