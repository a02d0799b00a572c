/*
 * Binds the generic processor contract to group operations and group objects, which gives Spring a
 * distinct type to inject.
 */
package org.dalvavo.connector.core.base.service;

import org.dalvavo.api.connector.model.GroupConnectorObject;
import org.dalvavo.api.connector.operations.GroupConnectorOperation;

public interface GroupDataProcessorService extends DataProcessorService<GroupConnectorOperation, GroupConnectorObject>{
}
