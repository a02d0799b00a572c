/*
 * Integration tests that need a running broker. startConnector boots the full context once for the
 * class, and every test reaches it only through send, which posts to the request queue and reads
 * the reply from the response queue. All tests share the context and the stored data, so each uses
 * its own login or group name and does not depend on test order. assertSuccess fails on any error
 * code and returns the result.
 */
package org.dalvavo.connector.core.base.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.dalvavo.api.connector.ConnectorResponse;
import org.dalvavo.api.connector.model.ConnectorObject;
import org.dalvavo.api.connector.model.GroupConnectorObject;
import org.dalvavo.api.connector.model.UserConnectorObject;
import org.dalvavo.api.connector.operations.GroupConnectorOperation;
import org.dalvavo.api.connector.operations.UserConnectorOperation;
import org.dalvavo.connector.core.base.commands.GroovyScriptCommand;
import org.dalvavo.connector.core.base.exception.ConnectorErrorCode;
import org.dalvavo.connector.core.base.exception.ConnectorException;
import org.dalvavo.connector.core.base.utils.AttributeUtil;
import org.dalvavo.connector.core.config.RabbitConfig;
import org.dalvavo.mq.constants.RabbitMqExchange;
import org.dalvavo.mq.constants.queue.MqQueue;
import org.dalvavo.provision.constant.ProvisioningObjectType;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.amqp.core.AmqpAdmin;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Runs the connector from RabbitConfig against the local RabbitMQ and the stand-in scripts, and
 * sends requests as the provisioning server does.
 */
public class ConnectorRequestListenerTest {

    private static AnnotationConfigApplicationContext context;
    private static RabbitTemplate template;
    private static String requestQueue;
    private static String responseQueue;

    @BeforeClass
    public static void startConnector() throws Exception {
        // Set before the context starts so that the script engine picks up this script root.
        System.setProperty("org.dalvavo.groovy.script.root", "stubs/scripts/");
        // Deleted before startup so each run begins without whatever an earlier run left in that
        // directory.
        FileUtils.deleteDirectory(new File("target/stub-directory"));
        context = new AnnotationConfigApplicationContext(RabbitConfig.class);
        template = context.getBean("getRabbitTemplate", RabbitTemplate.class);
        requestQueue = context.getBean("RequestQueue", MqQueue.class).getName();
        responseQueue = context.getBean("ResponseQueue", MqQueue.class).getName();
        final AmqpAdmin amqpAdmin = context.getBean("connectorAmqpAdmin", AmqpAdmin.class);
        // Drops stale replies. send takes the first message on the response queue, so a leftover
        // reply would be read as the answer to a new request.
        amqpAdmin.purgeQueue(responseQueue, false);
        amqpAdmin.purgeQueue("TestConnectorReplyQueue", false);
    }

    @AfterClass
    public static void stopConnector() {
        context.close();
    }

    @Test
    public void contextDeclaresItsQueues() {
        final AmqpAdmin amqpAdmin = context.getBean("connectorAmqpAdmin", AmqpAdmin.class);
        for (String name : new String[]{"RequestQueue", "ResponseQueue", "TestConnectorReplyQueue", "broadcastQueue"}) {
            // Asks the broker for each queue's properties by its declared name. A null means the
            // queue does not exist.
            assertNotNull(name, amqpAdmin.getQueueProperties(context.getBean(name, MqQueue.class).getName()));
        }
        // The broadcast queue's name comes from the broker, not from configuration.
        assertTrue(context.getBean("broadcastQueue", MqQueue.class).getName().startsWith("amq.gen-"));
    }

    @Test
    public void missingScriptIsAnsweredWithNoFile() {
        final GroovyScriptCommand command = new GroovyScriptCommand("user/missing.groovy", ConnectorErrorCode.SAVE_OPERATION_ERROR);
        // Created outside the context, the command has no engine until this call injects one.
        context.getAutowireCapableBeanFactory().autowireBean(command);
        try {
            // No such script exists under the root, so the engine throws FileNotFoundException and
            // perform maps it to NO_FILE.
            command.perform(user(ProvisioningObjectType.USER, UserConnectorOperation.SAVE));
            fail("missing script ran");
        } catch (ConnectorException e) {
            assertEquals(ConnectorErrorCode.NO_FILE, e.getCode());
        }
    }

