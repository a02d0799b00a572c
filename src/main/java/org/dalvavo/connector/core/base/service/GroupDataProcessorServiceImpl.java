/*
 * Spring service groupDataProcessor that sends a group request to one of three injected command
 * executors, chosen by the operation. manageRequest rejects a null operation first. It then
 * switches on the operation, so SAVE, DELETE and SEARCH each pass the connector object to their
 * own command and return that command's response unchanged.
 */
package org.dalvavo.connector.core.base.service;

import org.dalvavo.api.connector.AbstractConnectorResponse;
import org.dalvavo.api.connector.model.GroupConnectorObject;
import org.dalvavo.api.connector.operations.GroupConnectorOperation;
import org.dalvavo.connector.core.base.commands.CommandDataExecutor;
import org.dalvavo.connector.core.base.exception.ConnectorErrorCode;
import org.dalvavo.connector.core.base.exception.ConnectorException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("groupDataProcessor")
public class GroupDataProcessorServiceImpl implements GroupDataProcessorService {


    /**
     * All three fields share the CommandDataExecutor type, so the qualifier names decide which
     * bean goes into each field.
     */
    @Autowired
    @Qualifier("saveGroupCommand")
    private CommandDataExecutor saveGroupCommand;
    @Autowired
    @Qualifier("deleteGroupCommand")
    private CommandDataExecutor deleteGroupCommand;
    @Autowired
    @Qualifier("searchGroupCommand")
    private CommandDataExecutor searchGroupCommand;

    @Override
    public AbstractConnectorResponse manageRequest(GroupConnectorOperation operation, GroupConnectorObject connectorObject) throws ConnectorException {
        AbstractConnectorResponse response = null;
        // This check has to come before the switch, because switching on a null enum throws
        // NullPointerException instead of a ConnectorException.
        if(operation == null)
            throw new ConnectorException(ConnectorErrorCode.NULL_OPERATION, new Exception("Operation is NULL"));
        switch (operation) {
            case SAVE:
                response = saveGroupCommand.perform(connectorObject);
                break;
            case DELETE:
                response = deleteGroupCommand.perform(connectorObject);
                break;
            case SEARCH:
                response = searchGroupCommand.perform(connectorObject);
                break;
            // Any other GroupConnectorOperation constant lands here and is reported as
            // OPERATION_NOT_SUPPORTED, so the method never returns the initial null.
            default:
                throw new ConnectorException(ConnectorErrorCode.OPERATION_NOT_SUPPORTED, new Exception("Operation is not supported by connector"));
        }
        return response;
    }
}
