/*
 * The contract called for every operation. A failure is reported by throwing ConnectorException
 * with a code, which ConnectorRequestListener turns into an error response and does not rethrow.
 */
package org.dalvavo.connector.core.base.commands;

import org.dalvavo.api.connector.AbstractConnectorResponse;
import org.dalvavo.api.connector.model.ConnectorObject;
import org.dalvavo.connector.core.base.exception.ConnectorException;

/**
 * One connector command: performs its work on one object and answers with a response.
 */
public interface CommandDataExecutor {
    AbstractConnectorResponse perform(ConnectorObject connectorObject) throws ConnectorException;
}
