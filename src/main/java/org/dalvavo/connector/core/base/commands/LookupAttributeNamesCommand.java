/*
 * Registered as a named component, unlike the CommandConfig beans. It differs from a plain
 * GroovyScriptCommand only in its fixed script and its DIRECTORY_ERROR code.
 */
package org.dalvavo.connector.core.base.commands;

import org.dalvavo.connector.core.base.exception.ConnectorErrorCode;
import org.springframework.stereotype.Component;

/**
 * Answers the attribute names the target directory knows, for GET_METADATA.
 */
@Component("lookupAttributeNamesCommand")
public class LookupAttributeNamesCommand extends GroovyScriptCommand {
    public LookupAttributeNamesCommand() {
        super("user/lookupAttributeNames.groovy", ConnectorErrorCode.DIRECTORY_ERROR);
    }
}
