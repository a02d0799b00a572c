/*
 * The operations a user request can carry. TEST also arrives through the broadcast queue.
 */
package org.dalvavo.api.connector.operations;

public enum UserConnectorOperation implements ConnectorOperation {
    SAVE, DELETE, RESET_PASSWORD, RESUME, SUSPEND, SEARCH, TEST, GET_METADATA, LOGIN
}
