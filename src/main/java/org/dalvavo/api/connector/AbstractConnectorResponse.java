/*
 * Holds the error half of every answer sent back over the broker. ConnectorRequestListener fills
 * both fields from a caught ConnectorException, while a successful command leaves them unset.
 */
package org.dalvavo.api.connector;

import org.dalvavo.connector.core.base.exception.ConnectorErrorCode;

/**
 * What the connector answers. The error code is null on success.
 */
public abstract class AbstractConnectorResponse {

    private ConnectorErrorCode errorCode;
    private String errorMessage;

    public ConnectorErrorCode getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(ConnectorErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
