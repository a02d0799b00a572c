package org.dalvavo.api.connector.operations;

/**
 * Marker for the operations a connector object can carry.
 */
public interface ConnectorOperation {
}
