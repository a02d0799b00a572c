/*
 * Spring bean named groovyScriptEngine that gives the inherited Groovy engine its script source by
 * reading files under a configured root directory.
 */
package org.dalvavo.connector.core.base.service;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.dalvavo.script.AbstractGroovyScriptEngineIntegration;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component("groovyScriptEngine")
public class ConnectorGroovyScriptEngineIntegration extends AbstractGroovyScriptEngineIntegration {

    @Value("${org.dalvavo.groovy.script.root}")
    private String groovyScriptRoot;


    @Override
    protected String loadScript(String script) {
        try{
            // The path is plain string concatenation, so a root of "/opt/scripts/" plus "a.groovy"
            // works, but a root without a trailing separator would merge into the file name; the
            // file is read with the platform default charset.
            return FileUtils.readFileToString(new File(groovyScriptRoot + script));
        }catch (Exception e){
            LOG.error("Load script error: ", e);
        }
        // Any read failure is logged and null is returned instead of an exception.
        return null;
    }
}
