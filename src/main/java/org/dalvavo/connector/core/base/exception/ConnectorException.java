/*
 * Checked exception that pairs a ConnectorErrorCode with the exception that caused it, which is
 * kept as the standard Throwable cause.
 */
package org.dalvavo.connector.core.base.exception;

import java.io.Serializable;

public class ConnectorException extends Exception implements Serializable{

    private  ConnectorErrorCode code;
    public ConnectorException(ConnectorErrorCode code, Exception exception) {
        super(exception);
        this.code = code;
    }

    public ConnectorErrorCode getCode() {
        return code;
    }
}
