/*
 * Template for running scripts. A subclass supplies loadScript, and execute turns a null text into
 * FileNotFoundException, then evaluates the text in a new shell. No state is kept between calls,
 * so every execution compiles and runs the script again.
 */
package org.dalvavo.script;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

import groovy.lang.Binding;
import groovy.lang.GroovyShell;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Runs Groovy scripts by name. Subclasses say where a script's text comes from.
 */
public abstract class AbstractGroovyScriptEngineIntegration {

    protected static final Log LOG = LogFactory.getLog(AbstractGroovyScriptEngineIntegration.class);

    /**
     * Returns the text of the named script, or null when it cannot be read.
     */
    protected abstract String loadScript(String script);

    /**
     * Runs the named script with the given variables bound and returns its result. A script that
     * cannot be loaded gives FileNotFoundException.
     */
    public Object execute(String script, Map<String, Object> binding) throws Exception {
        final String scriptText = loadScript(script);
        if (scriptText == null) {
            throw new FileNotFoundException("Script not found: " + script);
        }
        // The binding map is copied, so variables a script sets do not reach the caller's map. The
        // class loader is the subclass's, so scripts see the classes it can load.
        final GroovyShell shell = new GroovyShell(getClass().getClassLoader(), new Binding(new HashMap<>(binding)));
        return shell.evaluate(scriptText);
    }
}
