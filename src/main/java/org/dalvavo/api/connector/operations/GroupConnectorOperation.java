/*
 * The operations a group request can carry. Each has a group script bean in CommandConfig.
 */
package org.dalvavo.api.connector.operations;

public enum GroupConnectorOperation implements ConnectorOperation {
    SAVE, DELETE, SEARCH
}
