/*
 * Two listener methods consume the request queue and the broadcast queue, run the object through a
 * processor, and publish exactly one reply per message whether it succeeds or fails. Both methods
 * share errorResponse and the same RabbitTemplate. Requests get their processor from
 * ObjectTypeProcessorFactory, while broadcasts go straight to the userDataProcessor bean. Messages
 * are converted before these methods run, so the parameter's runtime class decides the branch.
 */
package org.dalvavo.connector.core.base.listener;

import org.dalvavo.api.connector.AbstractConnectorResponse;
import org.dalvavo.api.connector.ConnectorResponse;
import org.dalvavo.api.connector.model.ConnectorObject;
import org.dalvavo.api.connector.model.GroupConnectorObject;
import org.dalvavo.api.connector.model.UserConnectorObject;
import org.dalvavo.api.connector.operations.UserConnectorOperation;
import org.dalvavo.connector.core.base.exception.ConnectorException;
import org.dalvavo.connector.core.base.service.ObjectTypeProcessorFactory;
import org.dalvavo.connector.core.base.service.UserDataProcessorService;
import org.dalvavo.connector.core.config.ResponseQueue;
import org.dalvavo.mq.constants.queue.connector.TestConnectorReplyQueue;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * Serves the requests and the test broadcasts that reach the connector's queues. A
 * ConnectorException is answered with its code, never thrown, since a rejected message would be
 * requeued.
 */
@Component
public class ConnectorRequestListener {

    @Autowired
    private ObjectTypeProcessorFactory objectTypeProcessorFactory;
    @Autowired
    @Qualifier("userDataProcessor")
    private UserDataProcessorService userDataProcessorService;
    @Autowired
    @Qualifier("getRabbitTemplate")
    private RabbitTemplate rabbitTemplate;
    @Autowired
    @Qualifier("ResponseQueue")
    private ResponseQueue responseQueue;
    @Autowired
    @Qualifier("TestConnectorReplyQueue")
    private TestConnectorReplyQueue testConnectorReplyQueue;

    /**
     * Runs a user or group request, told apart by its type id header, through the processor for
     * its object type, and sends the response to the response queue.
     */
    @RabbitListener(queues = "#{RequestQueue.name}", containerFactory = "connectorRabbitListenerContainerFactory")
    public void onRequest(ConnectorObject connectorObject) {
        AbstractConnectorResponse response;
        try {
            // Only users and groups are in ClassTypeMapperHelper's map, so the else branch takes
            // every user request, ORPHAN-typed ones included.
            if (connectorObject instanceof GroupConnectorObject) {
                final GroupConnectorObject groupObject = (GroupConnectorObject) connectorObject;
                // The factory picks the processor from the object itself. The tests show that a
                // null type comes back as NULL_OBJECT_TYPE and a GROUP type on a user object as
                // OBJECT_TYPE_NOT_SUPPORTED, and both are caught below.
                response = objectTypeProcessorFactory.getGroupProcessorInstance(groupObject).manageRequest(groupObject.getOperation(), groupObject);
            } else {
                final UserConnectorObject userObject = (UserConnectorObject) connectorObject;
                response = objectTypeProcessorFactory.getUserProcessorInstance(userObject).manageRequest(userObject.getOperation(), userObject);
            }
        } catch (ConnectorException e) {
            response = errorResponse(e);
        }
        // Reached on both success and failure, so each request gets one reply on the response
        // queue.
        rabbitTemplate.convertAndSend(responseQueue.getName(), response);
    }

    /**
     * Runs a test-connection broadcast as TEST through the user processor and sends the response
     * to TestConnectorReplyQueue.
     */
    @RabbitListener(queues = "#{broadcastQueue.name}", containerFactory = "connectorRabbitListenerContainerFactory")
    public void onTestBroadcast(UserConnectorObject connectorObject) {
        AbstractConnectorResponse response;
        try {
            // The broadcast's own operation field is ignored and TEST is forced. The processor is
            // the fixed userDataProcessor bean, not one the factory picks from the object's type.
            response = userDataProcessorService.manageRequest(UserConnectorOperation.TEST, connectorObject);
        } catch (ConnectorException e) {
            response = errorResponse(e);
        }
        rabbitTemplate.convertAndSend(testConnectorReplyQueue.getName(), response);
    }

    /**
     * Builds the error reply. The result stays null, the code comes from the exception and the
     * message comes from its cause, so any ConnectorException that reaches here must have a cause.
     */
    private static AbstractConnectorResponse errorResponse(ConnectorException e) {
        final ConnectorResponse response = new ConnectorResponse();
        response.setErrorCode(e.getCode());
        response.setErrorMessage(e.getCause().getMessage());
        return response;
    }
}
