/*
 * A group request. The listener sends it to the group processor and passes this operation as the
 * one to run.
 */
package org.dalvavo.api.connector.model;

import org.dalvavo.api.connector.operations.GroupConnectorOperation;

public class GroupConnectorObject extends ConnectorObject {

    private GroupConnectorOperation operation;

    public GroupConnectorOperation getOperation() {
        return operation;
    }

    public void setOperation(GroupConnectorOperation operation) {
        this.operation = operation;
    }
}
