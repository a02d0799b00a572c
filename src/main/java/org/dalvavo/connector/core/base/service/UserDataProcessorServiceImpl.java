/*
 * Spring service userDataProcessor that maps each user operation to its own injected command and
 * runs that command on the connector object. ObjectTypeProcessorFactory sends objects of type USER
 * and of type ORPHAN here. manageRequest rejects a null operation first. It then switches on the
 * operation: save, delete, reset password, resume, suspend, search, connection test, metadata
 * lookup and login each delegate to their own bean and return its response as is.
 */
package org.dalvavo.connector.core.base.service;

import org.dalvavo.api.connector.AbstractConnectorResponse;
import org.dalvavo.api.connector.model.UserConnectorObject;
import org.dalvavo.api.connector.operations.UserConnectorOperation;
import org.dalvavo.connector.core.base.commands.CommandDataExecutor;
import org.dalvavo.connector.core.base.commands.LookupAttributeNamesCommand;
import org.dalvavo.connector.core.base.exception.ConnectorErrorCode;
import org.dalvavo.connector.core.base.exception.ConnectorException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("userDataProcessor")
public class UserDataProcessorServiceImpl implements UserDataProcessorService {

    /**
     * Each field has the same CommandDataExecutor type, except lookupAttributeNamesCommand, so the
     * qualifier names decide which bean goes into each field.
     */
    @Autowired
    @Qualifier("saveUserCommand")
    private CommandDataExecutor saveUserCommand;
    @Autowired
    @Qualifier("deleteUserCommand")
    private CommandDataExecutor deleteUserCommand;
    @Autowired
    @Qualifier("searchUserCommand")
    private CommandDataExecutor searchUserCommand;
    @Autowired
    @Qualifier("resetPasswordUserCommand")
    private CommandDataExecutor resetPasswordUserCommand;
    @Autowired
    @Qualifier("resumeUserCommand")
    private CommandDataExecutor resumeUserCommand;
    @Autowired
    @Qualifier("suspendUserCommand")
    private CommandDataExecutor suspendUserCommand;
    @Autowired
    @Qualifier("testConnectionCommand")
    private CommandDataExecutor testConnectionCommand;
    /**
     * Only this field uses the concrete LookupAttributeNamesCommand type, but it is still called
     * through perform, like the others.
     */
    @Autowired
    @Qualifier("lookupAttributeNamesCommand")
    private LookupAttributeNamesCommand lookupAttributeNamesCommand;
    @Autowired
    @Qualifier("loginUserCommand")
    private CommandDataExecutor loginUserCommand;

    @Override
    public AbstractConnectorResponse manageRequest(UserConnectorOperation operation, UserConnectorObject connectorObject) throws ConnectorException {
        // This check has to come before the switch, because switching on a null enum throws
        // NullPointerException instead of a ConnectorException.
        if(operation == null)
            throw new ConnectorException(ConnectorErrorCode.NULL_OPERATION, new Exception("Operation is NULL"));
        // No initial value is needed: every case assigns response and the default throws, so the
        // compiler accepts the return below as definitely assigned.
        AbstractConnectorResponse response;
        switch (operation) {
            case SAVE:
                response = saveUserCommand.perform(connectorObject);
                break;
            case DELETE:
                response = deleteUserCommand.perform(connectorObject);
                break;
            case RESET_PASSWORD:
                response = resetPasswordUserCommand.perform(connectorObject);
                break;
            case RESUME:
                response = resumeUserCommand.perform(connectorObject);
                break;
            case SUSPEND:
                response = suspendUserCommand.perform(connectorObject);
                break;
            case SEARCH:
                response = searchUserCommand.perform(connectorObject);
                break;
            case TEST:
                response = testConnectionCommand.perform(connectorObject);
                break;
            case GET_METADATA:
                response = lookupAttributeNamesCommand.perform(connectorObject);
                break;
            case LOGIN:
                response = loginUserCommand.perform(connectorObject);
                break;
            // Any UserConnectorOperation constant without a case above ends here as
            // OPERATION_NOT_SUPPORTED.
            default:
                throw new ConnectorException(ConnectorErrorCode.OPERATION_NOT_SUPPORTED, new Exception("Operation is not supported by connector"));
        }
        return response;
    }
}
