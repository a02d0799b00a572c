/*
 * Set on each StringOperationalConnectorValue. AttributeUtil.getMemberships selects values by it.
 */
package org.dalvavo.base;

/**
 * What is to be done with one attribute value.
 */
public enum AttributeOperationEnum {
    NO_CHANGE, ADD, DELETE
}
