/*
 * Keys are simple class names: UserConnectorObject is registered as "UserConnectorObject". A
 * sender must write those same names in the header, or the type id will not resolve. Each call
 * builds a new map.
 */
package org.dalvavo.helper;

import java.util.HashMap;
import java.util.Map;

import org.dalvavo.api.connector.ConnectorResponse;
import org.dalvavo.api.connector.model.GroupConnectorObject;
import org.dalvavo.api.connector.model.UserConnectorObject;

/**
 * The type ids written in the __TypeId__ header of what crosses the broker, and their classes.
 */
public class ClassTypeMapperHelper {

    public Map<String, Class<?>> getClassMap() {
        final Map<String, Class<?>> classMap = new HashMap<>();
        for (Class<?> type : new Class<?>[]{UserConnectorObject.class, GroupConnectorObject.class, ConnectorResponse.class}) {
            classMap.put(type.getSimpleName(), type);
        }
        return classMap;
    }
}
