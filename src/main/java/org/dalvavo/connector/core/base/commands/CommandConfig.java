/*
 * Each entry pairs a script path, relative to the script root, with the code that a
 * ConnectorException carries when that script fails for any reason other than a missing file.
 * Because these commands are beans, Spring autowires each one's groovyScriptEngine field after the
 * constructor runs. A command created with new outside the context has no engine until something
 * autowires it, which is what the test does.
 */
package org.dalvavo.connector.core.base.commands;

import org.dalvavo.connector.core.base.exception.ConnectorErrorCode;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Registers one script command under each name the processors inject.
 */
@Configuration
public class CommandConfig {

    @Bean
    public CommandDataExecutor saveUserCommand() {
        // Shared by user and group saves, so a failed save reports SAVE_OPERATION_ERROR whatever
        // the object type.
        return new GroovyScriptCommand("user/save.groovy", ConnectorErrorCode.SAVE_OPERATION_ERROR);
    }

    @Bean
    public CommandDataExecutor deleteUserCommand() {
        return new GroovyScriptCommand("user/delete.groovy", ConnectorErrorCode.ERROR_ON_DELETE_USER);
    }

    @Bean
    public CommandDataExecutor searchUserCommand() {
        return new GroovyScriptCommand("user/search.groovy", ConnectorErrorCode.SEARCH_USER_FAILED);
    }

    @Bean
    public CommandDataExecutor resetPasswordUserCommand() {
        return new GroovyScriptCommand("user/resetPassword.groovy", ConnectorErrorCode.ERROR_ON_RESET_PASSWORD);
    }

    @Bean
    public CommandDataExecutor resumeUserCommand() {
        return new GroovyScriptCommand("user/resume.groovy", ConnectorErrorCode.ERROR_ON_RESUME_USER);
    }

    @Bean
    public CommandDataExecutor suspendUserCommand() {
        return new GroovyScriptCommand("user/suspend.groovy", ConnectorErrorCode.ERROR_ON_SUSPEND_USER);
    }

    @Bean
    public CommandDataExecutor testConnectionCommand() {
        return new GroovyScriptCommand("user/testConnection.groovy", ConnectorErrorCode.TEST_CONNECTION_ERROR);
    }

    @Bean
    public CommandDataExecutor loginUserCommand() {
        // Every login failure, a script error included, comes back as NOT_VALID_PASSWORD. The test
        // expects a wrong password to give this code.
        return new GroovyScriptCommand("user/login.groovy", ConnectorErrorCode.NOT_VALID_PASSWORD);
    }

    @Bean
    public CommandDataExecutor saveGroupCommand() {
        return new GroovyScriptCommand("group/save.groovy", ConnectorErrorCode.SAVE_OPERATION_ERROR);
    }

    @Bean
    public CommandDataExecutor deleteGroupCommand() {
        // Group deletion reports the generic CRUD_OPERATION_ERROR, not a group-specific code.
        return new GroovyScriptCommand("group/delete.groovy", ConnectorErrorCode.CRUD_OPERATION_ERROR);
    }

    @Bean
    public CommandDataExecutor searchGroupCommand() {
        return new GroovyScriptCommand("group/search.groovy", ConnectorErrorCode.SEARCH_GROUP_FAILED);
    }
}
