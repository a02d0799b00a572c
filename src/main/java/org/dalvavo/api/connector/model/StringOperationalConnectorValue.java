/*
 * Pairs one string with the operation to apply to it. AttributeUtil.getMemberships keeps only the
 * values whose operation equals the one asked for, so added and deleted values of the same
 * attribute can travel together in one request.
 */
package org.dalvavo.api.connector.model;

import org.dalvavo.base.AttributeOperationEnum;

public class StringOperationalConnectorValue {

    private String value;
    private AttributeOperationEnum operation;

    public StringOperationalConnectorValue() {
    }

    public StringOperationalConnectorValue(String value, AttributeOperationEnum operation) {
        this.value = value;
        this.operation = operation;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public AttributeOperationEnum getOperation() {
        return operation;
    }

    public void setOperation(AttributeOperationEnum operation) {
        this.operation = operation;
    }
}
