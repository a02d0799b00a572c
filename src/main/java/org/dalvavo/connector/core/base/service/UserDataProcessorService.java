/*
 * Binds the generic processor contract to user operations and user objects, which gives Spring a
 * distinct type to inject.
 */
package org.dalvavo.connector.core.base.service;

import org.dalvavo.api.connector.model.UserConnectorObject;
import org.dalvavo.api.connector.operations.UserConnectorOperation;

public interface UserDataProcessorService extends DataProcessorService<UserConnectorOperation, UserConnectorObject> {
}
