/*
 * Lists the failure categories a connector can report, each tied to a fixed message that
 * getMessage returns. ConnectorException stores one of these constants next to its cause, so a
 * caller can check the code and still log readable text.
 */
package org.dalvavo.connector.core.base.exception;

public enum ConnectorErrorCode {

    NULL_OBJECT_TYPE("Object Type is NULL"),
    OBJECT_TYPE_NOT_SUPPORTED("Object Type is not supported"),
    INIT_REQUEST_CLASS_ERROR("Could not get Reqeust Class"),
    EMPTY_REQUEST("Reqeust doesn't contain any inforamtion"),
    NULL_OPERATION("Operation is NULL"),
    UNABLE_TO_CONNECT("Unable to connect to directory."),
    DIRECTORY_ERROR("Directory error"),
    OTHER_ERROR("Other Error"),
    REQUEST_INSTANTIATE_ERROR("InstantiationException"),
    CRUD_OPERATION_ERROR("Crud Operation Error"),
    CERTIFICATE_INSTALLATION("New Certificate was installed, please restart connector to continue"),
    SAVE_OPERATION_ERROR("Save Error"),
    NO_RESULTS_RETURNED("No results"),
    OPERATION_NOT_SUPPORTED("Operation is not supported"),
    INVALID_CONFIGURATION("Invalid configuration"),
    NO_SUCH_IDENTIFIER("No such identifier"),
    ERROR_ON_LOCK_USER("Error on lock user"),
    ERROR_ON_RESET_PASSWORD("Error on reset password"),
    NOT_VALID_PASSWORD("Provided password is not valid"),
    ERROR_ON_RESUME_USER("Error on resume user"),
    ERROR_ON_DELETE_USER("Error on delete user"),
    ERROR_ON_SELECT_USER("Error on select user"),
    SQL_ERROR("Error on execute SQL operation"),
    INVALID_SEARCH_QUERY("Invalid search query"),
    JDBC_DRIVER_NOT_FOUND("JDBC driver not found"),
    ERROR_ON_SUSPEND_USER("Error on suspend user"),
    TEST_CONNECTION_ERROR("Test connection error."),
    ERROR_ON_CREATE_USER("Error during user creation."),
    ERROR_ON_UPDATE_USER("Error during user update."),
    SEARCH_BASE_DN_NOT_DEFINED("Search base dn is not defined in managed system"),
    SEARCH_USER_FAILED("Search user in target system failed"),
    SCIM_CLIENT_NOT_INITIALIZED("Error during initiating scim client"),
    NO_FILE("FILE_DOESN'T EXIST"),
    SEARCH_GROUP_FAILED("Search group in target system failed");

    /**
     * Set once by the constructor and never reassigned, so each constant always returns the exact
     * text given in its declaration above.
     */
    private String message;

    /**
     * Enum constructors are implicitly private, so the constants listed above are the only
     * instances that exist.
     */
    ConnectorErrorCode(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
