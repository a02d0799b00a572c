/*
 * A user request. The listener also receives ORPHAN-typed objects and test broadcasts as this
 * class, and hands the operation to the user processor's manageRequest.
 */
package org.dalvavo.api.connector.model;

import org.dalvavo.api.connector.operations.UserConnectorOperation;

public class UserConnectorObject extends ConnectorObject {

    private UserConnectorOperation operation;

    public UserConnectorOperation getOperation() {
        return operation;
    }

    public void setOperation(UserConnectorOperation operation) {
        this.operation = operation;
    }
}
