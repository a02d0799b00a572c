/*
 * Picks the processor service for a connector object from its provisioning type. After injection,
 * init fills two lookup maps: USER and ORPHAN both map to the single user processor, and GROUP
 * maps to the group processor. The two getters read those maps. A missing object, a missing type
 * or an unmapped type becomes a ConnectorException, so a caller gets either a processor or an
 * exception, never null.
 */
package org.dalvavo.connector.core.base.service;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.dalvavo.api.connector.model.GroupConnectorObject;
import org.dalvavo.api.connector.model.UserConnectorObject;
import org.dalvavo.connector.core.base.exception.ConnectorErrorCode;
import org.dalvavo.connector.core.base.exception.ConnectorException;
import org.dalvavo.provision.constant.ProvisioningObjectType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ObjectTypeProcessorFactory {

    @Autowired
    private UserDataProcessorService userDataProcessorService;
    @Autowired
    private GroupDataProcessorService groupDataProcessorService;

    /**
     * These maps are written only in init and are read-only afterwards.
     */
    private final Map<ProvisioningObjectType, UserDataProcessorService> userProcessorMap = new HashMap<>();
    private final Map<ProvisioningObjectType, GroupDataProcessorService> groupProcessorMap = new HashMap<>();

    /**
     * Runs after autowiring, when the injected services are set; during field initialisation those
     * fields are still null, so the maps are filled here instead.
     */
    @PostConstruct
    public void init() {
        userProcessorMap.put(ProvisioningObjectType.USER, userDataProcessorService);
        userProcessorMap.put(ProvisioningObjectType.ORPHAN, userDataProcessorService);
        groupProcessorMap.put(ProvisioningObjectType.GROUP, groupDataProcessorService);
    }


    public UserDataProcessorService getUserProcessorInstance(UserConnectorObject connectorObject) throws ConnectorException {
        // A null object and an object with a null type both go to the else branch and are reported
        // as NULL_OBJECT_TYPE.
        if (connectorObject != null && connectorObject.getType() != null) {
            final UserDataProcessorService retVal = userProcessorMap.get(connectorObject.getType());
            // For example, a UserConnectorObject whose type is GROUP has no entry in
            // userProcessorMap, so it gets OBJECT_TYPE_NOT_SUPPORTED.
            if (retVal == null) {
                throw new ConnectorException(ConnectorErrorCode.OBJECT_TYPE_NOT_SUPPORTED, new Exception(" Current object Type is not supported"));
            }
            return retVal;
        } else {
            throw new ConnectorException(ConnectorErrorCode.NULL_OBJECT_TYPE, new Exception("Connector Object is NULL"));
        }
    }

    public GroupDataProcessorService getGroupProcessorInstance(GroupConnectorObject connectorObject) throws ConnectorException {
        if (connectorObject != null && connectorObject.getType() != null) {
            // Only GROUP is mapped here, so an object of type USER or ORPHAN is rejected below.
            final GroupDataProcessorService retVal = groupProcessorMap.get(connectorObject.getType());
            if (retVal == null) {
                throw new ConnectorException(ConnectorErrorCode.OBJECT_TYPE_NOT_SUPPORTED, new Exception(" Current object Type is not supported"));
            }
            return retVal;
        } else {
            throw new ConnectorException(ConnectorErrorCode.NULL_OBJECT_TYPE, new Exception("Connector Object is NULL"));
        }
    }
}