    @Test
    public void userIsSavedThenFound() {
        // A search with a login returns one map of attribute names to values. A search with no
        // attributes returns a list of all entries, and that list must include the same map.
        assertSuccess(send(user(ProvisioningObjectType.USER, UserConnectorOperation.SAVE, "login", "ada", "mail", "ada@example.org")));
        final Map<?, ?> found = (Map<?, ?>) assertSuccess(send(user(ProvisioningObjectType.USER, UserConnectorOperation.SEARCH, "login", "ada")));
        assertEquals("ada@example.org", found.get("mail"));
        assertTrue(((List<?>) assertSuccess(send(user(ProvisioningObjectType.USER, UserConnectorOperation.SEARCH)))).contains(found));
    }

    @Test
    public void userIsSuspendedThenResumed() {
        assertSuccess(send(user(ProvisioningObjectType.USER, UserConnectorOperation.SAVE, "login", "bob")));
        assertSuccess(send(user(ProvisioningObjectType.USER, UserConnectorOperation.SUSPEND, "login", "bob")));
        // The suspended state is read back as the string "true" or "false", not as a Boolean.
        assertEquals("true", ((Map<?, ?>) assertSuccess(send(user(ProvisioningObjectType.USER, UserConnectorOperation.SEARCH, "login", "bob")))).get("suspended"));
        assertSuccess(send(user(ProvisioningObjectType.USER, UserConnectorOperation.RESUME, "login", "bob")));
        assertEquals("false", ((Map<?, ?>) assertSuccess(send(user(ProvisioningObjectType.USER, UserConnectorOperation.SEARCH, "login", "bob")))).get("suspended"));
    }

    @Test
    public void resetPasswordThenLoginAcceptsOnlyThatPassword() {
        assertSuccess(send(user(ProvisioningObjectType.USER, UserConnectorOperation.SAVE, "login", "cy")));
        assertSuccess(send(user(ProvisioningObjectType.USER, UserConnectorOperation.RESET_PASSWORD, "login", "cy", "password", "s3cret")));
        // A matching password gives Boolean.TRUE as the result. A wrong one gives an error reply
        // with NOT_VALID_PASSWORD, not a false result.
        assertEquals(Boolean.TRUE, assertSuccess(send(user(ProvisioningObjectType.USER, UserConnectorOperation.LOGIN, "login", "cy", "password", "s3cret"))));
        final ConnectorResponse refused = send(user(ProvisioningObjectType.USER, UserConnectorOperation.LOGIN, "login", "cy", "password", "wrong"));
        assertEquals(ConnectorErrorCode.NOT_VALID_PASSWORD, refused.getErrorCode());
    }

    @Test
    public void userIsDeleted() {
        assertSuccess(send(user(ProvisioningObjectType.USER, UserConnectorOperation.SAVE, "login", "dee")));
        assertSuccess(send(user(ProvisioningObjectType.USER, UserConnectorOperation.DELETE, "login", "dee")));
        // Searching for a deleted login succeeds with a null result rather than an error.
        assertNull(assertSuccess(send(user(ProvisioningObjectType.USER, UserConnectorOperation.SEARCH, "login", "dee"))));
    }

    @Test
    public void groupIsSavedFoundAndDeleted() {
        assertSuccess(send(group(GroupConnectorOperation.SAVE, "name", "admins", "description", "Administrators")));
        assertEquals("Administrators", ((Map<?, ?>) assertSuccess(send(group(GroupConnectorOperation.SEARCH, "name", "admins")))).get("description"));
        assertSuccess(send(group(GroupConnectorOperation.DELETE, "name", "admins")));
        // A missing group also searches to null.
        assertNull(assertSuccess(send(group(GroupConnectorOperation.SEARCH, "name", "admins"))));
    }

    @Test
    public void metadataListsStoredAttributeNames() {
        assertSuccess(send(user(ProvisioningObjectType.USER, UserConnectorOperation.SAVE, "login", "eve", "department", "IT")));
        // GET_METADATA runs LookupAttributeNamesCommand, so the name of an attribute just saved
        // must be in the returned list.
        assertTrue(((List<?>) assertSuccess(send(user(ProvisioningObjectType.USER, UserConnectorOperation.GET_METADATA)))).contains("department"));
    }

