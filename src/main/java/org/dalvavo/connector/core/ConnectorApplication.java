/*
 * Boots the connector from one configuration class and leaves the context open for the life of the
 * process.
 */
package org.dalvavo.connector.core;

import org.dalvavo.connector.core.config.RabbitConfig;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Starts the connector: creates the context from RabbitConfig, whose listeners keep it running
 * until the process is stopped.
 */
public class ConnectorApplication {
    public static void main(String[] args) {
        final AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(RabbitConfig.class);
        // Closes the context, and with it the listeners and broker connections, when the JVM
        // exits.
        context.registerShutdownHook();
    }
}
