/*
 * Common payload of user and group requests. The listener tells the subclasses apart by their
 * runtime class, and scripts read the attributes through the connectorObject binding.
 */
package org.dalvavo.api.connector.model;

import java.util.ArrayList;
import java.util.List;

import org.dalvavo.provision.constant.ProvisioningObjectType;

/**
 * An object sent to the connector: its provisioning type and its attributes.
 */
public abstract class ConnectorObject {

    private ProvisioningObjectType type;
    /**
     * Starts as an empty list, so callers can add to it right away. setAttributes stores the list
     * it is given, not a copy.
     */
    private List<StringConnectorAttribute> attributes = new ArrayList<>();

    public ProvisioningObjectType getType() {
        return type;
    }

    public void setType(ProvisioningObjectType type) {
        this.type = type;
    }

    public List<StringConnectorAttribute> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<StringConnectorAttribute> attributes) {
        this.attributes = attributes;
    }
}