    @Test
    public void testConnectionIsAnsweredByRequestAndByBroadcast() {
        assertEquals(Boolean.TRUE, assertSuccess(send(user(ProvisioningObjectType.USER, UserConnectorOperation.TEST))));
        // Sent to the broadcast exchange with a routing key built from the request queue's name.
        // The listener forces TEST, so the empty object needs no operation.
        template.convertAndSend(RabbitMqExchange.CONNECTOR_BROADCAST_EXCHANGE.name(), "broadcast." + requestQueue + ".test", new UserConnectorObject());
        // The broadcast reply arrives on TestConnectorReplyQueue, not on the response queue.
        // receiveAndConvert waits up to 10000 ms and returns null on timeout.
        assertEquals(Boolean.TRUE, assertSuccess((ConnectorResponse) template.receiveAndConvert("TestConnectorReplyQueue", 10000)));
    }

    @Test
    public void refusedRequestsAreAnsweredWithTheirCode() {
        // Each refusal comes back as a normal reply that carries its code. In order: a null
        // operation, a GROUP type on a user object, and a null type.
        assertEquals(ConnectorErrorCode.NULL_OPERATION, send(user(ProvisioningObjectType.USER, null)).getErrorCode());
        assertEquals(ConnectorErrorCode.OBJECT_TYPE_NOT_SUPPORTED, send(user(ProvisioningObjectType.GROUP, UserConnectorOperation.SEARCH)).getErrorCode());
        assertEquals(ConnectorErrorCode.NULL_OBJECT_TYPE, send(user(null, UserConnectorOperation.SEARCH)).getErrorCode());
    }

    @Test
    public void orphanIsServedAsUser() {
        // An ORPHAN-typed save is stored where a USER search finds it.
        assertSuccess(send(user(ProvisioningObjectType.ORPHAN, UserConnectorOperation.SAVE, "login", "orphan")));
        assertEquals("orphan", ((Map<?, ?>) assertSuccess(send(user(ProvisioningObjectType.USER, UserConnectorOperation.SEARCH, "login", "orphan")))).get("login"));
    }

    /**
     * Replies are not matched to requests, so tests must not overlap or leave extra replies on the
     * queue.
     */
    private static ConnectorResponse send(ConnectorObject connectorObject) {
        template.convertAndSend(requestQueue, connectorObject);
        final ConnectorResponse response = (ConnectorResponse) template.receiveAndConvert(responseQueue, 10000);
        assertNotNull("no response", response);
        return response;
    }

    private static Object assertSuccess(ConnectorResponse response) {
        // Fails when any error code is set, showing the error message. Otherwise it returns the
        // result for further checks.
        assertNull(response.getErrorMessage(), response.getErrorCode());
        return response.getResult();
    }

    /**
     * The type and the operation may be null, to exercise the refusal paths.
     */
    private static UserConnectorObject user(ProvisioningObjectType type, UserConnectorOperation operation, String... namesAndValues) {
        final UserConnectorObject connectorObject = new UserConnectorObject();
        connectorObject.setType(type);
        connectorObject.setOperation(operation);
        addAttributes(connectorObject, namesAndValues);
        return connectorObject;
    }

    private static GroupConnectorObject group(GroupConnectorOperation operation, String... namesAndValues) {
        final GroupConnectorObject connectorObject = new GroupConnectorObject();
        connectorObject.setType(ProvisioningObjectType.GROUP);
        connectorObject.setOperation(operation);
        addAttributes(connectorObject, namesAndValues);
        return connectorObject;
    }

    private static void addAttributes(ConnectorObject connectorObject, String... namesAndValues) {
        // Reads the arguments two at a time: the name at i and its value at i + 1. For example,
        // "a", "1", "b", "2" adds two attributes, each with one value.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            connectorObject.getAttributes().add(AttributeUtil.fillAttribute(namesAndValues[i], namesAndValues[i + 1]));
        }
    }
}
