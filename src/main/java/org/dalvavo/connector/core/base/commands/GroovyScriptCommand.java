/*
 * The generic command behind every CommandConfig bean. perform builds a new ConnectorResponse,
 * passes the script name and a one-entry binding to the shared engine, and stores the returned
 * value as the result. The engine arrives by field injection, so an instance must be a Spring
 * bean, or be autowired, before perform is called.
 */
package org.dalvavo.connector.core.base.commands;

import java.io.FileNotFoundException;
import java.util.Collections;

import org.dalvavo.api.connector.AbstractConnectorResponse;
import org.dalvavo.api.connector.ConnectorResponse;
import org.dalvavo.api.connector.model.ConnectorObject;
import org.dalvavo.connector.core.base.exception.ConnectorErrorCode;
import org.dalvavo.connector.core.base.exception.ConnectorException;
import org.dalvavo.script.AbstractGroovyScriptEngineIntegration;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * Runs one script, relative to the configured script root, with the object bound as
 * connectorObject, and answers with the script's result. A missing script gives NO_FILE; any
 * other failure gives the command's own error code.
 */
public class GroovyScriptCommand implements CommandDataExecutor {

    /**
     * Injected after construction, so it is unset until Spring wires the instance.
     */
    @Autowired
    @Qualifier("groovyScriptEngine")
    private AbstractGroovyScriptEngineIntegration groovyScriptEngine;

    private final String script;
    private final ConnectorErrorCode errorCode;

    public GroovyScriptCommand(String script, ConnectorErrorCode errorCode) {
        this.script = script;
        this.errorCode = errorCode;
    }

    @Override
    public AbstractConnectorResponse perform(ConnectorObject connectorObject) throws ConnectorException {
        final ConnectorResponse response = new ConnectorResponse();
        try {
            response.setResult(groovyScriptEngine.execute(script, Collections.singletonMap("connectorObject", connectorObject)));
        } catch (FileNotFoundException e) {
            throw new ConnectorException(ConnectorErrorCode.NO_FILE, e);
        } catch (Exception e) {
            throw new ConnectorException(errorCode, e);
        }
        return response;
    }
}
