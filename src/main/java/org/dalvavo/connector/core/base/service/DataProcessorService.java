/*
 * Generic contract for handling one connector request: the operation value chooses what is done to
 * the connector object, and the result is either a response or a ConnectorException.
 */
package org.dalvavo.connector.core.base.service;

import org.dalvavo.api.connector.AbstractConnectorResponse;
import org.dalvavo.api.connector.model.ConnectorObject;
import org.dalvavo.api.connector.operations.ConnectorOperation;
import org.dalvavo.connector.core.base.exception.ConnectorException;

public interface DataProcessorService<API extends ConnectorOperation, Request extends ConnectorObject> {
    AbstractConnectorResponse manageRequest(API operation, Request connectorObject) throws ConnectorException;
}
