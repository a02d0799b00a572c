/*
 * The concrete answer built by every command and every error path. Its result holds whatever the
 * script returned, which can be null.
 */
package org.dalvavo.api.connector;

/**
 * A response that carries what the command computed.
 */
public class ConnectorResponse extends AbstractConnectorResponse {

    private Object result;

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
